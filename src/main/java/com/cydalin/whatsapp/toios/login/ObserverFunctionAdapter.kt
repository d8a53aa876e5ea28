/*
 * Wraps a plain function as a lifecycle Observer, forwarding each changed value to that function.
 */
package com.cydalin.whatsapp.toios.login

import androidx.lifecycle.Observer

class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) = function(value)

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is ObserverFunctionAdapter<*> && function == other.function

    /**
     * Hashes the wrapped function, so that adapters which are equal also hash alike.
     */
    override fun hashCode(): Int = function.hashCode()

}
