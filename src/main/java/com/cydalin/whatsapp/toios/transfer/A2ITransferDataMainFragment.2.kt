/*
 * Tracks a data transfer's progress and completion on a transfer screen, and receives transfer
 * callbacks through ConnectJNI.onTransferCallBack. startTimeTask runs a background loop that wakes
 * every three seconds and, on every 59th wake, nudges a stalled progress value by posting it to
 * mHandler. onResume handles a lost device and may continue to a merge step. finishTransfer
 * switches to the final step page only once. The companion flags are shared by every instance.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.launchOnScopeIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {
    companion object {
        /**
         * isInThePage keeps the timer loop alive, and the loop checks it again after each sleep.
         */
        var isInThePage = false
        var isTransfering = false // 是否正在传输
        var finishTime = 0L
        /**
         * This counts the timer wakes. Once it reaches 60 it goes back to 1.
         */
        var checkTime = 1
    }

    private var finishResult = -1
    private var isFragmentRunning = false
    private var subscribeLooper: Job? = null
    internal var mHandler: MyHandle? = null
    private var isNeedMergeIosData = false
    private var isDeviceDisConnect = false
    private var progressPreviousNum = 0
    private var progressNum = 0
    private var tmpPath: String = ""
    /**
     * Once set, later completion messages cannot repeat the redirect and page reset.
     */
    private var redirectDone = false

    fun startTimeTask() {
        subscribeLooper = GlobalScope.launchOnScopeIo {
            // These conditions are checked only before each sleep, so the body can run once more
            // after the page is left.
            while (isInThePage && mHandler != null && !isHidden && view != null) {
                try {
                    Thread.sleep(3000)
                } catch (ignored: Exception) {
                }
                checkTime++
                KLog.i("time check  checkTime=$checkTime  progressNum=$progressNum progressPreviousNum=$progressPreviousNum")
                if (isInThePage) {
                    // From 1, it takes 59 increments to reach 60, which is about 177 seconds
                    // between stall checks.
                    if (checkTime == 60) {
                        checkTime = 1
                        // Nudge the progress forward when it has not moved since the last check
                        if (progressNum == progressPreviousNum && progressNum != 1 && progressNum < 95) {
                            progressNum++
                            val message = Message()
                            message.what = 256
                            message.arg1 = progressNum
                            mHandler?.sendMessage(message)
                        }
                        // This snapshot is what the next check compares against, so progress must
                        // move between checks to avoid a nudge.
                        progressPreviousNum = progressNum
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A disconnect recorded while the transfer was running is handled when the screen returns.
        if (isDeviceDisConnect && isFragmentRunning) {
            lostDeviceConnect()
        }
        launchOnIo {
            KLog.d("A2ITransferDataMainFragment", progressNum.toString() + " && " + finishResult)
            // The merge step runs only when progress sits at exactly 50 and a finish result has
            // been recorded, meaning it is no longer -1.
            if (progressNum == 50 && finishResult != -1) {
                if (transferMainViewModel.isNeedMergeIosData()) {
                    checkToAndroidDataAndToNextStep()
                }
            }
        }
    }

    private var tmpDbPath: String? = null
    /**
     * The path is stored in tmpDbPath as well as returned. When tmpPath is empty, each call yields
     * a new timestamped path.
     */
    private suspend fun getTmpDbPath(): String? {
        // Without a tmpPath, write to the cache directory; otherwise, write below tmpPath.
        tmpDbPath = if (TextUtils.isEmpty(tmpPath)) {
            "${transferMainViewModel.getAppCacheDataPath()}/tmp/${System.currentTimeMillis()}"
        } else {
            "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getIosDataName()}"
        }
        KLog.d("A2ITransferDataMainFragment", "getTmpDbPath: $tmpDbPath")
        return tmpDbPath
    }

    private fun finishTransfer(msg: Message) {
        val progressing: Int = msg.arg2
        // Only an arg2 of 0 counts as completion. Any other value is ignored.
        if (progressing == 0) {
            KLog.d("A2ITransferDataMainFragment", "mHandler--100% ")
            if (!redirectDone) {
                doTransferStep = 0
                progressNum = 100
                redirectDone = true
                // The step-page update and page reset run on the main thread.
                launchOnMain {
                    connectViewModel.saveTransStatus(true)
                    viewModel.updateStepPage(StepPage(3, 3))
                    KLog.d("A2ITransferDataMainFragment", "finishTransfer finish click")
                    onLivePageCall()
                    resetPage()
                }
            }
        }
    }

    private var doTransferStep = 0
}
