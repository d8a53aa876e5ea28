// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body that chooses the next screen from hasiOSBack. The flag is fixed when the instance
 * is built.
 */
internal class HandleMessageLambda(
    private val hasiOSBack: Boolean,
    private val fragment: I2ATransferDataMainFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  override fun invokeSuspend(result: Result<Any?>): Any? {
    // When true, it continues through goToNextPage. When false, it sends the fragment straight to
    // the Failed page.
    if (hasiOSBack) {
      fragment.goToNextPage()
    } else {
      // 未发现ios文件
      fragment.setNewFragment(I2ATransferDataMainFragment.TransferPage.Failed)
    }
    return Unit
  }

  /**
   * hasiOSBack and fragment are copied unchanged, so the new instance makes the same choice.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      HandleMessageLambda(hasiOSBack, fragment, completion as Continuation<Any?>)

  /**
   * invoke always runs a new instance, started with a successful Unit result. The body never
   * suspends, so this returns Unit.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as HandleMessageLambda).invokeSuspend(Result.success(Unit))
}
