/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to it. Two adapters are
 * equal when they wrap the same function, so equality-based observer lookups treat them as one
 * observer.
 */
package com.cydalin.whatsapp.toandroid.connect

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(private val function: ((t: T) -> Unit)) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, and only their
        // delegates are compared.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * The hash comes from the delegate so it agrees with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
