/*
 * Wraps a plain lambda as an Observer that forwards each emitted value.
 */
package com.cydalin.whatsapp.toios.transfer

import androidx.lifecycle.Observer

inline fun <T> lifecycleObserver(crossinline function: (T) -> Unit): Observer<T> =
    Observer { function(it) }
