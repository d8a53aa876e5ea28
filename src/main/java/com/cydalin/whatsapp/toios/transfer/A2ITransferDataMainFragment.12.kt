/*
 * A fragment that runs a transfer session and receives ConnectJNI transfer callbacks.
 * setUIArgumentsMergeToAnd resets the session state, shows the Transfering page and registers this
 * fragment with ConnectManager under TAG. It then checks the device key and any earlier data on an
 * IO coroutine, and hands each outcome to the main thread. cancelWorkRightNow undoes that
 * registration and cancels the running job. Screen brightness is lowered and restored through the
 * activity window's attributes.
 */
package com.cydalin.whatsapp.toios.transfer

import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    companion object {
        private const val TAG = "A2ITransferDataMainFragment"
        /**
         * Lives in the companion, so it is shared by every instance; cancelWorkRightNow sets it to
         * the current time in milliseconds.
         */
        var finishTime = 0L
    }

    var errorCode: Int = 0
    private var phoneBrightness: Float = 0F
    private var isIncome: Boolean = false
    private var isAFinish: Boolean = false
    var isDeviceDisConnect = false
    var isTransToAndroid = false
    var mHandler: MyHandle? = null
    private var redirectDone = false
    private var finishResult: Int = -1

    // Dims the screen to a fixed low level unless the user's brightness is already low.
    private fun setScreenBrightnessValue() {
        activity?.let {
            val window: Window = it.window
            val localAttributes: WindowManager.LayoutParams = window.attributes
            phoneBrightness = localAttributes.screenBrightness
            KLog.d(TAG, "setScreenBrightnessValue--income$phoneBrightness")
            // The user's value is kept only when it lies strictly between 0 and 1 and scales to 40
            // or less. For example, 0.1 gives 25.5 and is kept, while 0.5 gives 127.5 and -1 (no
            // override) are both replaced by 40/255, about 0.157.
            if (!(phoneBrightness * 255 > 40) && !(phoneBrightness <= 0) && !(phoneBrightness >= 1)) {
                KLog.d(
                    TAG,
                    "Brightness in user is very low,no need change。" + phoneBrightness * 255
                )
            } else {
                KLog.d(TAG, "setScreenBrightnessValue--income" + 40 / 255.0f)
                localAttributes.screenBrightness = 40 / 255.0f
                window.attributes = localAttributes
            }
        }
    }

    private fun resetBrightness() {
        activity?.let {
            val window: Window = it.window
            val localAttributes: WindowManager.LayoutParams = window.attributes
            KLog.d(TAG, "resetBrightness--income$phoneBrightness")
            // -1 removes the window override so the system brightness applies again; the saved
            // phoneBrightness is only logged here.
            localAttributes.screenBrightness = -1f
            window.attributes = localAttributes
        }
    }

    private fun cancelWorkRightNow() {
        finishTime = System.currentTimeMillis()
        // isAFinish makes the teardown run once; any later call only logs.
        if (!isAFinish) {
            isAFinish = true
            mHandler = null
            isIncome = false
            subscribe?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            subscribe = null
            KLog.d(TAG, "un_register and cancel right now.")
            // When redirectDone is set, the transfer itself is left running and only the callbacks
            // are cleared.
            if (!redirectDone) {
                ConnectManager.connectManager.cancelTransfer(TAG)
            }
            // Clearing both listeners under TAG stops ConnectManager from calling back into this
            // fragment after teardown.
            ConnectManager.connectManager.setmCallBack(TAG, null)
            ConnectManager.connectManager.setmOnConnect(TAG, null)
        } else {
            KLog.d(TAG, "un_register and cancel had be done")
        }
    }

    private fun setUIArgumentsMergeToAnd() {
        errorCode = 0
        setNewFragment(TransferPage.Transfering)
        ConnectManager.connectManager.into(TAG)
        ConnectManager.connectManager.setmCallBack(TAG, this)
        launchOnIo {
            transferMainViewModel.saveMergeToAndTransResult(false, "")
            // A null or empty key UUID ends the run early and reports the device as lost on the
            // main thread.
            if (TextUtils.isEmpty(connectViewModel.getDeviceTransKeyUUID())) {
                KLog.e(TAG, "initData--keyUuid is null")
                KLog.d(TAG, "setUIArguments--keyUuid is null, call lostDevice")
                withContext(Dispatchers.Main) {
                    lostDeviceOnMain()
                }
                return@launchOnIo
            }
            isDeviceDisConnect = false
            progressNum = 1
            finishResult = -1
            KLog.e(TAG, "initData--mUUid:" + connectViewModel.getDeviceTransKeyUUID() + "}")
            isTransToAndroid = true
            // The async is awaited at once, so the file check runs in sequence before the branch
            // below.
            val isOldData = async {
                isAllFileFinishCheckTask()
            }.await()
            if (!isOldData) {
                withContext(Dispatchers.Main) {
                    noOldDataOnMain()
                }
                return@launchOnIo
            } else {
                KLog.e(TAG, "had old data !")
                // Path layout is the cache path, then iosback_merge/<key UUID>/<iOS data name>;
                // File.lastModified returns 0 if that file does not exist.
                val lasMod = NumberUtils.toLong(
                    File(
                        transferMainViewModel.getAppCacheDataPath() +
                            "iosback_merge/${connectViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getIosDataName()}"
                    ).lastModified()
                )
                withContext(Dispatchers.Main) {
                    lastModifiedOnMain(lasMod)
                }
                return@launchOnIo
            }
        }
    }

    /**
     * Job that cancelWorkRightNow cancels if it is still active, then sets to null.
     */
    var subscribe: Job? = null
    var progressNum: Int = 0

    /**
     * Page states passed to setNewFragment; this file itself only uses Transfering.
     */
    enum class TransferPage {
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone,
        Transfering, TransferDone, StartTransfer,
        Failed, NoTmp, DeniedAuth, Auth
    }
}
