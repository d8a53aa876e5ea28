/*
 * Drives one iOS-to-Android WhatsApp or WhatsApp Business backup copy over an OTG link, and swaps
 * the child page in the container to match its state. It registers itself with ConnectManager as
 * connection and transfer listener, starts the native backup on an IO coroutine, and turns
 * progress and result callbacks into messages for a main-looper Handler. The Handler sends
 * progress to the transferring page, error codes to recordErr and the final outcome to
 * goToNextPage, which checks the copied files on disk before leaving. Child pages report button
 * presses through transferViewModel.transStepPage, and onFragmentCallback turns them into retry,
 * reconnect, password or finish actions chosen by transferFailType.
 */
package com.cydalin.whatsapp.toandroid.transfer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.analytics.Tracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndTransferingBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.connect.I2AOTGConnectFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.whatsapp.toandroid.transfer.transfer.TempEmptyToAndFragment
import com.cydalin.whatsapp.toandroid.transfer.transfer.TransferFailToAndFragment
import com.cydalin.whatsapp.toandroid.transfer.transfer.TransferIosUpFragment
import com.cydalin.whatsapp.toandroid.transfer.transfer.TransferingToAndFragment
import com.cydalin.widget3.toast.Toaster
import com.ws.wutsandroid.widget.PageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class I2ATransferDataMainFragment : I2AConnectBaseFragment<ActivityToAndTransferingBinding>(),
    ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack {

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true
    /**
     * Scoped to the activity, so child pages in the same activity share this instance and can post
     * to transStepPage.
     */
    internal val transferViewModel: I2ATransferDataMainViewModel by activityViewModels()

    /**
     * Set when the OTG observer reports the device gone, or on code -8. Retry paths then show the
     * lost-device dialog instead of restarting. This class never sets it back to false.
     */
    internal var isDetachConnect = false

    /**
     * The page that setNewFragment last placed in the container. Type checks on it decide whether
     * progress is passed on, whether quitting needs confirmation, and whether a repeated failure
     * replaces the page.
     */
    private var currentFragment: BaseFragment<*>? = null

    /**
     * Stays true after the first initData, so a later initData on the same instance does not start
     * a second transfer.
     */
    private var isInit = false
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell that it follows a
     * pause.
     */
    private var activityOnPause = false

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Counts progress messages between free-space checks. checkLastSpace queries storage only when
     * the pre-incremented value reaches 5.
     */
    private var androidSpaceCheckCount = 0

    /**
     * Label of the latest failure, filled through failReason() in recordErr. It is sent with fail
     * events as "errorCode >> failReason".
     */
    private var failReason = ""
    /**
     * Log folder handed to the native backup call. startTransfer creates it before the call.
     */
    private val logDir = FileUtils.getStorageLogDir() + "/connection/"

    /**
     * Chooses what the retry button on the failure page does. showErrorPage sets it, and
     * onFragmentCallback puts it back to TransferRetry after each retry.
     */
    private var transferFailType = TransferFailType.TransferRetry

    /**
     * Reset at each startTransfer. Elapsed time from here is reported with fail and success
     * events.
     */
    private var transferStartTime: Long = System.currentTimeMillis()
    /**
     * Makes only the first Failed page after a Transfering or OpenFindMyPhone page carry the given
     * message. Later Failed pages are built without it.
     */
    private var failReasonRepeat = false

    companion object {
        private const val TAG = "I2ATransferDataMainFragment"
        /**
         * Message "what" codes for mHandler.
         */
        public const val KEY_PROGRESS = 256
        public const val KEY_STEP = 257
        public const val KEY_MEG_END = 259
        public const val QUERY_TRANS_STATUS = 260
    }

    /**
     * All page changes driven by native callbacks pass through this main-looper handler.
     * onDestroyView sets it to null, after which the ?. posts from callbacks are dropped.
     */
    private var mHandler: Handler? = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                KEY_PROGRESS -> {
                    // Every progress message counts toward the periodic free-space check, which
                    // may cancel the backup and show the space page.
                    checkLastSpace()
                    // Progress goes to the page only while the transferring page is shown. On any
                    // other page it is only logged.
                    if (currentFragment is TransferingToAndFragment) {
                        KLog.e(
                            TAG,
                            "mHandler--KEY_PROGRESS--message progress_cb:${msg.arg1}"
                        )
                        (currentFragment as TransferingToAndFragment).setProcess(msg.arg1)
                    } else {
                        KLog.e(
                            TAG,
                            "mHandler--KEY_PROGRESS--message progress_cb:${msg.arg1}，page error ，no in transfering page"
                        )
                    }
                }
                KEY_STEP -> {
                    KLog.e(TAG, "mHandler--KEY_STEP--message step:${msg.arg1} result:${msg.arg2}")
                    if (progressNum == 100 && msg.arg1 == 205
                        && (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()) && msg.obj.toString()
                            .contains("Manifest references"))
                    ) {//进度100%时出现的205(Manifest references)当做没有出错，直接走印证一遍的方式
                        // The result is saved as true first, so goToNextPage, reached through the
                        // delayed KEY_MEG_END true, reads "true" as its flag.
                        launchOnIo {
                            transferViewModel.saveTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                        }

                        //印证前面走完流程
                        val message = Message()
                        message.what = KEY_MEG_END
                        message.obj = true
                        sendMessageDelayed(message, 2000)// 缓一缓
                    } else {
                        // Every other step result, including 205 before 100% or without that text,
                        // is mapped to a page by recordErr.
                        recordErr(msg)
                    }
                }
                KEY_MEG_END -> {
                    // obj is true after a successful run or after the 205 and -1009 special cases.
                    // It is false after a failed native call in startTransfer.
                    if (msg.obj != null) {
                        val isOk = msg.obj as Boolean
                        if (isOk) {// 流程印证完成，走其他的备份完成流程
                            // goToNextPage still checks the stored flag and the files before
                            // moving on.
                            goToNextPage()
                        } else {
                            KLog.e(
                                TAG,
                                "handleMessage: errorCode--$errorCode" + "--isDeviceDisConnect--$isDetachConnect"
                            )
                            //以下错误码不走重试:error=-6、-37、106、105、200、3、-40
                            if (errorCode != -6
                                && errorCode != -37
                                && errorCode != 106
                                && errorCode != 105
                                && errorCode != 200
                                && errorCode != 3
                                && errorCode != -40
                            ) {
                                // For other codes, including 0 after the unlock codes 10000/10001,
                                // the files on disk decide: if Manifest.db and the app data folder
                                // are both non-empty, the run counts as done despite the failed
                                // result. For example, errorCode 0 runs the check, while errorCode
                                // 105 stops here and the space page shown by recordErr stays.
                                launchOnIo {
                                    if (checkAllFileIsOk()) {
                                        transferViewModel.saveTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                                        goToNextPage()
                                    }
                                }
                            }
                        }
                    }
                }

                // Polled after a cancel code. At progress 0 the transfer starts again; otherwise
                // polling repeats every 60 s while cancelTaskCount is below 3. Counts 0, 1 and 2
                // reschedule, so the fourth check, at count 3, is the last.
                QUERY_TRANS_STATUS -> {
                    if (progressNum == 0) { //进度为0时开始传输
                        startTransfer()
                    } else {
                        removeMessages(QUERY_TRANS_STATUS)
                        if (cancelTaskCount < 3) {
                            sendEmptyMessageDelayed(QUERY_TRANS_STATUS, 60*1000)
                        }
                        cancelTaskCount++
                    }
                }
            }
        }
    }

    /**
     * The keep-screen-on flag stays set for the page's lifetime and is cleared in onDestroyView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 界面防灭屏
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initView() {

        KLog.e(TAG, "initView--income")

        // The navigation arrow and the back press both go through showQuitDialog.
        binding.toolbar.initToolBar(R.string.copy_title)
            .onNaviClick { showQuitDialog() }
        // The user-center menu icon is added only when a provider exists and reports that it
        // should be shown.
        if (WaUIProvider.getProvider()?.needShowUserCenterUI() == true) {
            binding.toolbar.menu(
                onMenuClickCall = {
                    WaUIProvider.getProvider()?.showUserCenterUI(this.requireActivity())
                },
                id = R.mipmap.icon_menu_user_center
            )
        }

        // 界面防灭屏
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 调整屏幕亮度
        setScreenBrightnessValue(40)
        setupBack()
    }


    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view. It is created
     * disabled and then enabled at once, and onHiddenChanged later toggles it.
     */
    private fun setupBack() {
        backCallback = activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            false
        ) {
            showQuitDialog()
        }
        backCallback?.isEnabled = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only toggled while the fragment is attached and has a view, so a hidden page does not
        // catch back presses meant for another page.
        if (isAdded && !isDetached && !isRemoving && view != null) {
            backCallback?.isEnabled = !hidden
        }
    }

    override fun initData() {

        KLog.e(TAG, "initData--income")

        // Registers under TAG and sets this fragment as both the connection and the transfer
        // listener. clearCallback undoes all three using the same TAG.
        ConnectManager.getConnectManager().into(TAG)
        //设置连接状态回调和传输回调
        ConnectManager.getConnectManager().setmOnConnect(TAG, this)
        ConnectManager.getConnectManager().setmCallBack(TAG, this)

        //设置进度页面
        binding.viewStep.changePage(PageType.Transfer)

        // Only logs whether a device key UUID is present. The transfer starts either way.
        launchOnIo {
            val keyUuid: String = connectViewModel.getDeviceTransKeyUUID()
            if (TextUtils.isEmpty(keyUuid)) {
                KLog.e(TAG, "initData--keyUuid is null")
            } else {
                KLog.e(TAG, "initData--mUUid:" + connectViewModel.getDeviceTransKeyUUID())
            }
        }

        if (!isInit) {
            isInit = true
            startTransfer()
        } else {
            KLog.e(TAG, "initData--isInit is true")
        }

        // A false OTG status while this page is visible marks the device as detached and shows the
        // lost-connection dialog. Statuses that arrive while the page is hidden are ignored.
        connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) {
            // 当前在该页面
            if (!isHidden && view != null) {
                if (!it) {
                    launchOnMain {
                        isDetachConnect = true
                        lostDeviceConnect()
                    }
                }
            }
        }

        // Child pages report button actions through this LiveData. They are acted on only while
        // this page is visible.
        transferViewModel.transStepPage.observe(viewLifecycleOwner) {
            // 当前在该页面
            if (!isHidden && view != null) {
                onFragmentCallback(it)
            }
        }
    }

    /**
     * Base folder for backup output: the run-files folder for the current transfer type plus
     * "iosback/". Callers append the device key UUID to get the per-device folder that holds
     * Manifest.db.
     */
    internal suspend fun getTmpDbPath(): String {
        val result = "${FileUtils.getToAndStorageRunFilesDir(transferViewModel.getTransType().type)}iosback/"
        KLog.e(TAG, "getTmpDbPath: $result")
        return result
    }

    /**
     * Maps a native result code to a page, dialog, toast or retry poll. It first stores the code
     * in errorCode, which KEY_MEG_END later uses to decide whether a file check may still turn the
     * run into a success. Any exception, such as requireContext throwing when the fragment is
     * detached, is swallowed and the current page stays.
     */
    private fun recordErr(msg: Message) {
        try {
            // Drops any pending toast, such as the unlock hint shown for code 10000.
            Toaster.cancel()
            errorCode = msg.arg1
            KLog.e(TAG, "mHandler--recordErr income--$errorCode")
            KLog.e(TAG, "error info: ${msg.arg1} -> { ${msg.obj} }")
            //上报事件
            Tracker.trackEvent(
                "To_Android_Transfer_Error_Code",
                mapOf("action" to errorCode.toString())
            )
            // The detail text is reported only when the callback supplied a non-empty description.
            if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                //有详细错误信息返回的，上报详细错误
                Tracker.trackEvent("To_Android_Transfer_Error_Msg", mapOf("action" to msg.obj.toString()))
            }
            when (msg.arg1) {
                -100, -1010 -> {
                    if (errorCode == -100) {
                        KLog.e(" -100   ->{ LOCKDOWN_E_SOCKET_ERROR }")
                    } else {
                        KLog.e(" -1010   ->{ BACKUP_E_DEVICE_REMOVED }")
                    }
                    // Shows a failure page with the lost-device text, then the reconnect dialog on
                    // top of it.
                    setNewFragment(
                        TransferPage.Failed,
                        UIUtils.getString(requireContext(), R.string.device_lost_tip)
                    )
                    lostDeviceConnect()
                }

                -1009 -> {
                    KLog.e(" -1009   ->{ ${msg.obj} }")
                    // A read timeout is handled by progress. Below 50% it shows the empty-tmp page
                    // and a wait-for-backup hint. At exactly 100 the files on disk decide. Any
                    // other value, for example 70, gives a plain failure.
                    if (msg.obj != null && msg.obj.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum < 50) {
                        KLog.e(" -1009  read backup file time out ")
                        // needStopBackupInIphone goes through showErrorPage, so a Failed page
                        // carrying the hint follows the NoTmp page at once.
                        setNewFragment(TransferPage.NoTmp)
                        needStopBackupInIphone()
                    } else if (msg.obj != null && msg.obj.toString() == "BACKUP_E_READ_TIMEOUT" && progressNum == 100) {
                        KLog.e(" -1009  read Manifest file time out, need to check is all file finish")
                        checkIsAllFileFinishAndDeal()
                    } else {
                        setNewFragment(TransferPage.Failed)
                    }
                }

                -356 -> {
                    // The unlock codes -356, -355, -35, 208 and -17 show the unlock text with
                    // TransferRetry, so the retry button restarts the transfer.
                    failReason = failReason("LockScreeniOS13Complete", msg.arg2)
                    KLog.e(TAG, " -356 ->{ LockScreeniOS13Complete")
                    showErrorMsg(
                        UIUtils.getString(
                            requireContext(),
                            R.string.wut_ios_backup_need_ios_unlock
                        )
                    )
                }

                -355 -> {
                    failReason = failReason("LockScreeniOS13", msg.arg2)
                    KLog.e(TAG, " -355 ->{ LockScreeniOS13")
                    showErrorMsg(
                        UIUtils.getString(
                            requireContext(),
                            R.string.wut_ios_backup_need_ios_unlock
                        )
                    )
                }

                207 -> {
                    failReason = failReason("NeedSetBackupPassword", msg.arg2)
                    KLog.e(TAG, " 207  ->{ NeedSetBackupPassword")
                    // Uses the NeedPassWord type, so the retry button later leads to the
                    // backup-password page.
                    needSetPassword()
                }

                208, -17 -> {
                    failReason = failReason("NeedEnterIPhonePassword", msg.arg2)
                    showErrorMsg(
                        UIUtils.getString(
                            requireContext(),
                            R.string.wut_ios_backup_need_ios_unlock
                        )
                    )
                }

                10000 -> {
                    // Informational only: a toast asks for the unlock. errorCode goes back to 0 so
                    // this code is not treated as an error when the run ends.
                    KLog.d("NeedEnterIPhonePassword unlock screen waiting")
                    if (activity != null) {
                        Toaster.showLong(
                            UIUtils.getString(
                                requireContext(),
                                R.string.wut_ios_backup_need_ios_unlock
                            )
                        )
                    }
                    errorCode = 0
                }

                10001 -> {
                    KLog.d("NeedEnterIPhonePassword unlock screen success")
                    // Unlock succeeded: errorCode is cleared and the unlock toast removed.
                    errorCode = 0
                    Toaster.cancel()
                }

                -2000, -1012 -> {
                    KLog.e(" -2000||-1012   ->{ task canceled }")
                    // Progress is zeroed and a poll is scheduled in 60 s. If no progress arrives
                    // by then, QUERY_TRANS_STATUS starts the transfer again.
                    progressNum = 0
                    cancelTaskCount = 0
                    mHandler?.removeMessages(QUERY_TRANS_STATUS)
                    mHandler?.sendEmptyMessageDelayed(QUERY_TRANS_STATUS, 60*1000)//重新走传输来判断取消是否成功
                }

                -1004, -37 -> {
                    failReason = failReason("OpenFindmyiPhone", msg.arg2)
                    KLog.e(TAG, "KEY_STEP", "Check Find Iphone--step:${msg.arg1} result:$msg")
                    // The Find My page reports back through transStepPage, and onFragmentCallback
                    // then restarts the transfer.
                    setNewFragment(TransferPage.OpenFindMyPhone)
                }

                -40 -> {
                    // Only the reconnect dialog is shown. -40 is also in the list that skips the
                    // final file check.
                    lostDeviceConnect()
                }

                -35 -> {
                    failReason = failReason("LockScreen", msg.arg2)
                    KLog.e(TAG, " -35 ->{ LockScreen")
                    showErrorMsg(
                        UIUtils.getString(
                            requireContext(),
                            R.string.wut_ios_backup_need_ios_unlock
                        )
                    )
                }

                -31 -> {
                    // -31 and -27 end in a plain failure page with the default retry.
                    failReason = failReason("BackupIsEncrypted", msg.arg2)
                    KLog.e(TAG, " -31 ->{ BackupIsEncrypted")
                    setNewFragment(TransferPage.Failed)
                }

                -27 -> {
                    failReason = failReason("InvalidPassWord", msg.arg2)
                    KLog.e(TAG, " -27 ->{ InvalidPassWord")
                    setNewFragment(TransferPage.Failed)
                }

                3 -> {
                    // The RestartIphone type makes the retry button cancel the backup and return
                    // to the OTG connect page.
                    showErrorPage(
                        UIUtils.getString(requireContext(), R.string.re_tips),
                        TransferFailType.RestartIphone
                    )
                }

                22 -> {
                    failReason = failReason("MDMEncryption", msg.arg2)
                    KLog.e(TAG, " 22 ->{ MDMEncryption")
                    showErrorMsg(
                        UIUtils.getString(
                            requireContext(),
                            R.string.mdm_encryption
                        )
                    )
                }

                25 -> {
                    // Treated the same way as a read timeout below 50%.
                    KLog.e(" 25   ->{ iCloud reading backup }")
                    setNewFragment(TransferPage.NoTmp)
                    needStopBackupInIphone()
                }

                200 -> {
                    KLog.e(" 200  ->{ task canceling }")
                    // While the task is cancelling, a poll runs after 1 s. It restarts the
                    // transfer if progress is 0 and otherwise keeps polling every 60 s.
                    mHandler?.removeMessages(QUERY_TRANS_STATUS)
                    mHandler?.sendEmptyMessageDelayed(QUERY_TRANS_STATUS, 1000)
                }

                205, 104 -> {
                    // Reached when 205 arrives before 100% or without the manifest text, or on
                    // 104.
                    failReason = failReason("MBErrorDomain", msg.arg2)
                    KLog.e(TAG, "205->{MBErrorDomain")
                    showErrorMsg(
                        UIUtils.getString(requireContext(), R.string.manifest_file_not_found) + "\n" +
                                UIUtils.getString(
                                    requireContext(),
                                    R.string.disable_end_to_end_encryption_re_backup_and_then_transfer
                                )
                    )
                }

                -9 -> {
                    // The app name is read on an IO coroutine; failReason is then set and the
                    // error page shown on the main thread.
                    val arg2 = msg.arg2
                    val notInstallTip = UIUtils.getString(
                        requireContext(),
                        R.string.device_whatsapp_notinstall
                    )
                    launchOnIo {
                        val reason = failReason("device ${transferViewModel.getTransAppName()} not install", arg2)
                        KLog.e(TAG, " -9  ->{ device ${transferViewModel.getTransAppName()} not install")
                        withContext(Dispatchers.Main) {
                            failReason = reason
                            showErrorPage(notInstallTip, TransferFailType.NoInstallWhatsApp)
                        }
                    }
                }

                -8 -> {
                    failReason = failReason("DeviceGetInfoFailed", msg.arg2)
                    KLog.e(TAG, " -8 ->{ DeviceGetInfoFailed")
                    // Marking the device as detached makes a later retry show the reconnect dialog
                    // instead of restarting.
                    isDetachConnect = true
                    setNewFragment(
                        TransferPage.Failed,
                        UIUtils.getString(requireContext(), R.string.device_lost_tip)
                    )
                }

                -7 -> {
                    failReason = failReason("DeviceInitFailed", msg.arg2)
                    KLog.e(TAG, " -7 ->{ DeviceInitFailed")
                    setNewFragment(
                        TransferPage.Failed,
                        UIUtils.getString(requireContext(), R.string.device_lost_tip)
                    )
                }

                -6 -> {
                    // While the device is still attached this is reported as the app being
                    // missing, and retry restarts the transfer. Otherwise only the reconnect
                    // dialog is shown.
                    if (!isDetachConnect) {
                        failReason = failReason("AppIsNoInstalled", msg.arg2)
                        tipWhatsappNotInstall()
                    } else {
                        lostDeviceConnect()
                    }
                }

                -5 -> {
                    // obj is compared to the string by equality. An SSL error leads to RestartApp,
                    // whose retry button finishes the activity; any other -5 leads to the password
                    // flow.
                    if (msg.obj != null && msg.obj == "LOCKDOWN_E_SSL_ERROR") {
                        failReason = failReason("LOCKDOWN_E_SSL_ERROR", msg.arg2)
                        restartApp()
                    } else {
                        failReason = failReason("BackupWillEncrypted", msg.arg2)
                        needSetPassword()
                    }
                }

                -4 -> {
                    failReason = failReason("iOSVersionIsHigh", msg.arg2)
                    setNewFragment(TransferPage.Failed)
                }

                -3 -> {
                    failReason = failReason("iOSVersionIsLow", msg.arg2)
                    // The mux error gets the unlock text with a retry. Other -3 results end in a
                    // plain failure.
                    if (msg.obj != null && msg.obj == "MOBILEBACKUP2_E_MUX_ERROR") {
                        showErrorMsg(
                            UIUtils.getString(
                                requireContext(),
                                R.string.wut_ios_backup_need_ios_unlock
                            )
                        )
                    } else {
                        setNewFragment(TransferPage.Failed)
                    }
                }

                -2 -> {
                    failReason = failReason("DisConnection", msg.arg2)
                    setNewFragment(
                        TransferPage.Failed,
                        UIUtils.getString(requireContext(), R.string.device_lost_tip)
                    )
                }

                -1 -> {
                    KLog.e(TAG, "TransferPage.Failed:-1->{ //未知错误")
                    failReason = failReason("unknown mistake", msg.arg2)
                    setNewFragment(TransferPage.Failed)
                }

                105 -> {
                    failReason = failReason("InsufficientFreeDisk", msg.arg2)
                    KLog.e(TAG, "105 ->{ InsufficientFreeDisk")
                    // Both space codes use NoSpacesAndroid, whose retry restarts the transfer
                    // unless the device is detached.
                    tipSpace()
                }

                106 -> {
                    failReason = failReason("InsufficientFreeDevice", msg.arg2)
                    KLog.e(TAG, "106->{InsufficientFreeDevice")
                    tipSpace()
                }

                else -> {
                    // A result of 0 only clears pending polls. Any unlisted non-zero code, for
                    // example 12, ends in a plain failure page.
                    if (msg.arg1 == 0) { //success
                        mHandler?.removeMessages(QUERY_TRANS_STATUS)
                    } else {
                        setNewFragment(TransferPage.Failed)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs the label with the secondary code arg2 and returns the label unchanged, so callers
     * store only the text.
     */
    private fun failReason(reason: String, arg2: Int): String {
        KLog.e(TAG, "failReason--$reason,fail code--${arg2}")
        return reason
    }

    /**
     * Used for the -1009 timeout at 100%. The async task is awaited right away, so the file check
     * runs like a direct call on IO. On success the result is saved as true and KEY_MEG_END
     * follows after 200 ms; otherwise the failure page is set on the main thread.
     */
    private fun checkIsAllFileFinishAndDeal() {
        launchOnIo {
            //判断所有文件是否都读取到了
            val checkTask = async {
                checkAllFileIsOk()
            }

            val isAllFileOk = checkTask.await()
            if (isAllFileOk) {
                KLog.e(" -1009  read Manifest file time out, all file finish")
                transferViewModel.saveTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                //印证前面走完流程
                val message = Message()
                message.what = KEY_MEG_END
                message.obj = true
                mHandler?.sendMessageDelayed(message, 200)// 缓一缓
            } else {
                launch(Dispatchers.Main) {
                    setNewFragment(TransferPage.Failed)
                }
            }
        }
    }

    /**
     * p is truncated before it is stored, for example 99.7 becomes 99. progressNum is updated
     * before posting, so the Handler and the poll logic see the latest value. Any p above 1.0, for
     * example 1.5 but not 1.0, also runs backupProgressDone on the main thread.
     */
    override fun Backupprogress_cb(p: Double) {
        KLog.e(TAG, "Backupprogress_cb--${p.toInt()}")
        isStartCallProcess = true
        progressNum = p.toInt()
        val message = Message()
        message.what = KEY_PROGRESS
        message.arg1 = p.toInt()
        mHandler?.sendMessage(message)
        if (p > 1.0) {
            launchOnMain(block = BackupprogressCb(null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Left empty. This page takes progress from Backupprogress_cb and results from
     * BackupResult_cb.
     */
    override fun progress_cb(p: Double) {
    }

    /**
     * The code and description are posted as KEY_STEP, where the 205 special case or recordErr
     * handles them on the main looper.
     */
    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        KLog.e(TAG, "BackupResult_cb--errorCode：${errorCode}--errorDesc:${errorDesc}")
        val message = Message()
        message.what = KEY_STEP
        message.arg1 = errorCode
        message.obj = errorDesc
        mHandler?.sendMessage(message)
    }

    override fun transferStep(step: Int, result: Int) {
    }

    /**
     * Window brightness read before the override. resetBrightness only logs it.
     */
    private var phoneBrightness = 1f
    /**
     * Sets the window brightness override to bright/255, for example 40 gives about 0.157 on the
     * 0..1 scale. The attributes are assigned back to the window so the change takes effect.
     */
    private fun setScreenBrightnessValue(bright: Int) {

        KLog.e(TAG, "setScreenBrightnessValue--income")

        val window: Window? = activity?.window
        var layoutAttributes: WindowManager.LayoutParams? = window?.attributes
        phoneBrightness = layoutAttributes?.screenBrightness ?: 1f
        layoutAttributes?.screenBrightness = bright / 255f
        window?.attributes = layoutAttributes
    }

    /**
     * Hands brightness back to the system setting with BRIGHTNESS_OVERRIDE_NONE instead of
     * restoring phoneBrightness. Every non-transfer page and onDestroyView call it.
     */
    private fun resetBrightness() {
        val window: Window? = activity?.window
        var layoutAttributes: WindowManager.LayoutParams? = window?.attributes
        KLog.d(TAG, "resetBrightness--income$phoneBrightness")
        layoutAttributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window?.attributes = layoutAttributes
    }


    /**
     * Number of QUERY_TRANS_STATUS checks since the last cancel code or startTransfer, which both
     * reset it to 0.
     */
    private var cancelTaskCount = 0
    private var isStartCallProcess = false
    /**
     * Swaps the container page. progressNum is zeroed first, so after any page change the poll and
     * timeout checks see 0. A Failed request while the failure page is already shown returns
     * early, keeping the first message and event. The method always returns true.
     */
    internal fun setNewFragment(transferPage: TransferPage, msg: String? = ""): Boolean {
        progressNum = 0
        Toaster.cancel()
        try {
            when (transferPage) {
                TransferPage.OpenFindMyPhone -> {
                    failReasonRepeat = false
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--OpenFindMyPhone")
                    binding.toolbar.title(R.string.find_phone)
                    // The fail event is sent only when coming from another page, so repeated Find
                    // My codes are not reported again.
                    if (currentFragment !is TransferIosUpFragment) {
                        I2ATransferEventAction.i2aCopyIOSBackupFailEvent(System.currentTimeMillis() - transferStartTime, "$errorCode >> $failReason")
                    }
                    currentFragment = TransferIosUpFragment()
                }
                // No new page is created, so the replace below commits the current page again with
                // this tag.
                TransferPage.UnlockPhone -> {
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--UnlockPhone")
                }
                TransferPage.Transfering -> { //正常的传输流程
                    failReasonRepeat = false
                    KLog.e(TAG, "setNewFragment--Transfering")
                    binding.toolbar.title(R.string.copy_title)
                    currentFragment = TransferingToAndFragment()
                }
                TransferPage.Failed -> { //失败的流程
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--Failed")
                    binding.toolbar.title(R.string.copy_failed)
                    // Returning here skips both the fail event and the replace, so the first
                    // failure page stays with its message.
                    if (currentFragment is TransferFailToAndFragment) {
                        return true
                    } else {
                        I2ATransferEventAction.i2aCopyIOSBackupFailEvent(System.currentTimeMillis() - transferStartTime, "$errorCode >> $failReason")
                        val tmpCurrentFragment = TransferFailToAndFragment()
                        // msg defaults to "", so a plain setNewFragment(Failed) still sets an
                        // empty message on the first failure page.
                        if (!failReasonRepeat && msg != null) {
                            failReasonRepeat = true
                            tmpCurrentFragment.setFailMsg(msg)
                        }
                        currentFragment = tmpCurrentFragment
                    }
                }
                // The NoTmp fail event is sent only when the empty-tmp page is not already shown.
                TransferPage.NoTmp -> { //OTG后接ios，但链接异常，没有tmp下面的Manifest.db
                    resetBrightness()
                    KLog.e(TAG, "setNewFragment--NoTmp")
                    binding.toolbar.title(R.string.copy_failed)
                    if (currentFragment !is TempEmptyToAndFragment) {
                        I2ATransferEventAction.i2aCopyIOSBackupFailEvent(System.currentTimeMillis() - transferStartTime, "NoTmp")
                    }
                    currentFragment = TempEmptyToAndFragment()
                }
                else -> {
                    //正常的传输流程
                    binding.toolbar.title(R.string.copy_title)
                    currentFragment = TransferingToAndFragment()
                }
            }
            // Replaces the container content in the activity's fragment manager, tagged with the
            // page name. commitAllowingStateLoss lets the swap go ahead even after the activity
            // has saved its state, for example when a native callback arrives while the app is in
            // the background.
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.ll_container, currentFragment!!,
                transferPage.toString()
            )?.commitAllowingStateLoss()
        } catch (ex: Exception) {
            ex.printStackTrace()
            KLog.e(TAG, "setNewFragment error : ${ex.localizedMessage}")
        }
        return true
    }

    /**
     * Reacts to actions posted by child pages. Only Find My and the failure page's retry button
     * change anything.
     */
    private fun onFragmentCallback(transferPage: TransferPage) {

        when (transferPage) {
            TransferPage.WhatsappInstaled -> {
            }
            TransferPage.OpenFindMyPhone -> { //传输要重头开始
                KLog.e(TAG, "onFragmentCallback--OpenFindMyPhone")
                startTransfer()
            }
            TransferPage.UnlockPhone -> {
                KLog.e(TAG, "onFragmentCallback--UnlockPhone")
            }
            TransferPage.Transfering -> {//正常的传输流程
                KLog.e(TAG, "onFragmentCallback--Transfering")
            }
            TransferPage.TransferDone -> { //备份完成，不作处理
                KLog.e(TAG, "onFragmentCallback--TransferDone")
            }
            TransferPage.Failed -> { //点击重试按钮
                KLog.e(TAG, "onFragmentCallback--Failed")
                // The retry action depends on the type set by the last showErrorPage.
                if (transferFailType == TransferFailType.RestartIphone) {
                    toConnectPage()
                } else if (transferFailType == TransferFailType.RestartApp) {
                    KLog.d(TAG, "restartApp finish click")
                    activity?.finish()
                } else if (transferFailType == TransferFailType.NeedPassWord) {
                    // Callbacks are cleared so later native events do not reach this fragment. The
                    // backup itself is not cancelled on this path.
                    clearCallback()
                    Navigator.Popto(this, I2ABackUpPwdToAndFragment())
                } else if (transferFailType == TransferFailType.NoSpacesAndroid) {
                    // Every remaining type restarts the transfer unless the device was marked as
                    // detached, in which case only the reconnect dialog is shown.
                    if (!isDetachConnect) {
                        startTransfer()
                    } else {
                        lostDeviceConnect()
                    }
                } else if (transferFailType == TransferFailType.NoInstallWhatsApp) {
                    if (!isDetachConnect) {
                        startTransfer()
                    } else {
                        lostDeviceConnect()
                    }
                } else {
                    if (!isDetachConnect) {
                        startTransfer()
                    } else {
                        lostDeviceConnect()
                    }
                }

                // Reset so the next failure without an explicit type defaults to a plain retry.
                transferFailType = TransferFailType.TransferRetry
            }
            else -> {
            }
        }
    }

    /**
     * -1 while a run is in progress, 0 after success and 1 after failure. onResume and
     * onDestroyView read it.
     */
    private var finishResult = -1

    /**
     * Order matters: the counters are reset and space is checked before anything starts. Then the
     * start event, brightness and the transferring page are set up on the main thread, and only
     * then does the native call run on IO.
     */
    private fun startTransfer() {

        finishResult = -1
        cancelTaskCount = 0

        // Forces an immediate check, since the pre-increment in checkLastSpace gives 6, which is
        // at least 5.
        androidSpaceCheckCount = 5
        if (!checkLastSpace()) {//空间不足 中断进程
            return
        }

        this.transferStartTime = System.currentTimeMillis()

        I2ATransferEventAction.i2aCopyIOSBackupBeginEvent()

        setScreenBrightnessValue(40)

        // Shows the transferring page, which also zeroes progressNum.
        startTransferUiPrepare()

        Toaster.cancel()

        launchOnIo {
            KLog.e(
                TAG,
                "startTransfer:KEY_UUID---${connectViewModel.getDeviceTransKeyUUID()}--KEY_ID--${connectViewModel.getDeviceTransKeyId()}"
            )

            KLog.e(TAG, "initView--startTransfer ${transferViewModel.getTransAppName()}")
            var isSuccess = false
            try {
                // The per-device output folder and the log folder must exist before the native
                // call writes into them.
                FileUtils.createDir(getTmpDbPath() + connectViewModel.getDeviceTransKeyUUID())
                FileUtils.createDir(logDir)
                connectViewModel.setStartTransTime(System.currentTimeMillis())
                // The code treats the return of this call as the end of the run and sets progress
                // to 100 afterwards. The app kind selects WhatsApp Business or WhatsApp. The saved
                // result is what goToNextPage reads back.
                isSuccess = ConnectManager.getConnectManager().socialAppIOSBackupToAndroid(
                    connectViewModel.getDeviceTransKeyUUID(),
                    connectViewModel.getDeviceTransKeyId().toInt(),
                    getTmpDbPath(),
                    logDir,
                    if (transferViewModel.isTransWB()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
                )
                KLog.e(TAG, "startTransfer--result:$isSuccess" + "--isDeviceDisConnect--$isDetachConnect")
                transferViewModel.saveTransResult(isSuccess, connectViewModel.getDeviceTransKeyUUID())
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e(TAG, "startTransfer--socialAppAndroidToIOS e:$e")
            }

            // Set to 100 even when the run fails. onResume and the 205 and -1009 handling depend
            // on this value.
            progressNum = 100//传输结束

            finishResult = if (isSuccess) 0 else 1
            // The end message is posted only while the coroutine is still active and the fragment
            // is attached. On success, KEY_MEG_END true leads to goToNextPage.
            if (isActive && !isDetached) {
                val message = Message()
                message.what = KEY_MEG_END
                message.obj = isSuccess
                mHandler?.sendMessage(message)
            }
        }
    }

    private fun startTransferUiPrepare() {

        setNewFragment(TransferPage.Transfering)
    }

    /**
     * Uses the NoInstallWhatsApp type, so retry restarts the transfer unless the device is
     * detached.
     */
    private fun tipWhatsappNotInstall() {
        KLog.e(TAG, "tipWhatsappNotInstall--income")
        showErrorPage(
            UIUtils.getString(requireContext(), R.string.app_installed_tips),
            TransferFailType.NoInstallWhatsApp
        )
    }

    /**
     * Failure page for low storage, using the NoSpacesAndroid type.
     */
    private fun tipSpace() {

        KLog.e(TAG, "tipSpace--income")

        showErrorPage(
            UIUtils.getString(requireContext(), R.string.space_tips),
            TransferFailType.NoSpacesAndroid
        )
    }

    /**
     * Shows any message with the plain TransferRetry type.
     */
    private fun showErrorMsg(msg: String) {
        KLog.e(TAG, "showErrorMsg--income")
        showErrorPage(msg, TransferFailType.TransferRetry)
    }

    private fun needSetPassword() {
        KLog.e(TAG, "needSetPassword--income")
        showErrorPage(
            UIUtils.getString(requireContext(), R.string.need_set_password),
            TransferFailType.NeedPassWord
        )
    }

    /**
     * Retry from this page restarts the transfer.
     */
    private fun needStopBackupInIphone() {
        showErrorPage(
            UIUtils.getString(requireContext(), R.string.wait_iphone_backup_finish),
            TransferFailType.TransferRetry
        )
    }

    private var errorCode = 0 //记录备份过程中出现的错误码

    /**
     * Does real work on every fifth call. It compares free storage with 300 * 1024 * 1024 =
     * 314,572,800 bytes. Below that it cancels the backup and shows the space page. startTransfer
     * stops on false; from the progress path the return value is ignored.
     */
    private fun checkLastSpace(): Boolean {
        if (++androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val lastSpace = ToolUtil.getAvailableStore()
            //输出日志
            KLog.e(TAG, "transfer android device space=$lastSpace")

            if (lastSpace < 300 * 1024 * 1024) { //android设备空间小于300m，取消备份
                KLog.e(TAG, "transfer space not enough  ！！！")
                ConnectManager.getConnectManager().cancelBackup((TAG))
                tipSpace()
                return false
            }
        }
        return true
    }

    /**
     * The RestartApp type makes the retry button finish the activity.
     */
    internal fun restartApp() {
        KLog.d("restartApp--income")
        showErrorPage(
            UIUtils.getString(requireContext(), R.string.restart_app),
            TransferFailType.RestartApp
        )
    }

    /**
     * Cancels the backup and clears callbacks before popping back to the OTG connect page on the
     * main thread.
     */
    private fun toConnectPage() {
        callOnFinish()
        launchOnMain {
            Navigator.Popto(this@I2ATransferDataMainFragment, I2AOTGConnectFragment())
        }
    }

    /**
     * Reads the stored result as "flag,uuid". For example, "true,ABC" checks <tmp>ABC/Manifest.db
     * and the app data folder under <tmp>ABC/. Only the first two comma-separated fields are used.
     */
    internal fun goToNextPage() {
        launchOnIo {
            val readTransResult = transferViewModel.readTransResult()
            KLog.d(TAG, "readTransResult=$readTransResult")
            // An empty result or one without a comma goes to the missing-info path on the main
            // thread.
            if (TextUtils.isEmpty(readTransResult) || !readTransResult.contains(",")) {
                val result = this@I2ATransferDataMainFragment
                withContext(Dispatchers.Main, GoToNextPageNoTmpLambda(result, null) as suspend CoroutineScope.() -> Unit)
                return@launchOnIo
            }
            val split = readTransResult.split(",")
            val resultFlag = split[0]
            val uuid = split[1]
            val manifestDb = "${getTmpDbPath()}$uuid/Manifest.db"
            val iosBackDir = "${getTmpDbPath()}$uuid/${
                IOSBackupDataHelper.getIosDataName(
                    transferViewModel.getTransType()
                )
            }"
            KLog.d(TAG, "manifestDb = $manifestDb")
            KLog.d(TAG, "iosBackDir = $iosBackDir")
            var iosBackDirSize = FileUtils.getFileSize(iosBackDir)
            var manifestDbSize = FileUtils.getFileSize(manifestDb)
            KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
            KLog.d(TAG, "manifestDbSize = $manifestDbSize")
            val isAllFileOk = iosBackDirSize > 0 && manifestDbSize > 0
            // The flag must be exactly "true", and both paths must have a size above 0.
            if (!isAllFileOk || resultFlag != "true") {
                // The not-ready path runs only while the fragment is attached and still has a
                // view.
                if (isAdded && !isDetached && !isRemoving && view != null) {
                    withContext(Dispatchers.Main, GoToNextPageFailedLambda(this@I2ATransferDataMainFragment, null) as suspend CoroutineScope.() -> Unit)
                }
                return@launchOnIo
            }
            // The success event carries the run duration and the size of the whole per-device
            // folder.
            I2ATransferEventAction.i2aCopyIOSBackupSuccessEvent(
                System.currentTimeMillis() - this@I2ATransferDataMainFragment.transferStartTime,
                FileUtils.getFileSize("${getTmpDbPath()}$uuid")
            )
            withContext(Dispatchers.Main, GoToNextPageLambda(this@I2ATransferDataMainFragment, iosBackDir, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Unlike goToNextPage, this builds its paths from the current device key UUID, not the stored
     * result. Both sizes must be above 0, so a zero-byte Manifest.db gives false.
     */
    internal suspend fun checkAllFileIsOk(): Boolean {
        val uuid: String = connectViewModel.getDeviceTransKeyUUID()
        val manifestDb = "${getTmpDbPath()}${uuid}/Manifest.db"
        val iosBackDir = "${getTmpDbPath()}${uuid}/${
            IOSBackupDataHelper.getIosDataName(
                transferViewModel.getTransType()
            )
        }"
        KLog.d(TAG, "manifestDb = $manifestDb")
        KLog.d(TAG, "iosBackDir = $iosBackDir")
        var iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        var manifestDbSize = FileUtils.getFileSize(manifestDb)
        KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")
        KLog.d(TAG, "manifestDbSize = $manifestDbSize")
        return !(iosBackDirSize <= 0 || manifestDbSize <= 0)
    }

    /**
     * Last whole-number progress. setNewFragment and the cancel codes zero it, and it is set to
     * 100 when the native call returns.
     */
    private var progressNum = 0 //传输进度

    /**
     * Asks for confirmation only while the transferring page is shown. On any other page it
     * cancels and leaves at once.
     */
    private fun showQuitDialog() {
        if (currentFragment is TransferingToAndFragment) {
            Navigator.Dialog(
                this,
                AlertDialog().setContent(
                    UIUtils.getString(
                        requireContext(),
                        R.string.cancel_trans
                    )
                ).setSure(
                    UIUtils.getString(
                        requireContext(),
                        R.string.yes
                    )
                ).setCancel(
                    UIUtils.getString(
                        requireContext(),
                        R.string.cancel
                    )
                )
                    .setOnSureClickListener {
                        callOnFinish()
                        Navigator.Back(this)
                    })
        } else {
            callOnFinish()
            Navigator.Back(this)
        }
    }

    /**
     * The connection callbacks are only logged on this page.
     */
    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        KLog.e(TAG, "onConnectResult--State:" + result.state)
    }

    override fun onUserInteraction(userInteraction: ConnectJNI.ConnectUserInteraction?) {
        KLog.e(TAG, "onUserInteraction--")
    }

    override fun onStepChange(step: Int) {
        KLog.e(TAG, "onStepChange--$step")
    }

    /**
     * If the run has ended (progress 100 and finishResult 0 or 1) and the page returns from a
     * pause, the outcome is checked again through goToNextPage. Any page change after the end
     * zeroes progress, so no re-check happens then.
     */
    override fun onResume() {
        super.onResume()
        KLog.d(TAG, "$activityOnPause && $progressNum && $finishResult")
        if (activityOnPause && progressNum == 100 && finishResult != -1) {
            goToNextPage()
        }
        activityOnPause = false
    }


    override fun onPause() {
        super.onPause()
        activityOnPause = true
    }

    /**
     * Stops the native backup and detaches this fragment from ConnectManager.
     */
    private fun callOnFinish() {
        ConnectManager.getConnectManager().cancelBackup(TAG)
        clearCallback()
    }

    /**
     * The handler is emptied and set to null before the callbacks are cleared, so queued progress
     * or end messages cannot change pages after the view is gone. A "destroyed in progress" event
     * is sent only while no result exists and progress is below 99.
     */
    override fun onDestroyView() {
        resetBrightness()
        KLog.e(TAG, "onDestroy--unRegisterReceiver")
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        clearCallback()
        Toaster.cancel()
        try {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (finishResult == -1 && progressNum < 99) {//异常进行中页面销毁
            Tracker.trackEvent(
                "To_Android_Transfer_Error_Msg",
                mapOf("action" to "Transfer_Destroy_In_Progress")
            )
        }
        super.onDestroyView()
    }

    /**
     * Removes both listeners registered under TAG and resets the manager's tag.
     */
    internal fun clearCallback() {
        ConnectManager.getConnectManager().setmCallBack(TAG, null)
        ConnectManager.getConnectManager().setmOnConnect(TAG, null)
        ConnectManager.getConnectManager().reSetTag()
    }

    /**
     * Every pending message, including progress, a delayed end and the polls, is removed before
     * the failure page is shown, so none of them can replace it.
     */
    private fun showErrorPage(errorMsg: String, errorId: TransferFailType) {
        transferFailType = errorId
        mHandler?.removeCallbacksAndMessages(null)
        setNewFragment(TransferPage.Failed, errorMsg)
    }

    /**
     * Hides any loading view and shows a dialog whose only action leads back to the connect page.
     */
    internal fun lostDeviceConnect() {
        hideLoading()
        KLog.e(TAG, "lostDeviceConnect--income")
        Navigator.Dialog(
            this@I2ATransferDataMainFragment,
            AlertDialog().setContent(
                UIUtils.getString(
                    requireContext(),
                    R.string.device_lost_tip
                )
            ).setSure(getString(R.string.try_again))
                .setOnSureClickListener {
                    toConnectPage()
                })
    }

    /**
     * Used both to choose a page in setNewFragment and as the action value posted by child pages.
     * In setNewFragment, WhatsappInstaled, TransferDone and StartTransfer fall through to the
     * transferring page.
     */
    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed, //整体失败，这里包含了断开链接/设备异常等错误
        NoTmp //tmp文件为空
    }

    /**
     * Set by showErrorPage and read by onFragmentCallback when the failure page's retry button is
     * pressed.
     */
    enum class TransferFailType {
        NoSpacesAndroid,//传输失败原因--安卓空间不足
        RestartIphone,//ios设备异常,需要重启手机重新连接
        RestartApp, //ios因为ssl证书的问题，需要重启app
        TransferRetry,//无任何其他限制---重试即可
        NoInstallWhatsApp,//没有安装wa或者wb
        NeedPassWord//需要密码
    }

}
