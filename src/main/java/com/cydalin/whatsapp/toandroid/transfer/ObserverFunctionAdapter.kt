/*
 * Adapts a plain function into an Observer whose onChanged just invokes it. Equality and hashing
 * follow the wrapped function, so two adapters around the same function compare equal.
 */
package com.cydalin.whatsapp.toandroid.transfer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as an Observer; equality and hash code follow the wrapped function.
 */
internal class ObserverFunctionAdapter(
    private val function: (value: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * The other object must be both an Observer and a FunctionAdapter, so a bare Observer never
     * equals this one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
