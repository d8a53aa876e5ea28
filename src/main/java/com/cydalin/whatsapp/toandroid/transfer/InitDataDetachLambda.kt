// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cydalin.whatsapp.toandroid.transfer

import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Coroutine body for a device detach: it hides loading, reports the disconnect event once, logs,
 * and tells the fragment the connection is lost.
 */
internal class InitDataDetachLambda(
    private val fragment: I2ATransferDataMainFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

  override fun invokeSuspend(result: Result<Any?>): Any? {
    fragment.hideLoading()
    // isDetachConnect guards the tracking event, so repeated detaches report it only once until
    // the flag is cleared somewhere else.
    if (!fragment.isDetachConnect) {
      I2ATransferEventAction.i2aDisconnectBackupPageEvent()
    }
    // Set after the check and before lostDeviceConnect, so the flag is already true when
    // lostDeviceConnect runs.
    fragment.isDetachConnect = true

    // Logged as an error on every detach, including repeats that skipped the event.
    KLog.e("I2ATransferDataMainFragment", "mUsbReceiver--DeviceDetachedEvent")
    fragment.lostDeviceConnect()
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      InitDataDetachLambda(fragment, completion as Continuation<Any?>)

  /**
   * Each invoke builds a new instance around the same fragment and runs it once without
   * suspending.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
      (create(p1, p2) as InitDataDetachLambda).invokeSuspend(Result.success(Unit))
}
