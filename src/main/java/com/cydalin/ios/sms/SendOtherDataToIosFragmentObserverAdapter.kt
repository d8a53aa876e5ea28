/*
 * Wraps a lambda as a LiveData Observer that forwards each value. Equality follows the wrapped
 * function.
 */
package com.cydalin.ios.sms

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class SendOtherDataToIosFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, such as another
     * adapter built around the same lambda instance.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // The hash comes from the delegate, which keeps it consistent with equals.
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
