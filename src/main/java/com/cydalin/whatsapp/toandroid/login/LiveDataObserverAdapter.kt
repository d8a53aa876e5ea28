/*
 * Wraps a lambda as a LiveData Observer whose identity is the lambda itself, so adapters around
 * one function compare and hash alike.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Any observer that wraps the same function counts as equal.
    override fun equals(other: Any?): Boolean {
        // An object that is not both an Observer and a FunctionAdapter is never equal.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
