/*
 * Raises the progress counter in steps of ten, about one step per millisecond, until the need
 * budget runs out, then waits briefly and opens the done page on the main thread.
 */
package com.cydalin.whatsapp.toandroid.login

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 处理最后工作并跳到结束页Done
 */
suspend fun I2AParseAndCreateDataFragment.finishAllWorkAndToDonePage(need: Ref.IntRef) {
    if (need.element >= 0) {
        mProgress += 10
        delay(1)
        // Each pass spends ten from need and caps progress at 999 before redrawing; a need of 25
        // adds 30 over three passes and ends at -5.
        while (true) {
            need.element -= 10
            if (mProgress > 999) {
                mProgress = 999
            }
            withContext(Dispatchers.Main) {
                UpdateParseProgressTask(this@finishAllWorkAndToDonePage).run()
            }
            if (need.element < 0) {
                break
            }
            mProgress += 10
            delay(1)
        }
    }
    delay(350)
    withContext(Dispatchers.Main) { ShowFinishGuideTask(this@finishAllWorkAndToDonePage).run() }
}
