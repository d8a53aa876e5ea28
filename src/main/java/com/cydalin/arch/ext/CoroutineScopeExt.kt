/*
 * Extension functions that launch a coroutine on the main or IO dispatcher, optionally after a
 * delay. The coroutine runs in a given scope, an activity's lifecycle scope, a view model's scope,
 * or a fragment's view lifecycle scope. Each launch waits out the delay first, then runs the block
 * only if the coroutine is still active, so cancelling the returned Job before that point skips
 * the block. The activity and fragment versions return an already cancelled Job instead of
 * launching when the host is gone.
 */
package com.cydalin.arch.ext

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun CoroutineScope.launchOnScopeMain(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(Dispatchers.Main, start) {
        // A delay of zero or less skips suspension. For example, delay = 300 suspends 300 ms and
        // then checks isActive before running the block.
        if (delay > 0L) {
            delay(delay)
        }
        // This covers cancellation that no delay call observed, such as a job started with
        // CoroutineStart.ATOMIC and cancelled before it ran.
        if (isActive) {
            block()
        }
    }
}

fun CoroutineScope.launchOnScopeIo(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(Dispatchers.IO, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive) {
            block()
        }
    }
}

fun ComponentActivity.launchOnMain(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // A destroyed activity gets a cancelled Job rather than a launch, so callers can still hold
    // and cancel a Job while the block never runs.
    if (isDestroyed) return Job().apply { cancel() }
    return lifecycleScope.launch(Dispatchers.Main, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive) {
            block()
        }
    }
}

fun ComponentActivity.launchOnIo(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    if (isDestroyed) return Job().apply { cancel() }
    return lifecycleScope.launch(Dispatchers.IO, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive) {
            block()
        }
    }
}

fun ViewModel.launchOnMain(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The view model's scope is cancelled when the view model is cleared, which ends any pending
    // delay.
    return viewModelScope.launch(Dispatchers.Main, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive) {
            block()
        }
    }
}

fun ViewModel.launchOnIo(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewModelScope.launch(Dispatchers.IO, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive) {
            block()
        }
    }
}

fun Fragment.launchOnMain(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // The view == null check must come before viewLifecycleOwner, which throws when the fragment
    // has no view.
    if (isDetached || !isAdded || isRemoving || view == null) return Job().apply { cancel() }
    return viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, start) {
        if (delay > 0L) {
            delay(delay)
        }
        // Fragment state is rechecked after the delay because the fragment may have been removed
        // or lost its view while waiting.
        if (isActive && !isDetached && isAdded && context != null && view != null && !isRemoving) {
            block()
        }
    }
}

fun Fragment.launchOnIo(
    delay: Long = 0L,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    if (isDetached || !isAdded || isRemoving || view == null) return Job().apply { cancel() }
    return viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, start) {
        if (delay > 0L) {
            delay(delay)
        }
        if (isActive && !isDetached && isAdded && context != null && view != null && !isRemoving) {
            block()
        }
    }
}
