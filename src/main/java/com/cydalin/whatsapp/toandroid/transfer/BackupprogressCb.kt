// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body that takes no input and only cancels whatever toast Toaster is showing. The
 * coroutine scope passed in is ignored.
 */
internal class BackupprogressCb(
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  /**
   * Finishes in one step and never suspends, so the result argument is not read and Unit is
   * returned directly.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    Toaster.cancel()
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      BackupprogressCb(completion as Continuation<Any?>)

  /**
   * Each call builds a new instance through create and starts it with a successful Unit result.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as BackupprogressCb).invokeSuspend(Result.success(Unit))
}
