// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body that only asks the held fragment to restart the app. The fragment reference is
 * its only state.
 */
internal class CheckIsAllFileFinishAndDealLambda(
    private val fragment: I2ATransferDataMainFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  /**
   * Finishes in a single step without suspending, so the incoming result is never read.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    fragment.restartApp()
    return Unit
  }

  /**
   * Copies the same fragment into the new instance. The value argument, which is the coroutine
   * scope, is dropped.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      CheckIsAllFileFinishAndDealLambda(fragment, completion as Continuation<Any?>)

  /**
   * Each invoke runs a newly created instance, started with a successful Unit result.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as CheckIsAllFileFinishAndDealLambda).invokeSuspend(Result.success(Unit))
}
