/*
 * Runs a chat-app backup transfer through ConnectManager and reports the outcome back to the UI.
 * startIosToAndroidTransfer registers this fragment as the transfer callback, checks that the
 * device is still connected and that there is enough space, then shows the transferring page. An
 * IO coroutine then runs a step-1 check and removes the temp folder. If the check passes, it calls
 * socialAppIOSBackupToAndroid and saves the result. The outcome is kept in finishResult and
 * progressNum, then posted to mHandler as message 4099.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import android.text.TextUtils
import com.connection.ConnectJNI
import com.connection.ConnectJNIUtil
import com.connection.ConnectManager
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
        ConnectJNI.onTransferCallBack {

    private var cancelTaskCount: Int = 0

    private var transferTime: Long = 0L

    private var tmpPath: String = ""
    private var isFragmentRunning: Boolean = false

    private var isDeviceDisConnect = false

    private var progressNum = 5
    private var errorCode: Int = 0

    private var androidSpaceCheckCount = 0

    /**
     * Starts at -3 and is set to -1 when a run starts, then 0 on success or 1 on failure.
     */
    private var finishResult = -3

    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed,
        NoTmp,
        DeniedAuth,
        Auth
    }

    private fun startIosToAndroidTransfer() {
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().setmCallBack(TAG, this@A2ITransferDataMainFragment)
        // Per-run state is reset before any early return, so an aborted start still shows a run in
        // progress.
        finishResult = -1
        cancelTaskCount = 0
        errorCode = 0
        launchOnIo {
            KLog.e(TAG, "startIosToAndroidTransfer:KEY_UUID---${connectViewModel.getDeviceTransKeyUUID()}--KEY_ID--${connectViewModel.getDeviceTransKeyId()}")
        }
        // A lost connection stops the start here, before the space check or any page change.
        if (isDeviceDisConnect) {
            KLog.d("startIosToAndroidTransfer but device lost")
            lostDeviceConnect()
            return
        }
        androidSpaceCheckCount = 5
        // A false result ends the start with no page change and no coroutine launched.
        if (checkLastSpace().not()) return
        Toaster.cancel()
        setScreenBrightnessValue()
        setNewFragment(TransferPage.Transfering)
        launchOnIo {
            var result = false
            transferTime = transferMainViewModel.getTransferWillNeedTime()

            // Only this call runs on Main; the native steps after it run back on the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                startIosToAndroidTransferMain(this@A2ITransferDataMainFragment)
            }

            try {
                transferMainViewModel.setStartTransTime(System.currentTimeMillis())

                // An existing tmpPath is reused. Otherwise a new one is built from the cache path
                // plus "/tmp/" and the current millis, such as "<cache>/tmp/1712345678901".
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath =
                            transferMainViewModel.getAppCacheDataPath() + "/tmp/${System.currentTimeMillis()}"
                }

                errorCode = 0
                // The flag is true only while step 1 runs, and is cleared right after it returns.
                isCheckFindMyPhone = true
                KLog.d("startIosToAndroidTransfer Check Find My Phone")
                val stepResult = transferDataByStep(1)
                isCheckFindMyPhone = false
                // The temp folder is deleted and tmpPath cleared whatever step 1 returned, so the
                // next run builds a fresh path.
                transferMainViewModel.deleteOldFile(tmpPath)
                tmpPath = ""
                if (!stepResult) {
                    KLog.e(TAG, "startIosToAndroidTransfer restore connect init fail")
                } else {
                    errorCode = 0
                    result = ConnectManager.getConnectManager().socialAppIOSBackupToAndroid(connectViewModel.getDeviceTransKeyUUID(), connectViewModel.getDeviceTransKeyId()
                            , getTmpIosDbPath(), transferLogDir, ConnectJNIUtil.getSocialDBId(transferMainViewModel.getTransType().type))
                    KLog.e(TAG, "startIosToAndroidTransfer -- result:$result--isDeviceDisConnect--$isDeviceDisConnect")
                    transferMainViewModel.saveMergeToAndTransResult(result, connectViewModel.getDeviceTransKeyUUID())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e(TAG, "startIosToAndroidTransfer -- socialAppAndroidToIOS e:${e}")
            }
            if (result) {
                progressNum = 50
            }
            finishResult = if (result) {
                0
            } else {
                1
            }
            // Nothing is posted if the fragment stopped, the coroutine was cancelled or mHandler
            // is null.
            if (isFragmentRunning && isActive) {
                KLog.d(TAG, "startIosToAndroidTransfer --Handler res")
                val message = Message()
                // handled by MyHandle as the transfer-finished message
                message.what = 4099
                message.obj = result
                mHandler?.sendMessageDelayed(message, 200)
            }
        }

    }

    private var mHandler: MyHandle? = null
    private val transferLogDir = ""

    /**
     * These fields belong to the class, not to one fragment, so every instance sees the same
     * values.
     */
    companion object {
        private const val TAG = "A2ITransferDataMainFragment"

        var finishTime = 0L

        var isInThePage = false

        var isTransfering = false

        var checkTime = 50
    }

    private var isCheckFindMyPhone: Boolean = false
}
