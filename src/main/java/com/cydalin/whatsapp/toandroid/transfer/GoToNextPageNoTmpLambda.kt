// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body that switches the fragment to the NoTmp transfer page. It holds only the fragment
 * and never suspends.
 */
internal class GoToNextPageNoTmpLambda(
    private val fragment: I2ATransferDataMainFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  /**
   * Single-step body: the result argument is ignored and the page switch runs on whichever
   * dispatcher runs this coroutine.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    fragment.setNewFragment(I2ATransferDataMainFragment.TransferPage.NoTmp)
    return Unit
  }

  /**
   * The new instance reuses the same fragment. The scope argument is discarded.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      GoToNextPageNoTmpLambda(fragment, completion as Continuation<Any?>)

  /**
   * Each invoke starts a new instance with a successful Unit result and returns Unit.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as GoToNextPageNoTmpLambda).invokeSuspend(Result.success(Unit))
}
