// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body whose result is the value of the fragment's suspending checkAllFileIsOk. The
 * continuation it completes is typed as Boolean.
 */
internal class IsAllFileFinishCheckTaskLambda(
    private val fragment: I2ATransferDataMainFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Boolean>, Any?> {

  /**
   * Step of the state machine: 0 before the check has started, 1 once the check is running and
   * will resume this object.
   */
  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    // On resume, getOrThrow makes the check's value this lambda's result, or rethrows the check's
    // failure.
    if (label == 1) {
      // resumed with the outcome of checkAllFileIsOk
      return result.getOrThrow()
    }
    // Set before the check starts, because the check may resume this object later, and that resume
    // must land in the branch above.
    label = 1
    // Returns COROUTINE_SUSPENDED if the check suspends. Otherwise it returns the check's value at
    // once, which becomes the result without a second pass.
    return (suspend { fragment.checkAllFileIsOk() }).startCoroutineUninterceptedOrReturn(this)
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      IsAllFileFinishCheckTaskLambda(fragment, completion as Continuation<Any?>)

  override fun invoke(p1: CoroutineScope, p2: Continuation<Boolean>): Any? =
      (create(p1, p2) as IsAllFileFinishCheckTaskLambda).invokeSuspend(Result.success(Unit))
}
