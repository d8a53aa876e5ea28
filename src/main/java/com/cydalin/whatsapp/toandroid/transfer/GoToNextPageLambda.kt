// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body that, while the fragment is still attached, clears its callback, saves iosBackDir
 * through the view model's suspending call, and then uses Navigator.Popto to move to a new
 * I2AShowBackupDataFragment.
 */
internal class GoToNextPageLambda(
    private val fragment: I2ATransferDataMainFragment,
    private val iosBackDir: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  /**
   * Step of the state machine: 0 at a fresh start, 1 or 2 while a save started from the matching
   * step is running and will resume this object.
   */
  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    // Any label other than 0 means a save suspended earlier and has now resumed with its result.
    if (label == 0) {
      // If any of these checks fails, nothing is saved, no callback is cleared and no navigation
      // happens. The lambda just completes with Unit.
      if (!fragment.isAdded ||
          fragment.isDetached ||
          fragment.isRemoving ||
          fragment.view == null
      ) { // 防止 Fragment 销毁了后， handler还在执行
        return Unit
      }
      // Runs only on the fresh pass, before any save begins.
      fragment.clearCallback()

      // The label is updated before the save starts, so a later resume continues from the right
      // step.
      label = 1
      if (saveBackupPath() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    } else {
      // Rethrows a failed save, so navigation is skipped and the exception goes to the completion
      // continuation.
      result.getOrThrow()
    }

    if (label == 1) {
      label = 2
      if (saveBackupPath() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    }
    // Reached only after the saves have completed, either synchronously or after a resume.
    Navigator.Popto(fragment, I2AShowBackupDataFragment())
    return Unit
  }

  // Starts the suspending save with this lambda as its continuation.
  private fun saveBackupPath(): Any? =
      (suspend { fragment.transferViewModel.saveToAndroidIosBackupPath(iosBackDir) })
          .startCoroutineUninterceptedOrReturn(this)

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      GoToNextPageLambda(fragment, iosBackDir, completion as Continuation<Any?>)

  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as GoToNextPageLambda).invokeSuspend(Result.success(Unit))
}
