/*
 * Runs transfer step 4 (transfer and restore command), then reports the result to the fragment's
 * handler on the main thread. It times the step from the caller's start time and resets the saved
 * step 2 and 3 progress on failure. It then posts message 259 carrying the Boolean result.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import kotlinx.coroutines.isActive

suspend fun A2ITransferDataMainFragment.transferStartToIos(
    startTimeOfStep3: Long
) {
    var result = false
    transferMainViewModel.modifyIosDbVersion(tmpPath)

    progress_cb(85.0)


    KLog.d("A2ITransferDataMainFragment", "start Transfer  -- trans and restore cmd")
    doTransferStep = 4

    progressPreviousNum = progressNum
    A2ITransferDataMainFragment.setCheckTime(1)
    errorCode = 0;
    // The cast throws if step 4 returns anything other than a Boolean.
    result = transferDataByStep(4) as Boolean
    KLog.d("A2ITransferDataMainFragment", "start Transfer old data -- trans and restore cmd finish " + result)
    timeStep4 = System.currentTimeMillis() - startTimeOfStep3

    if (!result) {
        transferMainViewModel.saveIsTransFinishStep2(false)
        transferMainViewModel.saveIsTransFinishStep3(false)
        transferMainViewModel.setToIosStepFirstPath("")
    }

    KLog.d("A2ITransferDataMainFragment", "start Transfer--result:" + result)
    A2ITransferDataMainFragment.setFinishTime(System.currentTimeMillis())
    launchOnMain {
        // Nothing is posted while a retry wait is pending or after the coroutine is cancelled, and
        // the fragment must also be running.
        if (!isWaiting && isActive) {
            KLog.d(
                "A2ITransferDataMainFragment",
                "start Transfer mHandler send --result:" + result + " mHandler=" + mHandler
            )
            if (isFragmentRunning) {
                progressNum = 100
                val message = Message()
                message.what = 259
                message.obj = result
                mHandler?.sendMessage(message)
            }
        } else {
            KLog.d("A2ITransferDataMainFragment", "waiting retry")
        }
    }
}
