/*
 * Forwards each observed value to the wrapped function. Equality and hashCode both come from the
 * delegate, so a new wrapper around the same function matches one that is already registered.
 */
package com.cydalin.whatsapp.toios.login

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as a LiveData observer; two wrappers are equal when they wrap the same function.
 * */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) = function.invoke(t)

    /**
     * Any Observer that is also a FunctionAdapter can be equal here, not only this class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
