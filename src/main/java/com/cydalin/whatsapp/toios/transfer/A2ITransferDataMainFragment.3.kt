/*
 * Maps error reports from a native transfer engine onto the error pages of the Android-to-iOS
 * WhatsApp data transfer screen. The fragment extends A2IConnectBaseFragment and implements
 * ConnectJNI.onTransferCallBack. recordErr reads a Message whose arg1 is the step and arg2 the
 * result code. It keeps only the first non-zero code in errorCode and sets failReson. Most codes
 * then either open a TransferPage through setNewFragment, show a tip, call lostDeviceConnect or
 * restartApp. The isWaiting and doDataTransfer flags, together with mHandler, delay a retry while
 * a cancel finishes.
 */
package com.cydalin.whatsapp.toios.transfer

import android.annotation.SuppressLint
import android.os.Message
import com.connection.ConnectJNI
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {
    /**
     * TAG is the log tag that is passed to the KLog calls that take an explicit tag.
     */
    companion object {
        private const val TAG = "A2ITransferDataMainFragment"
    }


    /**
     * 之前失败的原因
     */
    private var failReson: String? = null


    /**
     * 是否数据准备完成 执行数据转移过程
     */
    var doDataTransfer: Boolean = false
    /**
     * Becomes true the first time code 200 arrives, so the 30 second delayed message is scheduled
     * only once. Nothing in recordErr sets it back to false.
     */
    var isWaiting = false

    /**
     * The handler is nullable, so the delayed retry for code 200 is skipped if it has not been
     * assigned.
     */
    @SuppressLint("StaticFieldLeak")
    var mHandler: MyHandle? = null

    /**
     * Holds the first error code recorded. While it is non-zero, recordErr drops every later
     * report, except that codes 10000 and 10001 put it back to 0.
     */
    private var errorCode = 0

    //who already disconnect
    var isDeviceDisConnect: Boolean = false

    /**
     * These are the failure kinds handed to showErrorPage. In this file only RestartIphone is
     * used, for codes -40 and 3.
     */
    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry,
        NoSpacesAndroidToAndroid;
    }

    /**
     * These are the page states handed to setNewFragment. recordErr uses Failed and
     * OpenFindMyPhone.
     */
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
        Auth;
    }

    /**
     * 记录错误
     */
    @SuppressLint("SetTextI18n")
    private fun recordErr(msg: Message) {

        //如果是第一步初始化失败退出失败的除外
        if (msg.arg1 == 1024) {
            // For example, arg1 = 1024 with arg2 = 20 returns before errorCode is touched. arg1 =
            // 1024 with arg2 = -6 goes on to be handled.
            if (msg.arg2 in 8..49) {
                return
            }
        }
        // Only the first error wins. If -2 has already been stored, a later -8 is ignored, so the
        // page it opened is not replaced.
        if (errorCode == 0 && msg.arg2 != 0) {
            try {
                // errorCode is assigned before the when, so it stays set even for codes whose
                // branch shows nothing. Those are -2000, and -1001 when arg1 is neither 8 nor 32.
                // It also stays set if a branch throws.
                errorCode = msg.arg2
                KLog.e(TAG, "mHandler--recordErr income")
                KLog.e("Authorized_Restore_Fail_Code", ("${msg.arg1} >> ${msg.arg2}"))
                A2ITransferEventAction.a2iTransferAllFailEvent("${msg.arg1} >> ${msg.arg2}")
                // Every branch that assigns failReson, apart from 3, -101 and 1001-type cases,
                // builds it with failReason from a label and the code.
                when (msg.arg2) {

                    -40 -> {
                        // Code -40 shows the same restart-iPhone error page as code 3. It differs
                        // only in how failReson is built.
                        failReson = failReason("Need Reconnect iPhone", msg.arg2)
                        KLog.e(" 40  ->{ Need Reconnect")
                        showErrorPage(
                            UIUtils.getString(context, R.string.need_to_restart_iphone),
                            TransferFailType.RestartIphone
                        )
                    }
                    3 -> {
                        failReson = "Need restart iPhone"
                        KLog.e(" 3  ->{ Need restart iPhone")
                        showErrorPage(
                            UIUtils.getString(context, R.string.need_to_restart_iphone),
                            TransferFailType.RestartIphone
                        )
                    }

                    -8 -> {
                        // Codes -8, -7 and -2 are all treated as a lost device and go to
                        // lostDeviceConnect.
                        failReson = failReason("DeviceGetInfoFailed", msg.arg2)
                        KLog.e(" -8 ->{ DeviceGetInfoFailed")
                        lostDeviceConnect()
                    }

                    -7 -> {
                        failReson = failReason("DeviceInitFailed", msg.arg2)
                        KLog.e(" -7 ->{ DeviceInitFailed")
                        lostDeviceConnect()
                    }

                    -6 -> {
                        failReson = failReason("AppIsNoInstalled", msg.arg2)
                        // The app name comes from the view model inside an IO coroutine, so only
                        // the log line waits for it. tipWhatsappNotInstall runs straight away
                        // without waiting.
                        launchOnIo {
                            KLog.e("${getTransferMainViewModel().getTransAppName()} app not install")
                        }
                        tipWhatsappNotInstall()
                    }

                    -5 -> {
                        failReson = failReason("BackupWillEncrypted", msg.arg2)
                        KLog.e(" -5 ->{ BackupWillEncrypted")
                        // Codes -5 and -31 both open the Failed page with the crypt15 backup guide
                        // title as its message.
                        setNewFragment(
                            TransferPage.Failed,
                            msg = UIUtils.getString(context, R.string.crypt15_backup_guide_title)
                        )
                    }

                    -4 -> {
                        failReson = failReason("iOSVersionIsHigh", msg.arg2)
                        KLog.e(" -4 ->{ iOSVersionIsHigh")
                        setNewFragment(TransferPage.Failed)
                    }

                    -3 -> {
                        failReson = failReason("iOSVersionIsLow", msg.arg2)
                        KLog.e(" -3 ->{ iOSVersionIsLow")
                        setNewFragment(TransferPage.Failed)
                    }

                    -2 -> {
                        failReson = failReason("DisConnection", msg.arg2)
                        KLog.e(" -2 ->{ disconnection")
                        lostDeviceConnect()
                    }

                    -1 -> {
                        KLog.e("TransferPage.Failed:-1->{ //未知错误")
                        failReson = failReason("unknown mistake", msg.arg2)
                        setNewFragment(TransferPage.Failed)
                    }

                    //iPhone password
                    -17, 208, -35 -> {
                        // Codes -17, 208 and -35 open the Failed page with the unlock-iPhone text
                        // and false as the second argument. Codes 22, -355 and -356 use the same
                        // pattern.
                        failReson = failReason("NeedEnterIPhonePassword", msg.arg2)
                        KLog.d(" -35, -17, 208  ->{ NeedEnterIPhonePassword")
                        setNewFragment(
                            TransferPage.Failed,
                            false,
                            UIUtils.getString(
                                context,
                                R.string.wut_ios_backup_need_ios_unlock
                            )

                        )
                    }
                    -37,
                    -1004,
                    203,
                    211 -> {
                        // Codes -37, -1004, 203 and 211 all send the user to the OpenFindMyPhone
                        // page. The whole Message is logged with the step.
                        failReson = failReason("OpenFindmyiPhone", msg.arg2)
                        KLog.e(
                            "KEY_STEP",
                            ("Check Find Iphone--step:" + msg.arg1 + " result:" + msg)
                        )
                        setNewFragment(TransferPage.OpenFindMyPhone)
                    }
                    -1001 -> {
                        // If the device has already disconnected, -1001 is treated as a lost
                        // connection. The step-specific handling below is skipped.
                        if (isDeviceDisConnect) {
                            KLog.e(" ${msg.arg2}  ->{ Device DisConnect data be deleted so data miss.")
                            lostDeviceConnect()
                            return
                        }
                        KLog.e(" ${msg.arg2}  ->{ error code can not handle")
                        // At step 8, the two finish flags and the first-step path are cleared on
                        // IO. printDatabaseInfo(true) then runs and the app is restarted. These
                        // run without waiting for the clearing coroutine.
                        if (msg.arg1 == 8) {
                            // reset the saved transfer progress before restarting
                            launchOnIo {
                                getTransferMainViewModel().saveIsTransFinishStep2(false)
                                getTransferMainViewModel().saveIsTransFinishStep3(false)
                                getTransferMainViewModel().setToIosStepFirstPath("")
                            }
                            printDatabaseInfo(true)
                            restartApp()
                            KLog.e("${msg.arg2}，db miss")
                            return
                        }
                        // At step 32, disk space is checked on IO. If space is short, the iOS
                        // space tip is shown; otherwise the Failed page opens.
                        if (msg.arg1 == 32) {
                            launchOnIo {
                                val enough = checkSpaces()
                                // If the coroutine was cancelled while checkSpaces ran, it stops
                                // before touching the UI.
                                if (isActive == false) {
                                    return@launchOnIo
                                }
                                // The space tip and setNewFragment are switched to the main
                                // dispatcher because they change the UI.
                                withContext(Dispatchers.Main) {
                                    if (enough == false) {
                                        tipSpaceToIosIosSpaceNotEnough()
                                    } else {
                                        KLog.e(" step is --- ${msg.arg1}  the errorCode is-- ${msg.arg2}  ->{ error code can not handle ")
                                        setNewFragment(TransferPage.Failed)
                                    }
                                }
                            }
                        }
                    }
                    -101 -> {
                        // Code -101 sets failReson to the raw constant name, without going through
                        // failReason, and then restarts the app.
                        failReson = "LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR"
                        KLog.e(" -101 ->{ LOCKDOWN_E_SOCKET_LOCKDOWN_ERROR")
                        restartApp()
                    }

                    -1009 -> {
                        // Codes -1009 and 25 both call needStopBackupInIphone. Neither sets
                        // failReson.
                        KLog.e("${msg.arg1} -1009 BACKUP_E_READ_TIMEOUT  ->{ " + msg.obj + " }")
                        //需要弹窗  关闭备份应用
                        needStopBackupInIphone()
                    }
                    -2000 -> {
                        // Code -2000 only logs. It still fills errorCode, so any later error
                        // report is ignored.
                        KLog.e(" -2000   ->{ task canceled }")
                    }
                    -31 -> {
                        failReson = failReason("BackupIsEncrypted", msg.arg2)
                        KLog.e(" -31 ->{ BackupIsEncrypted")
                        setNewFragment(
                            TransferPage.Failed,
                            msg = UIUtils.getString(
                                context,
                                R.string.crypt15_backup_guide_title
                            )
                        )
                    }
                    -27 -> {
                        failReson = failReason("InvalidPassWord", msg.arg2)
                        KLog.e(" -27 ->{ InvalidPassWord")
                        setNewFragment(TransferPage.Failed)
                    }
                    // Code 10000 shows a long toast asking for the iPhone unlock, but only if the
                    // fragment is attached to an activity.
                    10000 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                        activity?.let {
                            Toaster.showLong(
                                UIUtils.getString(
                                    context,
                                    R.string.wut_ios_backup_need_ios_unlock
                                )
                            )
                        }
                        // errorCode is cleared again so the next real error can still be recorded
                        // after this waiting notice.
                        errorCode = 0
                    }
                    10001 -> {
                        KLog.d("NeedEnterIPhonePassword unlock screen success")
                        // On a successful unlock, the pending toast is cancelled and errorCode is
                        // cleared, so later errors are recorded.
                        errorCode = 0
                        Toaster.cancel()
                    }
                    22 -> { //MDM Encryption
                        failReson = failReason("MDMEncryption", msg.arg2)
                        KLog.e(" 22 ->{ MDMEncryption")
                        setNewFragment(
                            TransferPage.Failed,
                            false,
                            UIUtils.getString(context, R.string.mdm_encryption)
                        )
                    }
                    25 -> {
                        KLog.e(" 25   ->{ iCloud reading backup }")
                        needStopBackupInIphone()

                    }

                    207 -> {
                        failReson = failReason("NeedSetBackupPassword", msg.arg2)
                        KLog.d(" 207  ->{ NeedSetBackupPassword")
                        setNewFragment(TransferPage.Failed)
                    }

                    -356 -> {
                        failReson = failReason("LockScreeniOS13Complete", msg.arg2)
                        KLog.e(" -356 ->{ LockScreeniOS13Complete")
                        setNewFragment(
                            TransferPage.Failed,
                            false,
                            UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock)
                        )
                    }

                    -355 -> {
                        failReson = failReason("LockScreeniOS13", msg.arg2)
                        KLog.e(" -355 ->{ LockScreeniOS13")
                        setNewFragment(
                            TransferPage.Failed,
                            false,
                            UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock)
                        )
                    }
                    105 -> { //恢复的打错 磁盘空间
                        failReson = failReason("InsufficientFreeDisk", msg.arg2)
                        KLog.e("105 ->{ InsufficientFreeDisk")
                        // Code 105 runs checkSpaces on IO and discards its result. No page is
                        // opened from here.
                        launchOnIo {
                            checkSpaces()
                        }
                    }
                    106 -> {
                        failReson = failReason("ios_InsufficientFreeDevice", msg.arg2)
                        KLog.e("106->{ios_InsufficientFreeDevice")
                        tipSpaceToIosIosSpaceNotEnough()
                    }
                    200 -> {

                        KLog.e(" 200  task want new start,but need wait cancel finish")
                        // The first code 200 sets doDataTransfer and isWaiting and schedules the
                        // delayed message. Any repeat before isWaiting is cleared does nothing.
                        if (!isWaiting) {
                            doDataTransfer = true
                            KLog.d(TAG,"canceling,wait 30S ")
                            isWaiting = true
                            // retry once the cancel has had 30s to finish
                            mHandler?.let {
                                // The message is sent 30000 ms later, that is after 30 seconds.
                                it.sendEmptyMessageDelayed(261, 30000)
                            }
                        }
                    }
                    //其他错误 即第一步捕获到异常的错误跟着显示
                    else -> {
                        // arg2 is always non-zero here because of the guard above, so every
                        // unlisted code opens the Failed page.
                        if (msg.arg2 != 0) {
                            KLog.e(" step is --- ${msg.arg1}  the errorCode is-- ${msg.arg2}  ->{ error code can not handle ")
                            setNewFragment(TransferPage.Failed)
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is only logged, and errorCode keeps the value assigned above.
                // A failure while handling the first error therefore blocks any later error from
                // being recorded.
                KLog.e("TRANSFER_FAILED_REPORT",  e.localizedMessage ?: "recordErr un know")
            }
        }
    }



}
