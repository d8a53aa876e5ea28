/*
 * Turns transfer error messages into UI reactions: the failure page, tip dialogs, toasts or the
 * lost-device flow, with arg1 as the error code, arg2 passed on to failReason and obj as optional
 * extra text. The first nonzero code is latched in errorCode, and later messages are ignored until
 * a branch clears it; only the unlock-wait and unlock-success codes do so. progressNum separates
 * the backup phase from the transfer phase and decides how a read timeout is handled. mHandler
 * carries the delayed 4100 message that is rescheduled while a cancel is in progress. Exceptions
 * thrown while handling a code are caught and only logged.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import com.connection.ConnectJNI
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.widget3.toast.Toaster
import mt.cydalin.baselibrary.utils.UIUtils

// Handles the error messages sent during a transfer and picks the page or tip to show for each one.
class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    // NoSpacesAndroidToAndroid: 目标手机存储空间不足
    enum class TransferFailType {
        /**
         * Failure kinds for the error page; in this handler only RestartIphone is used, for code
         * 3.
         */
        NoSpacesAndroid, NeedReconnect, RestartIphone, RestartApp, NoSpacesIphone,
        TransferRetry, NoInstallWhatsApp, NeedPassWord, ToAndroidRetry, NoSpacesAndroidToAndroid
    }

    /**
     * Nullable and only used through safe calls, so when it is null the 4100 message is neither
     * scheduled nor removed.
     */
    var mHandler: MyHandle? = null
    /**
     * Latch for the code being handled: zero means none yet. recordErrToAndroid sets it to the
     * first nonzero arg1, and only the 10000 and 10001 branches set it back to zero.
     */
    private var errorCode = 0

    /**
     * In this handler it is only set, to true, when code 200 (task cancelling) arrives.
     */
    var isTransToAndroid = false

    /**
     * Reset to zero whenever the cancel codes -2000 or -1012 arrive.
     */
    private var cancelTaskCount = 0
    /**
     * Read by the -6 branch: while true, an app-not-installed code is handled as a lost
     * connection.
     */
    var isDeviceDisConnect = false
    /**
     * Holds failReason's result for the latest code that sets one; branches such as -1010, -40,
     * 25, 3, -1009 and 200 leave the previous value in place.
     */
    private var failReson: String? = null

    /**
     * The -1009 branch compares this with 50: below 50 a read timeout counts as a backup-phase
     * timeout, and exactly 50 triggers the all-files check. The cancel codes set it to 1.
     */
    var progressNum = 0                     //进度监听 0->50是备份，50->100转移

    /**
     * 转账进度页面
     */
    internal enum class TransferPage {
        /**
         * Pages handed to setNewFragment; this handler uses Failed, OpenFindMyPhone and NoTmp.
         */
        WhatsappInstaled, OpenFindMyPhone, UnlockPhone, Transfering, TransferDone, StartTransfer, Failed, NoTmp, DeniedAuth, Auth
    }

    /**
     * Single entry point for an error message. arg1 selects the branch, arg2 is only forwarded to
     * failReason or logged, and obj is inspected only by the -3 and -1009 branches.
     */
    private fun recordErrToAndroid(msg: Message) {
        // Drops zero codes and any code that arrives while another is latched. For example, after
        // 105 sets errorCode to 105, a following -2 is ignored until errorCode is zero again.
        if (errorCode != 0 || msg.arg1 == 0) return
        try {
            // Dismisses any toast still showing, such as the long unlock toast from code 10000,
            // before the new code is handled.
            Toaster.cancel()
            // Latched before the when, so a branch that throws still leaves errorCode set and
            // later messages ignored.
            errorCode = msg.arg1
            KLog.e("To_Android_Transfer_Error_Code", errorCode.toString())
            if (msg.obj != null) KLog.e("To_Android_Transfer_Error_Msg", msg.obj.toString())
            KLog.e("A2ITransferDataMainFragment", "mHandler--recordErr income--$errorCode")
            when (msg.arg1) {
                -1010 -> {
                    KLog.e(" -1010   ->{ BACKUP_E_DEVICE_REMOVED }")
                    lostDeviceConnect()
                }
                -356 -> {
                    failReson = failReason("LockScreeniOS13Complete", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -356 ->{ LockScreeniOS13Complete")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock))
                }
                -355 -> {
                    failReson = failReason("LockScreeniOS13", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -355 ->{ LockScreeniOS13")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock))
                }
                //需要设置加密密码
                207 -> {
                    failReson = failReason("NeedSetBackupPassword", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " 207  ->{ NeedSetBackupPassword")
                    needSetPassword()
                }
                //208 苹果要求输入密码解锁手机并信任此电脑
                208, -17 -> {
                    failReson = failReason("NeedEnterIPhonePassword", msg.arg2)
                    KLog.d(" -35, -17, 208  ->{ NeedEnterIPhonePassword")
                    val title = UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock)
                    showErrorMsg(title)
                }
                //10000 等待解锁，10001 解锁成功
                10001, 10000 -> {
                    // 10000 keeps a long unlock toast visible while the phone waits, and 10001
                    // removes it. Both clear errorCode so the next error is processed.
                    if (msg.arg1 == 10000) {
                        KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                        Toaster.showLong(UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock))
                        errorCode = 0
                        return
                    }

                    KLog.d("NeedEnterIPhonePassword unlock screen success")
                    Toaster.cancel()
                    errorCode = 0
                }
                25 -> {
                    KLog.e(" 25   ->{ iCloud reading backup }")
                    // Shows the NoTmp page and then asks to stop the backup on the iPhone. The
                    // -1009 branch uses the same pair for an early read timeout.
                    setNewFragment(TransferPage.NoTmp)
                    needStopBackupInIphone()
                }
                105 -> {
                    failReson = failReason("Android_InsufficientFreeDisk", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", "105 ->{ Android_InsufficientFreeDisk")
                    tipSpaceAndroidSpaceNotEnough()
                }
                //IOS 存储空间不足
                106 -> {
                    failReson = failReason("IOS_InsufficientFreeDevice", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", "106->{IOS_InsufficientFreeDevice")
                    tipSpaceToIosIosSpaceNotEnough()
                }
                //没有关闭查找我的iPhone
                -1004, -37, 203, 211 -> {

                    // All four codes share one reason and go to the OpenFindMyPhone page; the log
                    // line includes the whole message.
                    failReson = failReason("OpenFindmyiPhone", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", "KEY_STEP_ANDROID", "Check Find Iphone--step:" + msg.arg1 + " result:" + msg)
                    setNewFragment(TransferPage.OpenFindMyPhone)
                }
                //IPhone同步设备备份数据时报错
                205, 104 -> {
                    failReson = failReason("MBErrorDomain", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", "205->{MBErrorDomain")
                    val str = UIUtils.getString(context, R.string.manifest_file_not_found)
                    showErrorMsg(str)
                }
                -2 -> {
                    failReson = failReason("DisConnection", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -2 ->{ disconnection")
                    lostDeviceConnect()
                }
                -40 -> lostDeviceConnect()
                -3 -> {
                    failReson = failReason("iOSVersionIsLow", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -3 ->{ iOSVersionIsLow")
                    // obj is compared with equals, so only a value equal to that exact text shows
                    // the unlock hint. A null or any other obj leads to the plain Failed page.
                    if (msg.obj != null && "MOBILEBACKUP2_E_MUX_ERROR" == msg.obj) {
                        val str = UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock)
                        showErrorMsg(str)
                    } else {
                        setNewFragment(TransferPage.Failed)
                    }

                }
                -4 -> {
                    failReson = failReason("iOSVersionIsHigh", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -4 ->{ iOSVersionIsHigh")
                    setNewFragment(TransferPage.Failed)

                }
                -5 -> {
                    failReson = failReason("BackupWillEncrypted", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -5 ->{ BackupWillEncrypted")
                    setNewFragment(TransferPage.Failed, msg = UIUtils.getString(context, R.string.crypt15_backup_guide_title))
                }
                22 -> {  //企业加密备份
                    failReson = failReason("MDMEncryption", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " 22 ->{ MDMEncryption")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(context, R.string.mdm_encryption))
                }
                -6 -> if (!isDeviceDisConnect) {
                    failReson = failReason("AppIsNoInstalled", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", "Tapp not install")
                    tipWhatsappNotInstall()
                } else {
                    lostDeviceConnect()
                }
                -7 -> {
                    // The version lookup and failReson assignment run on the IO coroutine. The
                    // error message and lostDeviceConnect below do not wait for them, so they may
                    // run before failReson changes.
                    launchOnIo {
                        val version = connectViewModel.getDeviceVersion()
                        failReson = failReason("DeviceInitFailed", msg.arg2)
                        KLog.e("A2ITransferDataMainFragment", " -7 ->{ DeviceInitFailed -- " + version)
                    }
                    // Uses getString rather than UIUtils with context, so this branch relies on
                    // the fragment being attached; a failure here is caught by the outer catch.
                    var err = getString(R.string.device_lost_tip)
                    showErrorMsg(err)
                    lostDeviceConnect()
                }
                -8 -> {
                    launchOnIo {
                        val version = connectViewModel.getDeviceVersion()
                        failReson = failReason("DeviceGetInfoFailed", msg.arg2)
                        KLog.e("A2ITransferDataMainFragment", " -8 ->{ DeviceGetInfoFailed -- " + version)
                    }
                    var err = getString(R.string.device_lost_tip)
                    showErrorMsg(err)
                    lostDeviceConnect()
                }
                -9 -> {
                    launchOnIo {
                        // The app name comes from transferMainViewModel inside the coroutine, and
                        // tipWhatsappNotInstall runs without waiting for it.
                        failReson = failReason("device ${transferMainViewModel.getTransAppName()} not install", msg.arg2)
                        KLog.e("A2ITransferDataMainFragment", " -9  ->{ device ${transferMainViewModel.getTransAppName()} not install")
                    }
                    tipWhatsappNotInstall()
                }
                -27 -> {
                    failReson = failReason("InvalidPassWord", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -27 ->{ InvalidPassWord")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(context, R.string.wrong_pwd))
                }
                -31 -> {
                    failReson = failReason("BackupIsEncrypted", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -31 ->{ BackupIsEncrypted")
                    setNewFragment(TransferPage.Failed, msg = UIUtils.getString(context, R.string.crypt15_backup_guide_title))
                }
                -35 -> {
                    failReson = failReason("LockScreen", msg.arg2)
                    KLog.e("A2ITransferDataMainFragment", " -35 ->{ LockScreen")
                    setNewFragment(TransferPage.Failed, false, UIUtils.getString(context, R.string.wut_ios_backup_need_ios_unlock))
                }
                3 -> { /*提示重启手机*/
                    val errorMsg = UIUtils.getString(context, R.string.re_tips)
                    // Code 3 uses the error page with a failure type instead of setNewFragment and
                    // records no fail reason.
                    showErrorPage(errorMsg, TransferFailType.RestartIphone)
                }
                //用户停止备份时SDK返回的错误码
                -2000, -1012 -> {
                    KLog.e(" -2000||-1012   ->{ task canceled }")
                    // errorCode is not cleared here, so once a cancel code is latched, later error
                    // codes are ignored.
                    progressNum = 1
                    cancelTaskCount = 0
                }
                //iPhone进行了上报读取备份文件超时了
                -1009 -> {
                    KLog.e(" -1009   ->{ " + msg.obj + " }")
                    // Example: a read-timeout obj at progressNum 30 shows NoTmp and stops the
                    // iPhone backup. At exactly 50 the file check runs instead. At 70 the timeout
                    // falls through to the Failed page with the backup_read_fail text.
                    if (msg.obj?.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum < 50) {
                        KLog.e(" -1009  read backup file time out ")
                        setNewFragment(TransferPage.NoTmp)
                        needStopBackupInIphone()
                    } else if (msg.obj?.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum == 50) {
                        KLog.e(" -1009  read Manifest file time out, need to check is all file finish")
                        checkIsAllFileFinishAndDeal()
                    } else if (msg.arg1 == 128) {
                        KLog.e(" -1009  BACKUP_E_READ_TIMEOUT")
                        setNewFragment(TransferPage.Failed, msg = UIUtils.getString(context, R.string.wait_iphone_backup_finish))
                    } else  //备份数据出错，请重新备份
                        setNewFragment(TransferPage.Failed, msg = UIUtils.getString(context, R.string.backup_read_fail))
                }
                200 -> { //任务取消中
                    KLog.e(" 200  ->{ task canceling }")
                    // errorCode stays latched at 200, so further messages are ignored; only the
                    // 4100 message is rescheduled.
                    isTransToAndroid = true
                    // restart the cancel-task timeout check
                    mHandler?.removeMessages(4100)
                    mHandler?.sendEmptyMessageDelayed(4100, 10 * 1000);
                }
                -1 -> {
                    KLog.e("A2ITransferDataMainFragment", "TransferPage.Failed:-1->{ //未知错误")
                    // Unlike the fallback branch, -1 records a fail reason before showing the
                    // Failed page.
                    failReson = failReason("unknown mistake", msg.arg2)
                    setNewFragment(TransferPage.Failed)
                }
                else -> {
                    if (msg.arg1 == 0) {
                        mHandler?.removeMessages(4100)
                        return
                    }

                    KLog.e("A2ITransferDataMainFragment", "the errorCode is--" + msg.arg2)
                    // Any code without its own branch ends on the Failed page with the
                    // failed_backup text, and failReson keeps its previous value.
                    setNewFragment(TransferPage.Failed, msg = UIUtils.getString(context, R.string.failed_backup))
                }
            }
        } catch (e: Exception) {
            // Exceptions from any branch, such as a missing context for a resource lookup, are
            // swallowed and logged, with fixed text when there is no localized message.
            val errMsg = if (e.localizedMessage != null) {
                e.localizedMessage!!
            } else {
                "deal error code exception"
            }
            KLog.e("A2ITransferDataMainFragment", errMsg)
        }

    }
}
