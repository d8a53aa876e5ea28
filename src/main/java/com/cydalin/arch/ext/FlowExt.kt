/*
 * Lifecycle-aware collection helpers for flows: each launches a coroutine in the owner's
 * lifecycleScope that collects only while the lifecycle is at least minActiveState. The Fragment
 * and FragmentActivity overloads first check that the host is still usable and do nothing
 * otherwise. Both then delegate to collectWithLifecycle.
 */
package com.cydalin.arch.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 收集Flow请求且在Lifecycle状态为[Lifecycle.State.STARTED]时进行接受处理.
 * 若为数据类型，则默认使用.distinctUntilChanged() 进行过滤，tsk还是接受重复的值则可以手动设置 distinctUntilChanged = false
 *
 * [minActiveState]:
 * Represents the lifecycle state where a [Lifecycle] owner is considered as active, the [Lifecycle.Event]
 * is considered as entering this state, and the [Lifecycle.Event] is considered as exiting this state.
 */
fun <T> Flow<T>.collectOnStarted(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    distinctUntilChanged: Boolean = true,
    action: suspend (value: T) -> Unit
) {
    // The fragment's view lifecycle is the lifecycle owner, so collection lasts
    // until the fragment's view is destroyed.
    if (!fragment.isDetached && fragment.isAdded && !fragment.isRemoving && fragment.view != null) {
        collectWithLifecycle(fragment.viewLifecycleOwner, minActiveState, distinctUntilChanged, action)
    }
}

/**
 * 收集Flow请求且在Lifecycle状态为[Lifecycle.State.STARTED]时进行接受处理.
 * 若为数据类型，则默认使用.distinctUntilChanged() 进行过滤，tsk还是接受重复的值则可以手动设置 distinctUntilChanged = false
 *
 * [minActiveState]:
 * Represents the lifecycle state where a [Lifecycle] owner is considered as active, the [Lifecycle.Event]
 * is considered as entering this state, and the [Lifecycle.Event] is considered as exiting this state.
 */
fun <T> Flow<T>.collectOnStarted(
    activity: FragmentActivity,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    distinctUntilChanged: Boolean = true,
    action: suspend (value: T) -> Unit
) {
    // A finishing or destroyed activity gets no collector and no error.
    if (!activity.isFinishing && !activity.isDestroyed) {
        collectWithLifecycle(activity, minActiveState, distinctUntilChanged, action)
    }
}


/**
 * 收集Flow请求且在Lifecycle状态为[Lifecycle.State.STARTED]时进行接受处理.
 * 若为数据类型，则默认使用.distinctUntilChanged() 进行过滤，tsk还是接受重复的值则可以手动设置 distinctUntilChanged = false
 *
 * [minActiveState]:
 * Represents the lifecycle state where a [Lifecycle] owner is considered as active, the [Lifecycle.Event]
 * is considered as entering this state, and the [Lifecycle.Event] is considered as exiting this state.
 */
fun <T> Flow<T>.collectWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    distinctUntilChanged: Boolean = true,
    action: suspend (value: T) -> Unit
) {
    // The coroutine is cancelled along with lifecycleScope when the owner is destroyed, so callers
    // need not keep the Job.
    lifecycleOwner.lifecycleScope.launch {
        // flowWithLifecycle cancels upstream collection when the state drops below minActiveState
        // and starts it again when the state returns, which re-runs cold flows from the start.
        flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).let {
            if (distinctUntilChanged) {
                // Applied after flowWithLifecycle, so it keeps the last delivered value across
                // stop and restart; an equal value arriving after a restart is dropped.
                it.distinctUntilChanged()
            } else {
                it
            }
        }.collect {
            action(it)
        }
    }
}
