/*
 * Wraps a lambda as a LiveData Observer that passes each changed value straight to it.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class I2AParseAndCreateDataFragmentObserver constructor(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around the same function compare equal and share a hash, since equality rests
     * on the delegate alone.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
