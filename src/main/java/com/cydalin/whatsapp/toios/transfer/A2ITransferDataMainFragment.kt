/*
 * A fragment that runs one transfer session: it keeps the screen on, reads the expected duration
 * and merge flag on an IO coroutine, and goes on to main-thread setup only when the device key
 * UUID is present. Otherwise it reports a lost connection. A back-press callback, an OTG-status
 * observer and a step-page observer all route into the page-switching and back-press logic.
 * initView resets the per-run flags and registers this fragment as the transfer callback with
 * ConnectManager under TAG, before ConnectManager is initialised.
 *
 * Tracks a data transfer's progress and completion on a transfer screen, and receives transfer
 * callbacks through ConnectJNI.onTransferCallBack. startTimeTask runs a background loop that wakes
 * every three seconds and, on every 59th wake, nudges a stalled progress value by posting it to
 * mHandler. onResume handles a lost device and may continue to a merge step. finishTransfer
 * switches to the final step page only once. The companion flags are shared by every instance.
 *
 * Maps error reports from a native transfer engine onto the error pages of the Android-to-iOS
 * WhatsApp data transfer screen. The fragment extends A2IConnectBaseFragment and implements
 * ConnectJNI.onTransferCallBack. recordErr reads a Message whose arg1 is the step and arg2 the
 * result code. It keeps only the first non-zero code in errorCode and sets failReson. Most codes
 * then either open a TransferPage through setNewFragment, show a tip, call lostDeviceConnect or
 * restartApp. The isWaiting and doDataTransfer flags, together with mHandler, delay a retry while
 * a cancel finishes.
 *
 * Drives the transfer screen: it tracks progress and transfer flags, and swaps a child page into
 * the container according to the requested TransferPage. setNewFragment is the single switch
 * point; each branch sets the toolbar title, resets brightness where needed, and either updates
 * the child already shown when it has the same type or builds a new one, which a replace
 * transaction then installs. waitForRestartTask clears the transfer flags, cancels the subscribe
 * job and restarts whichever transfer direction isTransToAndroid selects. The flags in the
 * companion object are shared by every instance.
 *
 * Reacts to page events from a transfer flow: onFragmentCallback takes a TransferPage value, acts
 * on OpenFindMyPhone and Failed, and only logs the other values. On a Failed event, the
 * transferFailType field picks the recovery step. Each recovery path that restarts first cancels
 * any running subscribe job, clears doDataTransfer and sets progressNum back to 1. File work runs
 * through launchOnIo, and results go back to the main dispatcher only while that coroutine is
 * still active.
 *
 * Runs the Android-to-iOS chat data transfer through ConnectManager and keeps call-log file
 * duplicates. transferStartToIos records elapsed time, then moves to the UI thread and launches
 * transferStartToIosAction on an IO coroutine. transferDataByStep sends the current tmpPath and
 * device keys to the native transfer for one step. tmpPath must be set before either transfer or
 * copy runs. The companion object holds flags that all instances share.
 *
 * Prepares a transfer's working data and reports failures during merging. It builds a temp
 * directory from bundled database templates and an optional contacts folder. When a merge goes
 * wrong, it restores call-log files from their "_copy" snapshots. A merge failure is sent as a
 * message to a handler, gated by the isWaiting and isFragmentRunning flags. tmpPath must be
 * assigned before rollbackCallLogData runs.
 *
 * Stages WhatsApp data for an Android-to-iOS transfer by copying files into a temporary directory,
 * and the fragment also receives ConnectJNI transfer callbacks. prepareBackupDirAndData always
 * copies three fixed files, then copies stickers, contacts, wallpapers and chat settings according
 * to flags read from transferMainViewModel. It ends by measuring the copied and source databases
 * so a caller can compare them. It also resets hadClearCache once staging is done.
 *
 * Runs the media-copy stage of a transfer: when storage permission is missing and the staged
 * database has content, it reads the file list from that database, splits it across up to eight
 * runnables on a shared executor, and polls a shared map until each runnable reports done. The map
 * is keyed by the first path of each chunk, and each runnable's callback sets the entry for the
 * string it passes to true. While polling, progress moves from 50 to 60 on the main thread.
 * Afterwards the database paths are rewritten, first from a prefix taken from a media path and
 * then generally.
 *
 * Runs the error and storage checks for an Android-to-iPhone WhatsApp transfer. Each failure ends
 * in showErrorPage with a TransferFailType that says what went wrong. The storage checks compare
 * ToolUtil.getAvailableStore() with sizes taken from the transfer view model or read from backup
 * files. copyOldContactBackupFile copies an older contact backup into tmpPath under the device
 * transfer UUID. The companion fields are shared by every instance of the fragment.
 *
 * Runs the Android-to-iPhone WhatsApp transfer screen. Native transfer callbacks report progress
 * and step results, and these are only posted as Message objects to mHandler, while the fragment
 * swaps child pages and handles back presses. progress_cb remaps each stage's raw percentage into
 * one overall value that never moves back, based on doTransferStep and isNeedMergeIosData.
 * Failures go through showErrorPage, which drops queued handler messages before showing the failed
 * page on the main thread. Destroying the view runs onLivePageCall, which cancels jobs, raises
 * interrupt flags and deletes the temp folder at tmpPath.
 *
 * A fragment that runs a transfer session and receives ConnectJNI transfer callbacks.
 * setUIArgumentsMergeToAnd resets the session state, shows the Transfering page and registers this
 * fragment with ConnectManager under TAG. It then checks the device key and any earlier data on an
 * IO coroutine, and hands each outcome to the main thread. cancelWorkRightNow undoes that
 * registration and cancels the running job. Screen brightness is lowered and restored through the
 * activity window's attributes.
 *
 * Turns transfer error messages into UI reactions: the failure page, tip dialogs, toasts or the
 * lost-device flow, with arg1 as the error code, arg2 passed on to failReason and obj as optional
 * extra text. The first nonzero code is latched in errorCode, and later messages are ignored until
 * a branch clears it; only the unlock-wait and unlock-success codes do so. progressNum separates
 * the backup phase from the transfer phase and decides how a read timeout is handled. mHandler
 * carries the delayed 4100 message that is rescheduled while a cancel is in progress. Exceptions
 * thrown while handling a code are caught and only logged.
 *
 * Tracks a native backup for this transfer screen and turns its results into UI steps. Native
 * progress and result callbacks are packed into Messages and handed to mHandler, which must be set
 * before they arrive. Free space on the Android side is checked on a throttled count, and a
 * shortage cancels the backup and shows an error page plus a dialog. After the files finish, the
 * saved merge result is parsed into a directory path whose size decides what toNextStep receives.
 * The companion flags are static, so every instance shares them.
 *
 * Checks that a received iOS backup folder holds data, and shows a loading message on the UI
 * thread before deleting data and starting again on an IO coroutine. Paths are built from the
 * cache path, the fixed merge folder, the device key UUID and the iOS data name.
 *
 * Runs a chat-app backup transfer through ConnectManager and reports the outcome back to the UI.
 * startIosToAndroidTransfer registers this fragment as the transfer callback, checks that the
 * device is still connected and that there is enough space, then shows the transferring page. An
 * IO coroutine then runs a step-1 check and removes the temp folder. If the check passes, it calls
 * socialAppIOSBackupToAndroid and saves the result. The outcome is kept in finishResult and
 * progressNum, then posted to mHandler as message 4099.
 *
 * Turns transfer events into screen changes and stored state. MyHandle receives step, progress and
 * end messages on a given Looper and reads and writes fields of the fragment. Step messages (what
 * 257) store the step, record errors and run step-specific work. At backup steps this means
 * increasing a stored counter or launching the target app. Progress messages push progressNum to
 * the current TransferingFragment. End messages (259, 4099) carry a Boolean obj: true leads to
 * success handling, and false leads to the Failed page unless errorCode is in a fixed list.
 *
 * Delegates to restartApp, with no checks or state changes of its own.
 *
 * Picks the step that follows a search for an iOS backup: stop early, or store the backup path and
 * go on.
 *
 * Deletes the given directory in the background, hides loading, stores a false merge result, then
 * starts the iOS-to-Android transfer.
 *
 * Moves the device's temporary database to a timestamped path, then on the main dispatcher deletes
 * that path and restarts the transfer.
 *
 * Either sets up the merge UI or starts the transfer, depending on isNeedMergeIosData, and starts
 * the timer task in both cases.
 *
 * Shows a yes/no dialog saying merge data already exists, with the formatted transfer time. "No"
 * deletes and restarts. "Yes" saves the merge choice on an IO coroutine and posts a delayed
 * handler message.
 *
 * Passes lost-connection handling straight to lostDeviceConnect, adding no logic.
 *
 * Writes an error-level trace, then calls startIosToAndroidTransfer directly with no checks.
 *
 * Resets transfer state, cancelling any active subscription and setting progress to 1, then
 * restarts the transfer in the current direction.
 *
 * When res is true, restarts the transfer in the current direction; false does nothing.
 *
 * Saves false as the need-to-merge-iOS-data flag in the view model.
 *
 * Runs transfer step 4 (transfer and restore command), then reports the result to the fragment's
 * handler on the main thread. It times the step from the caller's start time and resets the saved
 * step 2 and 3 progress on failure. It then posts message 259 carrying the Boolean result.
 */
package com.cydalin.whatsapp.toios.transfer

import android.annotation.SuppressLint
import kotlin.jvm.internal.Ref
import com.velrerio.DataParseManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.connection.ConnectJNI
import com.connection.ConnectJNIUtil
import com.connection.ConnectManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.launchOnScopeIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgAuthFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgDeniedAuthFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.otherview.TransferLeaveDialog
import com.cydalin.whatsapp.toios.otherview.UserQuestionnaireDialog
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.data_copy.FileCopyByUriFromWARunnable
import com.cydalin.whatsapp.toios.transfer.transfer.TransferFailFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferIosUpFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import com.cydalin.whatsapp.toios.transfer.transfer.merge_data.TempEmptyToAndFragment
import com.cydalin.whatsapp.toios.utils.TransferManager
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import com.cydalin.whatsapp.toios.utils.WhatsAppDataDealUtils
import com.cydalin.widget3.toast.Toaster
import com.walogin.FileUtils
import java.io.File
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {
    val viewModel by activityViewModels<A2iViewModel>()

    val transferMainViewModel by activityViewModels<A2ITransferDataMainViewModel>()

    private var failReson = ""

    var mHandler: MyHandle? = null

    var doTransferStep = 0

    private var transferStep = 0

    private var transferJniStep = 0

    var progressNum = 1

    var progressPreviousNum = 1

    var doDataTransfer = false

    var backDoneTime = 0L

    private var restoreDoneTime = 0L

    var startTime = 0L

    private var timeStep1 = 0L

    private var timeStep2 = 0L

    private var timeStep3 = 0L

    var timeStep4 = 0L

    private var timeDataCopy = 0L

    var subscribe: Job? = null

    private var isIncome = false

    var isWaiting = false

    var isNeedMergeIosData = false

    private var isAFinish = false

    var isFragmentRunning = false

    var isDeviceDisConnect = false

    private var redirectDone = false

    private var isReportBattery = false

    var isTransToAndroid = false

    private var isCheckFindMyPhone = false

    private var failReasonRepeat = false

    private var subscribeLooper: Job? = null

    private var backCallback: OnBackPressedCallback? = null

    var currentFragment: BaseFragment<*>? = null

    var errorCode = 0

    var tmpPath = ""

    /**
     * Built once, when the fragment is constructed, by appending "/connection/" to the storage log
     * directory.
     */
    private val transferLogDir = FileUtils.getStorageLogDir() + "/connection/"

    private var tmpDbPath = ""

    private var hadClearCache = true

    private var androidSpaceCheckCount = 0

    private var stepAndResult = ""

    private var cancelTaskCount = 0

    private var transferFailType: TransferFailType = TransferFailType.TransferRetry

    private var phoneBrightness = 1.0f

    /**
     * A value of -1 means no estimate. If the stored transfer size is positive, initData replaces
     * it with an estimate based on that size.
     */
    var transferTime = -1L

    private var finishResult = -1

    /**
     * Guarantees a failed dialog that has been requested is shown only once per request, even when
     * back is pressed again and again.
     */
    private inner class NeedShowFailedDialogOnBackPress {
        // 此类中展示弹窗，统一在onBackPress中展示
        var showFlag = false // 防止反复横跳
        var needShow = false

        // 表明可以展示了
        fun ableShow(): Boolean {
            // Example: with needShow true and showFlag false, this returns true and consumes the
            // request. A second call then returns false until needShow is set again and showFlag
            // is cleared.
            val can = needShow && !showFlag
            if (can) {
                showFlag = true
                needShow = false
            }
            return can
        }
    }

    /**
     * initData sets showFlag back to false, so a new view can show the dialog again.
     */
    private var needShowFailedDialogOnBackPress = NeedShowFailedDialogOnBackPress()

    enum class TransferFailType {
        // A2I失败类型
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,

        // A2A失败类型
        ToAndroidRetry,
        NoSpacesAndroidToAndroid;
    }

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

    /**
     * These fields are shared by every instance and outlive the fragment. initView resets
     * isTransfering, checkTime and isInThePage for each new run.
     */
    companion object {
        /**
         * Message codes for this screen. Each code is distinct, so messages of different kinds can
         * be told apart.
         */
        const val KEY_PROGRESS = 0x100
        const val KEY_STEP = 0x101
        const val KEY_MEG_END = 0x103
        const val KEY_PROGRESS_ANDROID = 0x1000
        const val KEY_STEP_ANDROID = 0x1001
        const val QUERY_TRANS_STATUS_ANDROID = 0x1004
        const val KEY_MEG_END_ANDROID = 0x1003
        const val KEY_WAITING_TASK = 0x105
        private const val TAG = "A2ITransferDataMainFragment"
        var isTransfering = false
        var checkTime = 1
        var finishTime = 0L
        var isInThePage = false
        /**
         * These what codes are the only way the callbacks below reach mHandler, so its handling
         * must use the same values.
         */
        const val MSG_BACKUP_PROGRESS = 4096
        const val MSG_BACKUP_RESULT = 4097
        const val MSG_DEAL_IOS_BACK_DATA_WITH_LOCAL = 4099

        // Minimum free space on the Android device during transfer (300 MB)
        const val lastTransferSpace = 314572800L

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 防止锁屏
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The activity's view models are made here, on the main thread. Left to their first use,
        // initView's and initData's IO work races the main thread to make them, and the page could
        // watch one instance while its child pages post to another.
        viewModel
        transferMainViewModel
        connectViewModel
    }

    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
        // The handler is bound to the main looper, so its messages run on the UI thread. initView
        // creates a new one as well.
        mHandler = MyHandle(Looper.getMainLooper(), this)
        launchOnIo {
            isNeedMergeIosData = transferMainViewModel.isNeedMergeIosData()
            transferTime = transferMainViewModel.getTransferWillNeedTime()
            // 没有预估时间时，按传输大小估算
            if (transferMainViewModel.getTransStore() > 0 && transferTime == -1L) {
                transferTime =
                    transferMainViewModel.getTransTimeByTransferSize(transferMainViewModel.getTransStore())
            }
            transferMainViewModel.setStartTransTime(0)
            val mUUid = connectViewModel.getDeviceTransKeyUUID()
            KLog.d(TAG, "initData--mUUid:$mUUid")

            // TextUtils.isEmpty treats both null and "" as empty, so a missing key leads straight
            // to lostDeviceConnect on this IO coroutine.
            if (!TextUtils.isEmpty(mUUid)) {
                // Setup switches to the Main dispatcher here, while the preceding view-model reads
                // stay on IO.
                withContext(Dispatchers.Main) {
                    initDataOnMainThread()
                }
            } else {
                KLog.d(TAG, "initData--keyUuid is null, call lostDevice")
                lostDeviceConnect()
            }
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // onHiddenChanged enables it only while the fragment is shown.
        backCallback = activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            true
        ) {
            // 获取是否展示弹窗，并及时设置标志
            if (isVisible && !onBackPress()) {
                viewModel.updateStepPage(StepPage(2, 0))
            }
        }
        needShowFailedDialogOnBackPress.showFlag = false

        connectViewModel.connectOTGStatus.observe(viewLifecycleOwner) {
            // The observer reacts only on step page index 1, while the fragment is visible and
            // before a redirect is done. In that case it goes back to the Transfering page.
            if (viewModel.a2iUiState.value.stepPage.index != 1) return@observe
            KLog.e(TAG, "connectState--DeviceDetachedEvent，transferStep：$transferStep,transferJniStep:$transferJniStep")
            if (!isVisible) return@observe
            if (redirectDone) return@observe
            launchOnMain {
                onFragmentCallback(TransferPage.Transfering)
            }
        }
        // 监听全局弹窗跳转
        transferMainViewModel.transStepPage.observe(viewLifecycleOwner) {
            // Page changes are ignored while the fragment is hidden or has no view, so
            // onFragmentCallback never runs without a view.
            if (!isHidden && view != null) {
                onFragmentCallback(it)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The callback is changed only while the fragment is attached with a live view. It is
        // created in initData, so before that it can be null.
        if (isAdded && !isDetached && !isRemoving && view != null) {
            backCallback?.isEnabled = !hidden
        }
    }

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        // Every per-run flag and counter is reset below, so nothing from an earlier run carries
        // over into this one.
        setNewFragment(TransferPage.Transfering)
        isReportBattery = false
        isTransfering = false
        isInThePage = true
        isDeviceDisConnect = false
        hadClearCache = true
        isAFinish = false
        redirectDone = false
        progressNum = 1
        doDataTransfer = false
        subscribe = null
        isWaiting = false
        stepAndResult = ""
        isTransToAndroid = false
        isCheckFindMyPhone = false
        isFragmentRunning = true
        doTransferStep = 0
        transferStep = 0
        checkTime = 1
        progressPreviousNum = 1
        mHandler = MyHandle(Looper.getMainLooper(), this)
        // The calls run in this order: register TAG, attach this fragment as the callback, then
        // initialise with the log directory, so the callback is already in place when init runs.
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().setmCallBack(TAG, this)
        ConnectManager.getConnectManager().init(FileUtils.getStorageLogDir())
    }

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
                            message.what = KEY_PROGRESS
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
                // branch shows nothing, such as -2000.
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
                            KLog.e("${transferMainViewModel.getTransAppName()} app not install")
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
                                transferMainViewModel.saveIsTransFinishStep2(false)
                                transferMainViewModel.saveIsTransFinishStep3(false)
                                transferMainViewModel.setToIosStepFirstPath("")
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
                        } else {
                            setNewFragment(TransferPage.Failed)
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

    /**
     * Clears isTransfering, isWaiting and doDataTransfer before a retry, so no stale state carries
     * over; nothing restarts while isDeviceDisConnect is set.
     */
    private fun waitForRestartTask() {
        isTransfering = false
        isWaiting = false
        doDataTransfer = false
        if (!isDeviceDisConnect) {
            subscribe?.let {
                // Only an active job is cancelled, so the previous subscription is stopped before
                // the transfer starts again.
                if (it.isActive) {
                    it.cancel()
                }
            }
            KLog.d("A2ITransferDataMainFragment", arrayOf("wait finish startTransfer"))
            // The direction decides the restart: true restarts the iOS-to-Android path, false the
            // default transfer.
            if (isTransToAndroid) {
                startIosToAndroidTransfer()
            } else {
                startTransfer()
            }
        }
    }

    /**
     * Logs the reason and returns it unchanged; state has no effect on the result.
     */
    private fun failReason(reason: String, state: Int): String {
        KLog.e("failReson--" + reason)
        return reason
    }

    /**
     * The title change is posted through launchOnMain rather than applied inline.
     */
    private fun initToolBarText(msg: String) {
        launchOnMain {
            viewModel.changeMainPageTitle(msg)
        }
    }

    /**
     * Returns false and does nothing when the fragment is not added, visible and holding a view;
     * otherwise returns true once the page is handled. withTitle is only logged.
     */
    private fun setNewFragment(
        page: TransferPage,
        withTitle: Boolean = true, msg: String? = ""
    ): Boolean {
        // Checked before context, child fragments or the view are touched.
        if (!isAdded || isDetached || isRemoving || isHidden || view == null) {
            return false
        }
        // Cleared on every accepted page switch, Transfering included.
        isTransfering = false
        KLog.d("A2ITransferDataMainFragment", arrayOf("setNewFragment into page name --" + page.name))
        var currentRepeat = false

        // Example: with progressNum at 40, a Failed page sets it to 1; a later Transfering page
        // that reuses its child then shows 1 unless progress was updated in between.
        if (TransferPage.Transfering != page) {
            progressNum = 1

        }
        needShowFailedDialogOnBackPress.needShow = true
        when (page) {
            TransferPage.UnlockPhone -> {
                val toolBarText =
                    UIUtils.getString(context, R.string.to_ios_feedback_trans_fail)
                initToolBarText(toolBarText)
                resetBrightness()
            }


            TransferPage.OpenFindMyPhone -> {
                failReasonRepeat = false
                resetBrightness()
                val toolBarText = UIUtils.getString(context, R.string.find_phone)
                initToolBarText(toolBarText)
                // If the find-my-phone child is already shown, only a toast appears and no
                // transaction is made.
                currentRepeat = this.currentFragment is TransferIosUpFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat")
                    Toaster.show(
                        UIUtils.getString(
                            context,
                            R.string.find_phone_title
                        )
                    )
                } else {
                    this.currentFragment =
                        TransferIosUpFragment()
                }
            }
            TransferPage.Transfering -> {
                needShowFailedDialogOnBackPress.needShow = false
                failReasonRepeat = false
                val toolBarText = UIUtils.getString(context, R.string.transfering_data)
                initToolBarText(toolBarText)

                // A reused child gets the current progressNum; a new child always starts at 1.
                currentRepeat = this.currentFragment is TransferingFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat：${progressNum}")
                    (this.currentFragment!! as TransferingFragment)
                            .showProcess(progressNum)
                } else {
                    this.currentFragment =
                        TransferingFragment()
                    (this.currentFragment!! as TransferingFragment)
                            .showProcess(1)

                }
                // The estimate runs on IO only when the stored size is positive and transferTime
                // is -1, and it is not awaited before the check below.
                launchOnIo {
                    if (transferMainViewModel.getTransStore() > 0 && transferTime == -1L) {
                        transferTime = transferMainViewModel.getTransTimeByTransferSize(transferMainViewModel.getTransStore())
                    }
                }

                KLog.d("transferTime==" + transferTime)
                // Remaining time is shown only when positive, formatted through
                // R.string.remaining_time and TimeUtil.formatSecondToTimeStr.
                if (transferTime > 0) {
                    (this.currentFragment!! as TransferingFragment).showTransferTime("${String.format(UIUtils.getString(context, R.string.remaining_time), TimeUtil.formatSecondToTimeStr(transferTime))}")
                }
            }

            TransferPage.Failed -> {
                KLog.e("A2ITransferDataMainFragment", arrayOf("setNewFragment--Failed"))
                resetBrightness()
                val toolBarText =
                    UIUtils.getString(context, R.string.to_ios_feedback_trans_fail)
                initToolBarText(toolBarText)


                currentRepeat = this.currentFragment is TransferFailFragment
                if (currentRepeat) {
                    KLog.d("currentFragment is repeat")
                    // A null msg leaves the message untouched; only the first message after the
                    // flag is cleared is applied.
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        (this.currentFragment!!
                                as TransferFailFragment).setFailMsg(
                            msg
                        )
                    }

                } else {
                    // A new failure page is created with tmpPath.
                    val fragment =
                        TransferFailFragment.getInstance(tmpPath)
                    this.currentFragment = fragment
                    if (!failReasonRepeat && msg != null) {
                        failReasonRepeat = true
                        fragment.setFailMsg(msg)
                    }
                }
            }
            TransferPage.NoTmp -> {
                resetBrightness()
                KLog.e("A2ITransferDataMainFragment", arrayOf("setNewFragment--NoTmp"))
                val toolBarText = UIUtils.getString(context, R.string.copy_failed)
                initToolBarText(toolBarText)
                // NoTmp, Auth and DeniedAuth always build a new child, so showing the same page
                // twice still replaces it.
                this.currentFragment =
                    TempEmptyToAndFragment()
            }
            TransferPage.Auth -> {
                KLog.i("A2ITransferDataMainFragment", arrayOf("setNewFragment--Auth"))
                val toolBarText = UIUtils.getString(context, R.string.otg_usb_auth_interrupt_title)
                initToolBarText(toolBarText)
                this.currentFragment =
                    OtgAuthFragment()
            }
            TransferPage.DeniedAuth -> {
                KLog.i("A2ITransferDataMainFragment", arrayOf("setNewFragment--DeniedAuth"))
                val toolBarText = UIUtils.getString(context, R.string.otg_usb_auth_interrupt_title)
                initToolBarText(toolBarText)
                this.currentFragment =
                    OtgDeniedAuthFragment()
            }
            else -> {
                // currentRepeat stays false here, so the transaction below replaces the container
                // again with the unchanged child, tagged with this page's name.
                needShowFailedDialogOnBackPress.needShow = false
                KLog.d(
                    "A2ITransferDataMainFragment",
                    arrayOf("setNewFragment page --" + page.name + " withTitle --" + withTitle + " msg--" + msg)
                )
            }
        }
        // Rechecked after the branches and before the transaction; by this point the title update
        // may already have been posted.
        if (!isAdded || isDetached || isRemoving || isHidden || view == null) {
            return false
        }
        // A repeat skips the transaction so the live child keeps its state;
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved.
        if (!currentRepeat && !isHidden && view != null) {
            this.currentFragment?.let {
                childFragmentManager.beginTransaction()
                        .replace(
                            R.id.ll_container,
                            it,
                            page.toString()
                        )
                        .commitAllowingStateLoss()

            }
        }

        // true also covers the repeat case, where no transaction was made.
        return true
    }

    private fun onFragmentCallback(pageType: TransferPage) {
        when (pageType) {
            TransferPage.Transfering -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--Transfering")
            }
            TransferPage.UnlockPhone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--UnlockPhone")
            }
            TransferPage.OpenFindMyPhone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--OpenFindMyPhone")
                // Stopping the previous job and flag before the step-1 run keeps the old transfer
                // from running alongside the new one.
                doDataTransfer = false
                subscribe?.let {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                progressNum = 1
                // 检测后继续传输备份
                if (isDeviceDisConnect) {
                    KLog.d("OpenFindMyPhone but device lost")
                    lostDeviceConnect()
                    return
                }
                launchOnIo {
                    if (TextUtils.isEmpty(tmpPath)) {
                        tmpPath =
                            transferMainViewModel.getAppCacheDataPath() + "/tmp/" + System.currentTimeMillis()
                    }
                    // isCheckFindMyPhone is true only while transferDataByStep(1) runs, and
                    // errorCode is zeroed first so a code from an earlier run cannot carry over.
                    isCheckFindMyPhone = true
                    errorCode = 0
                    val isSuccess = transferDataByStep(1)
                    isCheckFindMyPhone = false
                    // The temporary folder is deleted and tmpPath is cleared whether the step
                    // succeeded or not, so the next run creates a fresh folder.
                    transferMainViewModel.deleteOldFile(tmpPath)
                    tmpPath = ""
                    // If this coroutine was cancelled during the step, the result is dropped
                    // instead of being passed to the page.
                    if (!isActive) {
                        return@launchOnIo
                    }
                    withContext(Dispatchers.Main) {
                        updateTransferResult(isSuccess)
                    }
                }
            }
            TransferPage.Failed -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--Failed")
                // A lost device overrides every failure type and exits early, which also skips the
                // transferFailType reset at the end of this branch.
                if (isDeviceDisConnect) {
                    KLog.d("A2ITransferDataMainFragment", "device disConnect")
                    lostDeviceConnect()
                    toSelectPage()
                    return
                }
                resetPage()
                // Saves false for the merge flag on the IO dispatcher, then restarts the transfer
                // from progress 1 on the current thread.
                if (transferFailType == TransferFailType.NoSpacesAndroidToAndroid) {
                    launchOnIo {
                        transferMainViewModel.saveNeedMergeIosData(false)
                    }
                    progressNum = 1
                    startTransfer()
                } else if (transferFailType == TransferFailType.NeedPassWord) {
                    // A password failure moves the flow to step page (3, 4) without cancelling the
                    // backup.
                    viewModel.updateStepPage(StepPage(3, 4))
                } else if (transferFailType == TransferFailType.ToAndroidRetry) {
                    if (!isDeviceDisConnect) {
                        startIosToAndroidTransfer()
                    } else {
                        lostDeviceConnect()
                    }
                } else if (transferFailType == TransferFailType.NoSpacesAndroid) {
                    // First NoSpacesAndroid failure: show a loading message and free cache space
                    // before retrying.
                    if (!hadClearCache) {
                        showLoading(
                            UIUtils.getString(
                                context,
                                R.string.clearing_cache
                            )
                        )
                        launchOnIo {
                            hadClearCache = true
                            KLog.d("A2ITransferDataMainFragment", "clear tmp begin")

                            // In both the /tmp/ and /temp/ folders, every entry whose full path differs
                            // from firstPath is passed to deleteFolderFile; list() returns null
                            // for a missing folder, and the ?. call then skips it.
                            val firstPath = transferMainViewModel.getToIosStepFirstPath()
                            val tempPath = StringBuilder()
                                .apply {
                                    append(transferMainViewModel.getAppCacheDataPath())
                                    append("/tmp/")
                                }.toString()
                            val folderPath = File(tempPath)
                            val fileList = folderPath.list()
                            fileList?.forEach {
                                // 清除无关的文件
                                if (tempPath + it != firstPath) {
                                    FileUtils.deleteFolderFile(tempPath + it, true)
                                }
                            }

                            val tempPath2 = StringBuilder()
                                .apply {
                                    append(transferMainViewModel.getAppCacheDataPath())
                                    append("/temp/")
                                }.toString()
                            val folderPath2 = File(tempPath2)
                            val fileList2= folderPath2.list()
                            fileList2?.forEach {
                                // 清除无关的文件
                                if (tempPath2 + it != firstPath) {
                                    FileUtils.deleteFolderFile(tempPath2 + it, true)
                                }
                            }
                            KLog.d("A2ITransferDataMainFragment", "clear tmp end")
                            // A cancelled coroutine does not call clearTmpFinished, so the loading
                            // state is not finished from here.
                            if (!isActive) {
                                return@launchOnIo
                            }
                            withContext(Dispatchers.Main) {
                                clearTmpFinished()
                            }
                        }
                    } else {
                        KLog.d("A2ITransferDataMainFragment", "no need clear tmp ")
                        doDataTransfer = false
                        subscribe?.let {
                            if (it.isActive) {
                                it.cancel()
                            }
                        }
                        progressNum = 1
                        if (isTransToAndroid) {
                            startIosToAndroidTransfer()
                        } else {
                            startTransfer()
                        }
                    }
                } else if (transferFailType == TransferFailType.NeedReconnect) {
                    // NeedReconnect and RestartIphone both send the user back to the select page
                    // without cancelling the backup.
                    KLog.d("A2ITransferDataMainFragment", "lostDeviceConnect finish click")
                    toSelectPage()
                } else if (transferFailType == TransferFailType.RestartIphone) {
                    KLog.d("A2ITransferDataMainFragment", "-40 need restart iphone finish click")
                    toSelectPage()
                } else if (transferFailType == TransferFailType.RestartApp) {
                    KLog.d("A2ITransferDataMainFragment", "restartApp finish click")
                    // RestartApp cancels the backup before finishing the host activity; activity
                    // may be null if the fragment is detached, and then nothing is finished.
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    activity?.finish()
                } else if (transferFailType == TransferFailType.NoSpacesIphone) {
                    KLog.d("A2ITransferDataMainFragment", "tipSpace finish click")
                    // NoSpacesIphone and NoInstallWhatsApp both cancel the backup and return the
                    // flow to step page (3, 0).
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    viewModel.updateStepPage(StepPage(3, 0))
                } else if (transferFailType == TransferFailType.NoInstallWhatsApp) {
                    KLog.d("A2ITransferDataMainFragment", "NoInstallWhatsApp finish click")
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    viewModel.updateStepPage(StepPage(3, 0))
                } else {
                    // 传输页面点击重试 恢复状态
                    doDataTransfer = false
                    subscribe?.let {
                        if (it.isActive) {
                            it.cancel()
                        }
                    }
                    progressNum = 1
                    // isTransToAndroid chooses the restart direction, the same way as in the retry
                    // path after cache clearing.
                    if (isTransToAndroid) {
                        startIosToAndroidTransfer()
                    } else {
                        startTransfer()
                    }
                }
                // Resetting after handling means each recorded failure type drives one recovery
                // only, and later failures default to a plain retry.
                transferFailType = TransferFailType.TransferRetry
            }
            TransferPage.TransferDone -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--TransferDone")
            }
            else -> {
                KLog.d("A2ITransferDataMainFragment", "onFragmentCallback--${pageType.name}")
            }
        }
    }

    fun transferStartToIos(startTimeOfStep3: Long) {
        timeStep3 = System.currentTimeMillis() - startTimeOfStep3
        activity?.run {
            runOnUiThread {
                launchOnIo {
                    transferStartToIosAction(startTimeOfStep3)
                }
            }
        }
    }

    /**
     * 安卓导入到ios
     */
    suspend fun transferDataByStep(step: Int): Boolean {
        return try {
            transferJniStep = step
            transferMainViewModel.setTransferDataPath(tmpPath)
            // The store argument is getStartStore() when it is above 10, so 25 is passed as is.
            // Otherwise getTransStore() is used, so a start store of 8 falls back.
            ConnectManager.getConnectManager().socialAppAndroidToIOS2(
                connectViewModel.getDeviceTransKeyUUID(),
                connectViewModel.getDeviceTransKeyId(),
                transferMainViewModel.getWutsAppRootPath(""),
                tmpPath,
                ConnectJNIUtil.getSocialId(transferMainViewModel.getTransType().type),
                transferLogDir,
                false,
                if (transferMainViewModel.getStartStore() > 10) {
                    transferMainViewModel.getStartStore()
                } else {
                    transferMainViewModel.getTransStore()
                },
                step
            )
        } catch (ex: Throwable) {
            // Any Throwable from the call ends as false, not as an exception to the caller.
            ex.printStackTrace()
            false
        }
    }

    /**
     * 复制 android calllog 和 ios calllog 文件，生成 _copy 副本
     */
    private suspend fun copyCallLogData(mergeCallLogIOSFile: File) {
        // The copy source is this device-specific path, not mergeCallLogIOSFile, which only
        // decides whether copying happens.
        val originalIosPath = "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getCallLogIosDataName()}"
        val file1 = mergeCallLogIOSFile
        val copyIoSPath = "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}/${
            transferMainViewModel.getCallLogIosDataName()
        }_copy"
        if (file1.exists()) {
            val copyFile_android = File(copyIoSPath)
            // An old _copy file is removed before the new copy is written.
            if (copyFile_android.exists()) {
                copyFile_android.delete()
            }
            val result = FileUtils.copyFile(originalIosPath, copyIoSPath)
            KLog.d(
                "A2ITransferDataMainFragment",
                "calllog android copy res=$result"
            )

            // The second duplicate sits next to mergeCallLogIOSFile itself.
            val copyIosPath = "${file1.path}_copy"
            val copyFile = File(copyIosPath)
            if (copyFile.exists()) {
                copyFile.delete()
            }
            val result2 =
                FileUtils.copyFile(file1.path, copyIosPath)
            KLog.d(
                "A2ITransferDataMainFragment",
                "calllog ios copy res=$result2"
            )
        }

    }

    /**
     * 通话记录恢复出厂
     */
    private suspend fun rollbackCallLogData(mergeCallLogIOSFile: File) {
        // With tmpPath "/t", UUID "u" and name "c", this gives "/t/u/c", and the line below gives
        // "/t/u/c_copy".
        val callLogIosFilePath = tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" + transferMainViewModel.getCallLogIosDataName()
        val callLogOldFilePath = tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" + transferMainViewModel.getCallLogIosDataName() + "_copy"
        val iosData = File(callLogIosFilePath)
        val tmp = File(callLogOldFilePath)
        // The live file is replaced only when both the snapshot and the live file exist; otherwise
        // it is left untouched.
        if (tmp.exists() && iosData.exists()) {
            KLog.d("A2ITransferDataMainFragment", "call log ：merge fail,try copy old data to replace fail data")
            iosData.delete()
            FileUtils.copyFile(callLogOldFilePath, callLogIosFilePath)
            KLog.d("A2ITransferDataMainFragment", "call log ：merge fail,try copy old data to replace fail data,copy success,${FileUtils.getFileSize(iosData)}")
        }
        // The merge target follows the same sibling "_copy" snapshot convention.
        val dst = mergeCallLogIOSFile.path + "_copy"
        val dstFile = File(dst)
        if (dstFile.exists()) {
            mergeCallLogIOSFile.delete()
            FileUtils.copyFile(dst, mergeCallLogIOSFile.path)
        }
    }

    /**
     * 合并过程中出现问题
     */
    fun transferMergeFail() {
        // Failure is reported only while running and not waiting for a retry; otherwise it is just
        // logged.
        if (!isWaiting && isFragmentRunning) {
            errorCode = -101010
            val msg = Message()
            msg.what = KEY_MEG_END
            msg.obj = false
            // With no handler, the safe call drops the message.
            mHandler?.sendMessage(msg)
        } else {
            KLog.d("A2ITransferDataMainFragment", "waiting retry")
        }
    }

    private suspend fun prepareContactBackupDirAndData(tmpDataPath: String) {
        KLog.d(
            "A2ITransferDataMainFragment",
            "start Transfer--WhatsApp path:" +
                transferMainViewModel.getWutsAppRootPath("") +
                "start Transfer--tmpDataPath: $tmpDataPath" +
                " --ws_app.db- " + transferMainViewModel.getWssAppDbPath() +
                " --msgstore.db- " + transferMainViewModel.getNeedTransDataDb()
        )
        //文件夹不存在 ，新建一个
        val filesDir = File(tmpDataPath)
        try {
            // Only SecurityException is caught; if mkdirs returns false, the copies below still
            // run.
            filesDir.mkdirs()
        } catch (e: SecurityException) {
            KLog.e("A2ITransferDataMainFragment", "start Transfer--tmpDataPath:create dir error:$e")
        }
        val wss_app = File("$tmpDataPath/ws_app.db")
        FileUtils.copyFiles(UIUtils.getContext(),  "wss_app.db", wss_app)
        val msgstore = File("$tmpDataPath/msgstore.db")
        // A transfer type of 1 picks the "wb" template; any other value picks "wa".
        FileUtils.copyFiles(UIUtils.getContext(), if (UIUtils.getTransType() == 1) "msgstore_wb.db" else "msgstore_wa.db", msgstore)
        // 联系人 拷贝
        val wantTransContacts = transferMainViewModel.isTransContacts()
        if (wantTransContacts) {
            val contactsFilePath = transferMainViewModel.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactsFilePath))
            val oldContactFile = File(contactsFilePath)
            val tmpFilePath = File(tmpDataPath)
            if (oldContactFile.exists()) {
                // The copy goes beside the temp dir: tmpDataPath "/a/b" and contacts "/x/contacts"
                // give "/a/contacts".
                FileUtils.copyFolder(oldContactFile, File(tmpFilePath.parent + "/" + oldContactFile.name))
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        // This runs whether or not contacts transfer was requested.
        copyOldContactBackupFile()
    }

    /**
     * @param tmpDataPath 目标数据存放路径
     * @return sizes of the copied ws_app and msgstore databases, then of their source files
     */
    private suspend fun prepareBackupDirAndData(tmpDataPath: String): Array<Long> {
        KLog.d(TAG, "start Transfer--WhatsApp path:${transferMainViewModel.getWutsAppRootPath("")}" +
                "start Transfer--tmpDataPath: $tmpDataPath --ws_app.db- ${transferMainViewModel.getWssAppDbPath()} --msgstore.db- ${transferMainViewModel.getNeedTransDataDb()}")
        val tmpDataDestDir = File(tmpDataPath)
        try {
            // mkdirs reports failure only through its return value, which is not checked here.
            // Only a SecurityException is caught and logged, and the copies below run either way.
            tmpDataDestDir.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        val wutsSrcFile = File(transferMainViewModel.getWutsFilePath())
        val wutsDstPath = "$tmpDataPath/${wutsSrcFile.name}"
        // The result of this copy is only logged; it plays no part in the returned sizes.
        val copyFolder_wuts = FileUtils.copyFile(transferMainViewModel.getWutsFilePath(), wutsDstPath)

        val wsAppSrcFile = File(transferMainViewModel.getWssAppDbPath())
        val wsAppDstPath = "$tmpDataPath/${wsAppSrcFile.name}"
        val copyFolder_ws_app = FileUtils.copyFile(wsAppSrcFile.path, wsAppDstPath)

        val msgStoreSrcFile = File(transferMainViewModel.getNeedTransDataDb())
        // The destination is always named msgstore.db, whatever the source file is called, while
        // the other copies keep their source names.
        val msgStoreDstPath = "$tmpDataPath/msgstore.db"
        val copyFolder_msg_store = FileUtils.copyFile(msgStoreSrcFile.path, msgStoreDstPath)

        if (transferMainViewModel.isNeedTransStickerData()) {
            val stickerDir = File(transferMainViewModel.getStickerParseDbPath())
            val file = stickerDir
            KLog.d("sticker file size:" + (file.list()?.size))
            // Stickers go into a stickers subfolder inside tmpDataPath.
            val stickerDestDir = File("$tmpDataPath/stickers/")
            FileUtils.copyFolder(stickerDir, stickerDestDir)
        }
        if (transferMainViewModel.isTransContacts()) {
            val contactsDbPath = transferMainViewModel.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactsDbPath))
            val contactsDir = File(contactsDbPath)
            if (!contactsDir.exists()) {
                KLog.d("contacts file want to trans, but no exist.")
            } else {
                // contacts go next to the temp data directory, not inside it
                val contactsDestDir = File("${tmpDataDestDir.parent}/${contactsDir.name}")
                FileUtils.copyFolder(contactsDir, contactsDestDir)
                // This runs only after the contacts folder exists and has been copied.
                copyOldContactBackupFile()
            }
        }

        KLog.d("isNeedMergeIosData:${transferMainViewModel.isNeedMergeIosData()}  isTransferChatSetting:${transferMainViewModel.isTransferChatSetting()}")
        // Wallpapers and chat settings are staged only when no merge with iOS data is needed and
        // chat settings were chosen for transfer.
        if (!transferMainViewModel.isNeedMergeIosData() && transferMainViewModel.isTransferChatSetting()) {
            val wallpaperPath = transferMainViewModel.getWallpapersParseDbPath()
            // A size of 0 or 1 counts as nothing to copy, so an empty or missing wallpaper folder
            // is skipped.
            if (FileUtils.getFolderSize(wallpaperPath) > 1) {
                val wallpaperDir = File(wallpaperPath)
                val wallpaperDestDir = File("$tmpDataPath/${wallpaperDir.name}")
                FileUtils.copyFolder(wallpaperDir, wallpaperDestDir)
                KLog.d("copy wallpaper success ")
            }
            val chatSettingsPath = transferMainViewModel.getChatSettingsParseDbPath()
            // This is measured as a file with getFileSize but copied with copyFolder.
            if (FileUtils.getFileSize(chatSettingsPath) > 1) {
                val chatSettingsDir = File(chatSettingsPath)
                val chatSettingsDestDir = File("$tmpDataPath/${chatSettingsDir.name}")
                FileUtils.copyFolder(chatSettingsDir, chatSettingsDestDir)
                KLog.d("copy chatsetting success ")
            }
        }
        KLog.d(TAG, "startTransfer:  $copyFolder_wuts--copyFolder_ws_app--$copyFolder_ws_app--copyFolder_msg_store--$copyFolder_msg_store")
        // Sizes are read from the destination paths after every copy has finished.
        val copyFolder_ws_app_Size = FileUtils.getFileSize(File(wsAppDstPath))
        val copyFolder_msg_store_Size = FileUtils.getFileSize(File(msgStoreDstPath))
        KLog.d(TAG, "startTransfer: copyFolder_ws_app--$copyFolder_ws_app_Size--copyFolder_msg_store--$copyFolder_msg_store_Size")
        KLog.d(TAG, "startTransfer: base_ws_app--${FileUtils.getFileSize(wsAppSrcFile)}--base_msg_store--${FileUtils.getFileSize(msgStoreSrcFile)}")
        hadClearCache = false
        KLog.d(TAG, "FINISH")

        // The order is copied ws_app, copied msgstore, source ws_app, source msgstore. For
        // example, a copy cut short would show index 0 smaller than index 2.
        return arrayOf(copyFolder_ws_app_Size, copyFolder_msg_store_Size, FileUtils.getFileSize(wsAppSrcFile), FileUtils.getFileSize(msgStoreSrcFile))
    }

    // Copies the WhatsApp media files listed in the database into the app's cache directory,
    // reports progress, and then rewrites the stored paths in the database.
    private suspend fun copyFileFromWAWBDir() {
        val fileDbWs = File("$tmpPath/Databases/ws_app.db")
        try {
            // The copy runs only when storage permission is absent and the database file size
            // exceeds 10; otherwise the method returns without doing anything.
            if (!IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()) && FileUtils.getFileSize(
                    fileDbWs
                ) > 10
            ) {
                // Transfers of type GD skip both the copy and every path rewrite.
                if (transferMainViewModel!!.getTransType() == TransType.GD) {
                    return
                }

                var appCacheDir = transferMainViewModel!!.getAppCacheDataPath()
                // the media path is mapped onto the data path
                if (appCacheDir.contains("Android/media/com")) {
                    // For example .../Android/media/com.x/cache becomes
                    // .../Android/data/com.x/cache.
                    appCacheDir =
                        appCacheDir.replace("Android/media/", "Android/data/")
                }
                // Every runnable receives this directory, including its trailing slash, as its
                // copy target.
                val wssAppDir = "$appCacheDir/wss_app/"
                FileUtils.createDir(wssAppDir)
                // Start time shared by all three timing logs, so each logged duration is
                // cumulative.
                val begin = System.currentTimeMillis()
                launchOnMain {
                    progress_cb(50.0) //完成整个传输的进度
                }

                //1 整理需要倒数据的数据
                val filesSourceList = WhatsAppDBHelper.getAllFileInfo(fileDbWs.path)
                val filenum = filesSourceList.size
                KLog.d(
                    "A2ITransferDataMainFragment", "all file count:" + filenum + "  use time:"
                            + (System.currentTimeMillis() - begin)
                )
                // polling interval grows with the number of files
                val intervals: Long = if (filenum < 500) {
                    // For example 300 files poll every 2 s, 3000 every 5 s, 8000 every 10 s and
                    // 20000 every 20 s.
                    2 * 1000L
                } else if (filenum < 5000) {
                    5 * 1000L
                } else if (filenum < 10000) {
                    10 * 1000L
                } else {
                    20 * 1000L
                }

                // With no files, progress stays at 50 and neither the copy nor the path rewriting
                // runs.
                if (filenum > 0) {
                    launchOnMain {
                        progress_cb(51.0)
                    }

                    KLog.d("A2ITransferDataMainFragment", "start thread to copy files from wa to app")
                    //2 分成组，每个组用一个线程，启动拷贝任务
                    val startPath = filesSourceList[0].path
                    var threadSum: Int
                    // Written by callbacks on executor threads and read by the wait loop on this
                    // thread; an entry stays false until its runnable reports back.
                    val threadFinishMap = ConcurrentHashMap<String, Boolean>()
                    // Both shared interrupt flags are cleared before launching, because the wait
                    // loop exits as soon as threadTaskNeedInterrupted is true.
                    ConstantStatus.threadTaskNeedInterrupted = false
                    DocumentFileHelper.needInterrupt = false
                    if (filenum < 100) {
                        threadSum = 1
                        // Fewer than 100 files use a single runnable over the whole list.
                        threadFinishMap[startPath] = false
                        ExecutorsTool.mExecute.execute(
                            FileCopyByUriFromWARunnable(
                                filesSourceList, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            }
                        )
                    } else if (filenum < 500) {
                        threadSum = 2
                        // Two halves: with 301 files the first chunk takes indices 0 to 149 and
                        // the second takes 150 to 300, so the remainder falls into the second.
                        var oneThreadSum = filenum / threadSum

                        val oneList2: MutableList<DocumentFileHelper.DocumentFileBean> =
                            filesSourceList.subList(0, oneThreadSum)
                        if (oneList2.size > 0) {
                            threadFinishMap[oneList2[0].path] = false
                            ExecutorsTool.mExecute.execute(FileCopyByUriFromWARunnable(
                                oneList2, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            })
                        }
                        val twoList1: MutableList<DocumentFileHelper.DocumentFileBean> =
                            filesSourceList.subList(oneThreadSum, filenum)
                        if (twoList1.size > 0) {
                            threadFinishMap[twoList1[0].path] = false
                            ExecutorsTool.mExecute.execute(FileCopyByUriFromWARunnable(
                                twoList1, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            })
                        }
                    } else {
                        // Eight chunks of filenum / 8 each. The chunk at index 7 runs to the end
                        // and takes the remainder: for 1003 files, seven chunks hold 125 and the
                        // last holds 128.
                        threadSum = 8
                        var oneThreadSum = filenum / threadSum
                        var threadIndex = 0
                        while (threadIndex < threadSum) {
                            val sublist: MutableList<DocumentFileHelper.DocumentFileBean>
                            if (threadIndex == 7) {
                                // subList returns views backed by filesSourceList, so every
                                // runnable reads the same underlying list.
                                sublist = filesSourceList.subList(
                                    threadIndex * oneThreadSum, filenum
                                )
                            } else {
                                sublist = filesSourceList.subList(
                                    threadIndex * oneThreadSum, (threadIndex + 1) * oneThreadSum
                                )
                            }
                            // With at least 500 files, each chunk holds at least 62 entries.
                            if (sublist.size > 0) {
                                threadFinishMap[sublist[0].path] = false
                                ExecutorsTool.mExecute.execute(
                                    FileCopyByUriFromWARunnable(
                                        sublist, wssAppDir
                                    ) { s, _ ->
                                        threadFinishMap[s] = true
                                    }
                                )
                            }
                            threadIndex++
                        }
                    }

                    KLog.d(
                        "A2ITransferDataMainFragment",
                        "all " + threadFinishMap.size + " thread had been start， looper wait for finish"
                    )
                    var needSleep = true
                    var finishSum = 0
                    // Blocks the calling thread for one interval per round. It stops when every
                    // entry is true, when the interrupt flag is set or when lifecycleScope is no
                    // longer active, so it can return before all copies finish.
                    while (needSleep && !ConstantStatus.threadTaskNeedInterrupted
                        && lifecycleScope.isActive
                    ) {
                        try {
                            Thread.sleep(intervals)
                        } catch (e: Exception) {
                            KLog.v("A2ITransferDataMainFragment", "sleep error")
                        }
                        // Each round assumes completion and recounts from zero, so finishSum
                        // reflects only the map's current state.
                        needSleep = false
                        finishSum = 0
                        val totalSum = threadFinishMap.size
                        for (it in threadFinishMap) {
                            if (!it.value) {
                                needSleep = true
                            } else {
                                finishSum += 1
                                //3 拷贝任务过程中，更新progress  50%- 60%
                                launchOnMain {
                                    // Progress scales from 50 to 60 by finished chunks: 3 of 8
                                    // gives 50 + 30 / 8 = 53.75. One update is posted for every
                                    // finished chunk in every round.
                                    progress_cb(50.0 + (finishSum * 10.0) / totalSum)
                                }
                            }
                        }
                    }
                    KLog.d(
                        "A2ITransferDataMainFragment", "copy all files finish  use time:" + (System.currentTimeMillis()
                                - begin)
                    )

                    if (filesSourceList.isNotEmpty()) {
                        var path = filesSourceList[0].path
                        // The prefix comes from the first path, or from the last path when the
                        // first has no /Media/ segment.
                        if (!path.contains("/Media/")) {
                            path = filesSourceList[filenum - 1].path
                        }
                        val indexof = path.indexOf("Media/")
                        // Everything before Media/ becomes the old prefix; /x/y/Media/a.jpg gives
                        // /x/y/. If neither checked path contains Media/, indexOf returns -1 and
                        // substring throws, and the catch below ends the run on the Failed page.
                        val subTo = path.substring(0, indexof)
                        KLog.d("replace path $path subTo $subTo")
                        WhatsAppDBHelper.replacePathByPath(
                            fileDbWs.path, requireContext().packageName,
                            FileUtils.getSDCardDir().path, transferMainViewModel!!.getTransType().type, subTo
                        )
                    }

                    //5 替换数据库里的android路径，替换成目标手机的路径
                    WhatsAppDBHelper.replacePath(
                        fileDbWs.path,
                        requireContext().packageName,
                        FileUtils.getSDCardDir().path,
                        transferMainViewModel!!.getTransType().type
                    )
                    KLog.d(
                        "A2ITransferDataMainFragment", "change db info finish  use time:" + (System.currentTimeMillis()
                                - begin)
                    )
                }

            }
        } catch (e: Exception) {
            // Any exception prints its stack trace, shows the Failed page and cancels the
            // calling coroutine, so the later transfer steps do not run.
            e.printStackTrace()
            if (e is CancellationException) throw e
            showErrorPage(UIUtils.getString(context, R.string.copy_failed), TransferFailType.TransferRetry)
            throw CancellationException(e.message)
        }
    }

    /**
     *  Copies the old contact backup file into the temp transfer folder when contacts are transferred and iOS data is merged
     */
    private suspend fun copyOldContactBackupFile() {
        // Both the contacts option and iOS merge must be on; either false returns without copying
        // anything.
        if (!transferMainViewModel.isTransContacts()) {
            return
        }
        if (!transferMainViewModel.isNeedMergeIosData()) {
            return
        }
        // Finds the old contact file by replacing every occurrence of the iOS data name in the
        // merge backup path with the contact data name, so ".../d/<iosName>" becomes
        // ".../d/<contactName>".
        val oldContactFile = transferMainViewModel.getMergeToAndroidIosBackupPath().replace(
            transferMainViewModel.getIosDataName(), transferMainViewModel.getContactIosDataName()
        )
        val oldContactFileDir = File(oldContactFile)
        // A missing old contact file is only logged; the caller gets no error and the transfer
        // goes on without it.
        if (!oldContactFileDir.exists()) {
            KLog.d("old Contact file not exit")
            return
        }
        // The copy keeps the contact file name but lands in tmpPath, inside a folder named after
        // the device transfer UUID.
        FileUtils.copyFile(
            oldContactFile,
            tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" +
            transferMainViewModel.getContactIosDataName()
        )
        KLog.d(
            "A2ITransferDataMainFragment",
            "copyOldContactBackupFile   old:" + oldContactFile + "  new:" +
                    (tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" + transferMainViewModel.getContactIosDataName())
        )
    }

    /**
     * 检查是否存储空间不足
     */
    private suspend fun checkSpaces(): Boolean {
        // initStartStore is handed the storage permission state and the view model before
        // getTransStore() is read below.
        WhatsAppDataDealUtils.initStartStore(IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()),transferMainViewModel)
        val availableStore = ToolUtil.getAvailableStore()
        // Equal sizes pass. For example, 5 GB free against 6 GB needed falls through with more = 1
        // GB, and that value fills the out_storage message.
        if (availableStore >= transferMainViewModel.getTransStore()) {
            return true
        } else {
            val more = transferMainViewModel.getTransStore() - ToolUtil.getAvailableStore()
            KLog.e(
                "A2ITransferDataMainFragment",
                "out_storage" + "--" + more + "--" + FileUtils.fileLengthFormat(more)
            )
            // The error page is posted to the main thread, and false returns without waiting for
            // it to show.
            launchOnMain {
                showErrorPage(
                    String.format(
                        UIUtils.getString(context, R.string.out_storage), FileUtils.fileLengthFormat(more)
                    ), TransferFailType.NoSpacesAndroid
                )
            }
            return false
        }
    }

    // free space must exceed both file sizes plus a 200 MB reserve
    private fun checkMergeSpaces(mergePath: String?, allBackupPath: String): Boolean {
        val availableStore = ToolUtil.getAvailableStore()
        val mergeIosDataSize = FileUtils.getFileSize(mergePath)
        val allBackupSize = FileUtils.getFileSize(allBackupPath)
        KLog.d("AvailableStore:" + availableStore + "   Merge size:" + (mergeIosDataSize + allBackupSize))
        // The check is strict. For example, a 300 MB merge file and a 500 MB backup need more than
        // 1000 MB free; exactly 1000 MB returns false.
        if (availableStore > (200 * 1024 * 1024 + mergeIosDataSize + allBackupSize)) {
            return true
        } else {
            return false
        }
    }

    /**
     * tips iphone whatspp not found
     */
    private fun tipWhatsappNotInstall(){
        KLog.d("A2ITransferDataMainFragment", "tipWhatsappNotInstall--income, whatsApp not found")
        val m = UIUtils.getString(context, R.string.device_whatsapp_notinstall)
        showErrorPage(m, TransferFailType.NoInstallWhatsApp)
    }

    private  fun tipSpaceToIosIosSpaceNotEnough() {
        KLog.e(
            "A2ITransferDataMainFragment",
            "tipSpace--income, iphone`s space not enough"
        )
        launchOnIo {
            var deviceBaseInfo: Any? = null
            try {
                // getBaseInfo runs on the IO dispatcher, and any exception leaves deviceBaseInfo
                // null.
                deviceBaseInfo = ConnectManager.getConnectManager().getBaseInfo(
                    connectViewModel.getDeviceTransKeyUUID(), connectViewModel.getDeviceTransKeyId().toInt()
                )
            } catch (e: Exception) {
                KLog.d("getBaseInfo fail !")
            }
            withContext(Dispatchers.Main) {
                // No base info is treated as a lost iPhone connection (RestartIphone); otherwise
                // the message shows getNeedSpaceSize() formatted as a file length.
                if (deviceBaseInfo == null) {
                    val m = UIUtils.getString(context, R.string.connect_ios_no_wifi)
                    showErrorPage(m, TransferFailType.RestartIphone)
                } else {
                    val m = UIUtils.getString(context, R.string.need_space).format(
                        FileUtils.fileLengthFormat(
                            transferMainViewModel.getNeedSpaceSize()
                        )
                    )
                    showErrorPage(m, TransferFailType.NoSpacesIphone)
                }
            }
        }
    }

    override fun progress_cb(progress: Double) {
        if(isCheckFindMyPhone){
            return
        }
        KLog.d("A2ITransferDataMainFragment", "progress_cb--$progress")

        // A raw value lower than what is already shown means the native side restarted its count
        // for a new stage. The value is mapped into that stage's band so the bar does not jump
        // back.
        var currentProgress = progress
        if (progressNum > currentProgress) {
            // Merged mode packs two progress runs into one bar, so each stage gets a half-scale
            // band.
            if (isNeedMergeIosData) {
                //需要处理，不然进度条会回弹
                val sum = when (doTransferStep) {
                    // Example: stage 1 with raw 10 gives 50 + 5 = 55. Raw values above 20 pass
                    // through unchanged.
                    1 -> {
                        if (currentProgress <= 20) {
                            50 + (0.5 * currentProgress)
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 2 with raw 10 gives 50 + 5 + 10 = 65, and raw 30 gives 50 +
                    // 15 = 65. Raw values of 50 or more pass through unchanged.
                    2 -> {

                        if (currentProgress < 20) {
                            50 + (0.5 * currentProgress) + 10
                        } else if (currentProgress < 50) {
                            50 + 0.5 * currentProgress
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 3 with raw 10 gives 75 + 5 = 80, and raw 40 gives 50 + 20 =
                    // 70.
                    3 -> {
                        if (currentProgress < 20) {
                            currentProgress * 0.5 + 75
                        } else if (currentProgress < 80) {
                            currentProgress * 0.5 + 50
                        } else {
                            currentProgress
                        }
                    }

                    // Example: stage 4 with raw 10 gives 80 and raw 60 gives 80. Only raw 100 or
                    // more passes through, giving 100.
                    4 -> {
                        if (currentProgress < 20) {
                            75 + 0.5 * currentProgress
                        } else if (currentProgress < 100) {
                            50 + currentProgress * 0.5
                        } else {
                            currentProgress
                        }
                    }

                    else -> {
                        currentProgress
                    }
                }
                currentProgress = sum
            } else {
                // Single-run mode shifts only small raw values by a fixed offset per stage.
                // Example: raw 15 becomes 35 in stage 2, 65 in stage 3 and 95 in stage 4. Stage 1
                // and other stages are not shifted.
                val sum = when (doTransferStep) {
                    2 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 20
                        } else {
                            currentProgress
                        }
                    }

                    3 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 50
                        } else {
                            currentProgress
                        }
                    }

                    4 -> {
                        if (currentProgress <= 20) {
                            currentProgress + 80
                        } else {
                            currentProgress
                        }
                    }

                    else -> {
                        currentProgress
                    }
                }
                currentProgress = sum
            }
        }


        // Only values above progressNum are forwarded, so the bar can only rise. The stored value
        // is truncated, so 55.9 becomes 55.
        if (progressNum < currentProgress) {
            progressNum = currentProgress.toInt()

            val message = Message()
            // What code 256 means is decided by mHandler; this message carries the percentage in
            // arg1.
            message.what = KEY_PROGRESS
            message.arg1 = progressNum
            mHandler?.sendMessage(message)
        } else if (progressNum == currentProgress.toInt() && progressPreviousNum != progressNum) {
            progressPreviousNum = progressNum
            checkTime = 1//重置检查次数
        }
    }

    /**
     * Stores the raw step for lostDeviceConnect and joins step and result as text; for example,
     * step 8 with result -1001 gives "8-1001". It then posts code 257 with step in arg1 and result
     * in arg2.
     */
    override fun transferStep(step: Int, result: Int) {
        transferStep = step

        KLog.d("A2ITransferDataMainFragment", "transferStep--step：$step--result:$result")
        stepAndResult = "$step$result"

        val message = Message()
        message.what = KEY_STEP
        message.arg1 = step
        message.arg2 = result
        mHandler?.sendMessage(message)


    }

    /**
     * The cleanup is wrapped in try so that an exception there still lets super.onDestroyView run.
     */
    override fun onDestroyView() {
        KLog.d("A2ITransferDataMainFragment", "onDestroyView")

        try {
            onLivePageCall()
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    /**
     * Returns true when this fragment handled the back press and false when the caller should
     * continue with it. Without a view it always returns true.
     */
    fun onBackPress(): Boolean {
        var backIsConsumed = true
        if (view == null) {
            return true
        }

        // While the flag allows it and the fragment is visible, the survey dialog takes the back
        // press. If showing it throws, handling falls through to the step logic below.
        if (needShowFailedDialogOnBackPress.ableShow() && !isHidden) {
            try {
                showFailedSurveyDialog()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e("A2ITransferDataMainFragment", "onBackPress--error:" + Log.getStackTraceString(e))
            }
        }

        // In stage 2 the transferring page only shows a toast and keeps the user on the page. On
        // any other page the backup is cancelled and the back press is released.
        when (doTransferStep) {
            2 -> {
                if (currentFragment is TransferingFragment) {
                    Toaster.show(UIUtils.getString(context, R.string.transfering_data))
                } else {
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    backIsConsumed = false

                }
            }

            else -> {
                // In other stages, leaving the transferring page asks first. Only a dismissal with
                // a non-null bundle cancels transfer and backup, on an IO coroutine; a null bundle
                // keeps the transfer running.
                if (currentFragment is TransferingFragment) {
                    try {
                        Toaster.cancel()
                        val transferLeaveDialog = TransferLeaveDialog()
                        transferLeaveDialog.dismissCall = { bundle ->
                            if (bundle != null) {
                                launchOnIo {
                                    ConnectManager.getConnectManager()
                                        .cancelTransfer("A2ITransferDataMainFragment")
                                    ConnectManager.getConnectManager()
                                        .cancelBackup("A2ITransferDataMainFragment")
                                }
                            }
                        }
                        activity?.let {
                            Navigator.Dialog(it, transferLeaveDialog)
                        }//弹框
                        return true
                    } catch (e: Throwable) {
                        KLog.d("error:" + Log.getStackTraceString(e))
                        ConnectManager.getConnectManager()
                            .cancelBackup("A2ITransferDataMainFragment")
                    }
                } else {
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                }
                backIsConsumed = false
            }
        }
        return backIsConsumed

    }

    /**
     * Shows the questionnaire only when a provider exists and enables it; otherwise it goes
     * straight back to the select page.
     */
    private fun showFailedSurveyDialog() {
        val provider = WaUIProvider.getProvider()
        if (provider != null && provider.isShowUserQuestionnaire()) {
            //去问卷
            val dialog = UserQuestionnaireDialog(requireActivity())
            dialog.setOneResultListener(object : OnOneResultListener<String> {
                override fun onConfirm(res: String?) {
                    try {
                        //去问卷调查
                        launchOnIo {
                            KLog.d("A2ITransferDataMainFragment", "showFailedSurveyDialog--onConfirm")
                            onFailedSurveyConfirm()
                        }
                        // Opens the survey with an external VIEW intent. If startActivity throws,
                        // the same address opens in an in-app WebFragment with an empty title.
                        val uri = Uri.parse("https://survey.typeform.com/to/FORM_ID")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        if (activity != null) {
                            activity?.let {
                                Navigator.Goto(
                                    it,
                                    WebFragment(),
                                    bundleOf(
                                        "title" to "",
                                        "url" to "https://survey.typeform.com/to/FORM_ID"
                                    )
                                )
                            }
                        }

                    }
                }
            })
            dialog.show()
        } else {
            toSelectPage()
        }
    }

    /**
     * fromMerge suppresses the tracking event. Checks run in order: the iOS-up page gives Find,
     * then steps 16 to 32 give Backup, then steps 64 to 128 give Restore. Example: transferStep 32
     * is Backup, 64 is Restore, and 40 sends nothing unless transferJniStep is 2 or 3.
     */
    fun lostDeviceConnect(fromMerge: Boolean = false) {
        KLog.e("A2ITransferDataMainFragment", "transferStep：$transferStep,transferJniStep:$transferJniStep")
        if (!isDeviceDisConnect && !fromMerge) {
            if (currentFragment is TransferIosUpFragment) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Find")
            } else if (transferStep in 16..32 || transferJniStep == 2) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Backup")
            } else if (transferStep in 64..128 || transferJniStep == 3) {
                A2ITransferEventAction.a2iTransferDisconnectedEvent("Restore")
            }
        }
        // Set before the error page so repeated losses skip the event until onLivePageCall resets
        // it.
        isDeviceDisConnect = true
        ConnectManager.getConnectManager().cancelTransfer("A2ITransferDataMainFragment")
        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
        KLog.d("A2ITransferDataMainFragment", "lostDeviceConnect--income")
        showErrorPage(UIUtils.getString(context, R.string.device_lost_tip), TransferFailType.NeedReconnect)
    }

    private fun restartApp() {
        KLog.e("A2ITransferDataMainFragment", "restartApp--income")
        showErrorPage(UIUtils.getString(context, R.string.restart_app), TransferFailType.RestartApp)
    }

    /**
     * Cancels the backup, moves the flow to StepPage(2, 0) through viewModel, and then puts the
     * child page back to a fresh transferring state.
     */
    fun toSelectPage() {
        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
        viewModel.updateStepPage(
            StepPage(2, 0)
        )
        resetPage()

    }

    /**
     * Tears down page work when the view goes away: it cancels coroutines and toasts, raises
     * interrupt flags for background file tasks, clears the page flags, and deletes the temp
     * folder last.
     */
    fun onLivePageCall() {
        KLog.d("A2ITransferDataMainFragment", "onLivePageCall")
        subscribeLooper?.cancel()
        subscribe?.cancel()
        Toaster.cancel()

        // These global flags stay set until some other code clears them. Tasks that check them
        // stop early.
        ConstantStatus.setThreadTaskNeedInterrupted(true)
        DocumentFileHelper.setNeedInterrupt(true)

        isInThePage = false
        isDeviceDisConnect = false
        isFragmentRunning = false
        //取消工作
        cancelWorkRightNow()
        resetBrightness()

        transferMainViewModel.deleteOldFile(tmpPath)

    }

    /**
     * Shows the transferring page at 1% and clears the stage, step and result so the next run
     * starts from stage 0.
     */
    fun resetPage() {
        isTransfering = false
        setNewFragment(TransferPage.Transfering, false)
        (currentFragment as? TransferingFragment)?.showProcess(1)

        progressNum = 1
        finishResult = -1
        doTransferStep = 0
        transferStep = 0//当前状态值
    }

    /**
     * On an IO coroutine, logs the paths, existence and sizes of the copied ws app database and
     * msgstore.db under tmpPath/Databases, next to the sizes of their source files. With sendMail
     * it also logs table names when the msgstore.db copy is larger than 20 * 1024 = 20480 bytes,
     * and then an error line.
     */
    private fun printDatabaseInfo(sendMail: Boolean) {
        launchOnIo {
            val base_wshttps = transferMainViewModel.getWssAppDbPath()
            val base_db = File(base_wshttps)
            val copyDb = File(tmpPath + "/Databases/" + base_db.name)
            val copyWSFileSize: Long = FileUtils.getFileSize(copyDb)
            val needTransDataDbPath = transferMainViewModel.getNeedTransDataDb()
            val needVelreRioFile = File(needTransDataDbPath)
            val copyMsgFile = File(tmpPath + "/Databases/" + "msgstore.db")
            val copyMsgFileSize: Long = FileUtils.getFileSize(copyMsgFile)

            KLog.d(
                "A2ITransferDataMainFragment",
                "MsgFile--" + copyMsgFile.path + "--WssFile--" + copyDb.path
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "MsgFile exists--" + copyMsgFile.exists() + "--WssFile exists--" + copyDb.exists()
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "copyFolder_ws_app--" + copyWSFileSize + "--copyFolder_msg_store--" + copyMsgFileSize
            )
            KLog.d(
                "A2ITransferDataMainFragment",
                "base_ws_app--" + FileUtils.getFileSize(base_db) + "--base_msg_store--" + FileUtils.getFileSize(
                    needVelreRioFile
                )
            )

            if (sendMail) {
                if (copyMsgFileSize > 20 * 1024) {
                    KLog.d(
                        "A2ITransferDataMainFragment",
                        "table names:" + WhatsAppDBHelper.gendbAllTableNames(copyMsgFile.path)
                    )
                }
                KLog.e(
                    "A2ITransferDataMainFragment",
                    "msg.arg2 == -1001 && msg.arg1 == 8，database error or miss"
                )
            }
        }
    }

    /**
     * Removes every pending handler message first so that queued progress or step messages cannot
     * act after the failure. The page switch runs on the main thread because callers include
     * native callbacks.
     */
    fun showErrorPage(errorMsg: String, errorType: TransferFailType) {
        isTransfering = false
        transferFailType = errorType
        mHandler?.removeCallbacksAndMessages(null)

        launchOnMain {
            if (!isAFinish) {
                setNewFragment(TransferPage.Failed, false, errorMsg)
            }
        }
    }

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

    private fun checkIsAllFileFinishAndDeal() {
        launchOnIo {
            // The async block is awaited at once, so the check runs to completion on the IO
            // coroutine before branching.
            val allFileFinish = async { isAllFileFinishCheckTask() }.await()

            if (allFileFinish) {
                KLog.e(" -1009  read Manifest file time out, all file finish")
                // The result is saved before the message is posted, so the handler can read it
                // when the message arrives.
                transferMainViewModel.saveMergeToAndTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                val message = Message().apply {
                    what = MSG_DEAL_IOS_BACK_DATA_WITH_LOCAL
                    obj = true
                }
                // Sent 200 ms later with obj = true.
                mHandler?.sendMessageDelayed(message, 200)
            } else {
                launchOnMain {
                    checkIsAllFileFinishAndDealOnMain()
                }
            }


        }

    }

    private fun tipSpaceAndroidSpaceNotEnough() {
        KLog.e(TAG, "tipSpace--income")
        val title = UIUtils.getString(context, R.string.space_tips)
        // The error page is set first and the dialog is then shown over it.
        showErrorPage(title, TransferFailType.NoSpacesAndroidToAndroid)
        Navigator.Dialog(
            this,
            AlertDialog().setTopIcon(R.drawable.wutsapper_ic_merge_fail).setContent(
                UIUtils.getString(context, R.string.merge_fail_storage_full)
            ).setSure(UIUtils.getString(context, R.string.not_merge)
            ).setOnSureClickListener {
                // The sure button also runs cancelNotEnoughSpaceTransfer on IO; otherwise both
                // buttons cancel the backup and go back to StepPage(3, 1).
                if(isDeviceDisConnect) {
                    lostDeviceConnect()
                }else{
                    launchOnIo{
                        cancelNotEnoughSpaceTransfer()
                    }
                    ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                    viewModel.updateStepPage(StepPage(3, 1))
                }
            }.setCancel(UIUtils.getString(context, R.string.try_again))
                .setOnCancelClickListener {
                    if(isDeviceDisConnect) {
                        lostDeviceConnect()
                    }else{
                        ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                        viewModel.updateStepPage(StepPage(3, 1))
                    }
                }
        )

    }

    private fun showErrorMsg(msg: String) {
        KLog.e(TAG, "showErrorMsg--income")
        showErrorPage(msg, TransferFailType.TransferRetry)
    }

    private fun needSetPassword() {
        KLog.e(TAG, "needSetPassword--income")
        val title = UIUtils.getString(context, R.string.need_set_password)
        showErrorPage(title, TransferFailType.NeedPassWord)
    }

    /**
     * 未停止iPhone备份
     * */
    private fun needStopBackupInIphone() {
        val title = UIUtils.getString(context, R.string.wait_iphone_backup_finish)
        showErrorPage(title, TransferFailType.TransferRetry)
    }

    private fun checkLastSpace(): Boolean {
        // Because of the pre-increment, calls 1 to 4 return true at once, and call 5 queries
        // storage and resets the count to 0.
        if (++androidSpaceCheckCount >= 5) {
            androidSpaceCheckCount = 0
            val availableStore = ToolUtil.getAvailableStore()
            KLog.e(TAG, "transfer android device space=$availableStore")
            if (availableStore < lastTransferSpace) {
                //空间不够
                KLog.e(TAG, "transfer space not enough  ！！！")
                // The backup is cancelled before the tip is shown, so no further progress arrives
                // behind the dialog.
                ConnectManager.getConnectManager().cancelBackup("A2ITransferDataMainFragment")
                tipSpaceAndroidSpaceNotEnough()
                return false
            }
        }
        return true
    }

    private fun checkToAndroidDataAndToNextStep() {
        launchOnIo {
            val readTransResult = transferMainViewModel.getMergeToAndTransResult()
            KLog.d(TAG, "readTransResult=$readTransResult")
            // The result must be non-empty and contain a comma, or the Failed page is shown; for
            // example "x,abc" gives mergePath "abc", the second field.
            if (TextUtils.isEmpty(readTransResult) || !readTransResult!!.contains(",")) {
                withContext(Dispatchers.Main) {
                    setNewFragment(TransferPage.Failed)
                }
                return@launchOnIo
            } else {
                val readTransResultItems = readTransResult.split(",")
                val mergePath = readTransResultItems[1]

                // No separator is added before "iosback_merge/", so the cache path must already
                // end with one.
                val iosBackDir =
                    transferMainViewModel.getAppCacheDataPath() + "iosback_merge/" + mergePath + "/" + transferMainViewModel.getIosDataName()

                KLog.d(TAG, "iosBackDir = $iosBackDir")
                val iosBackDirSize = FileUtils.getFileSize(iosBackDir)

                KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

               // Any size above zero counts as having data, including a single byte.
               val hasIosData = iosBackDirSize > 0L

                // toNextStep runs on the main thread because it drives the UI.
                withContext(Dispatchers.Main){
                    toNextStep(hasIosData, iosBackDir)
                }
            }
        }
    }

    override fun Backupprogress_cb(p: Double) {
        KLog.e(TAG, "Backupprogress_cb--${p.toInt()}")
        // The native value is halved and truncated, so p = 87.6 gives 43, which goes to the
        // handler in arg1.
        progressNum = (p / 2).toInt()
        val message = Message().apply {
            what = MSG_BACKUP_PROGRESS
            arg1 = progressNum
        }
        mHandler?.sendMessage(message)
        // Once progress is above 1, any shown toast is cancelled on the UI thread; this is skipped
        // if the fragment has no activity.
        if (p > 1) {
            activity?.runOnUiThread {
                Toaster.cancel()
            }
        }
    }

    override fun BackupResult_cb(errorCode: Int, errorDesc: String?) {
        KLog.e(TAG, "BackupResult_cb--errorCode：$errorCode--errorDesc:$errorDesc")

        // The error code and description are passed unchanged, so the handler decides what each
        // code means.
        val message = Message().apply {
            what = MSG_BACKUP_RESULT
            arg1 = errorCode
            obj = errorDesc
        }
        mHandler?.sendMessage(message)

    }

    private suspend fun getTmpIosDbPath(): String {
        // The cache path is joined with no separator, so it must already end with a slash.
        return "${transferMainViewModel.getAppCacheDataPath()}iosback_merge/".also {
            KLog.d("A2ITransferDataMainFragment", "getTmpDbPath: $it")
        }
    }

    suspend fun checkAllFileIsOk(): Boolean {
        val deviceTransKeyUUID = connectViewModel.getDeviceTransKeyUUID()
        val iosBackDir =
            getTmpIosDbPath() + "$deviceTransKeyUUID/${transferMainViewModel.getIosDataName()}"
        KLog.d("A2ITransferDataMainFragment", "iosBackDir = $iosBackDir")

        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        KLog.d("A2ITransferDataMainFragment", "iosBackDirSize = $iosBackDirSize")
        // A size of zero counts as not ready.
        return iosBackDirSize > 0
    }

    private fun deleteAndStart() {
        // If the activity is gone, nothing runs, including the deletion.
        activity?.runOnUiThread {
            showLoading(UIUtils.getString(context, R.string.deleting_data))
            launchOnIo {
                deleteAndStartAction()
            }
        }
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
                IosToAndroidTransferTimeUpdate(this@A2ITransferDataMainFragment).run()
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
                message.what = KEY_MEG_END_ANDROID
                message.obj = result
                mHandler?.sendMessageDelayed(message, 200)
            }
        }

    }

    /**
     * Set true when the target app is launched after backup step 32.
     */
    var isHelpOpen = false

    /**
     * Only logs a label for step codes 1, 2, 4, 8, 16 and 64; codes such as 32, 128, 512 and 1024
     * log nothing here and are handled in the caller's own when block.
     */
    fun transStepUpload(currentStep: Int, tag: String) {
        when (currentStep) {
            1 -> {
                KLog.d(tag, "Prepare_SocialStep:前期准备")
            }
            2 -> {
                KLog.d(tag, "StartBackup_SocialStep:开始备份")
            }
            4 -> {
                KLog.d(tag, "EndBackup_SocialStep:结束备份")
            }
            16 -> {
                KLog.d(tag, "StartMakeRestorePacket_SocialStep:开始生成备份")
            }
            64 -> {
                KLog.d(tag, "StartRestore_SocialStep:开始还原备份")
            }
            8 -> {
                KLog.d(tag, "Transfer_SocialStep: 对数据进行传输")
            }
        }
    }

    /**
     * Holds the fragment through a SoftReference, so once that reference is cleared every message
     * is ignored.
     */
    class MyHandle(looper: Looper, activity: A2ITransferDataMainFragment) : Handler(looper) {

        private var activitySoftRef: SoftReference<A2ITransferDataMainFragment>? = SoftReference(
            activity
        )

        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // A null result means the fragment was reclaimed; the message is then dropped without
            // any log.
            val activity: A2ITransferDataMainFragment? = activitySoftRef?.get()
            if (null != activity) {
                when (message.what) {
                    KEY_STEP -> {
                        KLog.d(
                            TAG,
                            "mHandler--KEY_STEP--message step:" + message.arg1 + " result:" + message.arg2
                        )
                        // The step is stored and recordErr runs before the step-specific branch,
                        // so errors are recorded even for step codes the inner when does not
                        // match.
                        activity.transferStep = message.arg1
                        activity.recordErr(message)
                        activity.transStepUpload(message.arg1, TAG)
                        when (message.arg1) {
                            1024 -> {
                                KLog.d(
                                    TAG,
                                    "Init_SocialStep:初始化，会返回设备版本的首位， iOS" + message.arg2
                                )
                            }
                            // On success the backup flag is set and the stored call counter grows
                            // by one in the background; a non-zero arg2 is sent as the backup
                            // failure code.
                            16 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "StartMakeRestorePacket_SocialStep:开始生成备份"
                                    )
                                    activity.launchOnIo {
                                        Constants.IsAlreadyBackUp = true
                                        val backupTime = StorageUtil.getBackIosCallTimes()
                                        StorageUtil.saveBackIosCallTimes(backupTime + 1)
                                    }
                                } else {
                                    KLog.d(
                                        TAG,
                                        "StartMakeRestorePacket_SocialStep:开始生成备份失败"
                                    )
                                    A2ITransferEventAction.a2iGenerateiOSBackupFailEvent(message.arg2.toString())
                                }
                            }
                            32 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "EndMakeRestorePacket_SocialStep:生成备份完成"
                                    )
                                    activity.launchOnIo {
                                        // With the counter at 2 or more, e.g. after the second
                                        // successful step 16, the app launches only if it is
                                        // installed and the end flag is not yet saved. The flag is
                                        // then saved either way, so later passes skip the launch
                                        // unless it is cleared.
                                        if (StorageUtil.getBackIosCallTimes() >= 2) {
                                            if (AndroidUtils.checkIfWhatsAppInstall(
                                                    androidContext,
                                                    false
                                                ) && !StorageUtil.getBackIosCallEnd()
                                            ) {
                                                activity.isHelpOpen = true
                                                WhatsAppUtils.startWhatsApp(activity, AppTypes.WHATSAPP)
                                            }
                                        }
                                        StorageUtil.saveBackIosCallEnd(true)
                                        Constants.NeedShowBackIosCall = false
                                    }
                                } else {
                                    KLog.d(
                                        TAG,
                                        "EndMakeRestorePacket_SocialStep:生成备份失败"
                                    )
                                    A2ITransferEventAction.a2iGenerateiOSBackupFailEvent(message.arg2.toString())
                                }
                            }
                            // Restore steps log with the step name as tag; a non-zero arg2 is sent
                            // as a transfer failure code.
                            64 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        "StartRestore_SocialStep",
                                        "开始还原备份"
                                    )
                                } else {
                                    KLog.d(
                                        "StartRestore_SocialStep",
                                        "开始还原备份失败"
                                    )
                                    A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                }
                            }
                            128 -> {
                                if (message.arg2 == 0) {
                                    KLog.d(
                                        TAG,
                                        "EndRestore_SocialStep:还原备份完成"
                                    )
                                } else {
                                    KLog.d(
                                        TAG,
                                        "EndRestore_SocialStep:还原备份失败"
                                    )
                                    A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                }
                            }
                            512 -> {
                                // Success needs doDataTransfer true and isTransToAndroid false.
                                // Otherwise a non-zero arg2 reports failure and a zero arg2 does
                                // nothing, e.g. doDataTransfer false with arg2 0.
                                if (!activity.isTransToAndroid && activity.doDataTransfer) {
                                    A2ITransferEventAction.a2iTransferSuccessEvent()
                                    activity.doDataTransfer = false
                                    // Progress is set to 100 before finishTransfer, so a later 256
                                    // message shows a full bar unless progressNum changes again.
                                    activity.progressNum = 100
                                    KLog.d(
                                        TAG,
                                        "Completed_SocialStep:完成传输"
                                    )
                                    activity.finishTransfer(message)
                                } else {
                                    if (message.arg2 != 0) {
                                        KLog.d(TAG, "Completed_SocialStep:完成失败")
                                        A2ITransferEventAction.a2iTransferFailEvent(message.arg2.toString())
                                    }
                                }
                            }
                        }
                    }
                    KEY_PROGRESS -> {
                        // The message arguments are not displayed; the page always gets the
                        // fragment's stored progressNum.
                        KLog.d(TAG, "mHandler--KEY PROGRESS--message progress_cb:" + activity.progressNum)
                        activity.currentFragment?.let { KLog.d(TAG,"currentFragment is ${it.javaClass.simpleName}") } ?: KLog.e(TAG,"currentFragment is null")
                        if (activity.currentFragment is TransferingFragment) {
                            (activity.currentFragment as TransferingFragment).showProcess(activity.progressNum)
                        }
                    }
                    KEY_PROGRESS_ANDROID -> {
                        // checkLastSpace runs on every Android-side progress message before the
                        // page check, so it runs even when the transfer page is not shown.
                        activity.checkLastSpace()
                        if (activity.currentFragment is TransferingFragment) {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:" + message.arg1
                            )
                            (activity.currentFragment as TransferingFragment).showProcess(activity.progressNum)
                        } else {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_PROGRESS_ANDROID--message progress_cb:" + message.arg1 + "，" + "page error ，no in transfering page"
                            )
                        }
                    }
                    KEY_STEP_ANDROID -> {
                        KLog.e(
                            TAG,
                            "mHandler--KEY_STEP_ANDROID--message step:" + message.arg1 + " result:" + message.arg2
                        )
                        // A step 205 whose obj text contains Manifest, or a step 1 whose obj text
                        // contains BACKUP_E_FILTER_COMPLETE, counts as finished. Pending media
                        // deletion then starts in the background and a 4099 success message is
                        // queued. Any other step goes to recordErrToAndroid.
                        if ((message.arg1 == 205 && message.obj != null && !TextUtils.isEmpty(
                                message.obj.toString()
                            ) && message.obj.toString()
                                .contains("Manifest")) ||
                            (message.arg1 == 1 && message.obj != null && !TextUtils.isEmpty(
                                message.obj.toString()
                            ) && message.obj.toString().contains("BACKUP_E_FILTER_COMPLETE"))
                        ) {
                            activity.launchOnIo {
                                if (CacheHelper.isMustDelete) {
                                    WhatsAppUtils.deleteMedia(CacheHelper.stringBuilder)
                                }
                            }
                            val msgObj = Message()
                            msgObj.what = KEY_MEG_END_ANDROID
                            msgObj.obj = true
                            // The one-second delay is fixed, so checkToAndroidDataAndToNextStep
                            // runs about 1000 ms later whether or not the deletion has finished.
                            sendMessageDelayed(msgObj, 1000)
                        } else {
                            activity.recordErrToAndroid(message)
                        }
                    }
                    KEY_MEG_END_ANDROID -> {
                        KLog.e(TAG, "KEY_MEG_END_ANDROID--$message")
                        // A null obj does nothing. True moves to the next step. False sets
                        // isTransToAndroid and opens Failed unless errorCode is -6, -37, 106, 105,
                        // 200, 3 or -40.
                        if (message.obj != null) {
                            if (message.obj as Boolean) {
                                activity.checkToAndroidDataAndToNextStep()
                            } else {
                                activity.isTransToAndroid = true
                                KLog.e(
                                    TAG,
                                    "handleMessage: errorCode--" + activity.errorCode + "--isDeviceDisConnect--" + activity.isDeviceDisConnect
                                )
                                if (activity.errorCode != -6 && activity.errorCode != -37 && activity.errorCode != 106
                                    && activity.errorCode != 105
                                    && activity.errorCode != 200
                                    && activity.errorCode != 3
                                    && activity.errorCode != -40
                                ) {
                                    activity.setNewFragment(TransferPage.Failed)
                                } else {
                                    // Returning only skips the trailing log line, since nothing
                                    // else follows the when block.
                                    return
                                }
                            }
                        }
                    }
                    KEY_MEG_END -> {
                        // Any end message clears doDataTransfer first, so a step 512 arriving
                        // afterwards cannot report success.
                        activity.doDataTransfer = false
                        if (message.obj != null && message.obj as Boolean) {
                            KLog.d(TAG, "mHandler--KEY_MEG_END-msg.obj is true")
                            if (!activity.redirectDone) {
                                activity.doTransferStep = 0
                                activity.progressNum = 100
                                activity.redirectDone = true
                                // The one-second sleep runs on the IO dispatcher and execution
                                // then resumes in the launching context for the close event and
                                // the badge clear.
                                activity.launchOnMain {
                                    withContext(Dispatchers.IO) {
                                        Thread.sleep(1000L)
                                    }
                                    A2ITransferEventAction.a2iTransferSocketClose()
                                    Badge.clear()
                                    if (!activity.isDeviceDisConnect) {
                                        KLog.d(
                                            TAG,
                                            "mHandler--KEY_MEG_END-now is not disconnect"
                                        )
                                        activity.MyHandleEndTransfer()
                                    }
                                }
                            }
                        } else {
                            KLog.e(
                                TAG,
                                "mHandler--KEY_MEG_END-msg.obj is null or false,errorCode:" + activity.errorCode + "，msg:$message"
                            )
                            // Errors -6, -37, 106 and 200 end without a page change. Of the rest,
                            // only 0 and -101010 open Failed: -101010 shows the
                            // merge_fail_continue_dialog string and 0 an empty message. Any other
                            // code, such as 105, returns.
                            if (activity.errorCode != -6 && activity.errorCode != -37 && activity.errorCode != 106
                                && activity.errorCode != 200
                            ) {
                                if (activity.errorCode == 0 || activity.errorCode == -101010) {
                                    //open failed page
                                    val msg = if(activity.errorCode == -101010){
                                        UIUtils.getString(activity.context, R.string.merge_fail_continue_dialog)
                                    }else{
                                        ""
                                    }
                                    activity.setNewFragment(TransferPage.Failed, msg = msg)
                                } else {
                                    return
                                }
                            } else {
                                return
                            }
                        }
                    }
                    // END_TASK_DEALY
                    261 -> {
                        // Message 261 hands control to waitForRestartTask with no checks.
                        activity.waitForRestartTask()
                    }
                    // GET_ALBUM
                    4100 -> {
                        // Starts the reverse transfer only while progress is 1 or less. Otherwise
                        // every pending 4100 is removed and one is re-posted after 60 seconds
                        // while cancelTaskCount is below 3.
                        if (activity.progressNum <= 1) {
                            activity.startIosToAndroidTransfer()
                        } else {
                            removeMessages(4100)
                            if (activity.cancelTaskCount < 3) {
                                sendEmptyMessageDelayed(4100, 60000L)
                            }
                            activity.cancelTaskCount++
                        }
                    }
                }
                // Reached after every code, matched or not, except the branches that return early.
                KLog.d("MyHandle dealing")
            }
        }
    }

    private fun initDataOnMainThread() {
        if (isNeedMergeIosData){
            KLog.d("A2ITransferDataMainFragment", ("initData-- setUIArgumentsMergeToAnd"))
            setUIArgumentsMergeToAnd()
        }else{
            KLog.d("A2ITransferDataMainFragment", ("initData--start Transfer"))
            startTransfer()
        }
        startTimeTask()
    }

    /**
     * Android -> iPhone run: space check, staging into tmpPath (or the data kept from an earlier
     * run), native steps 1 to 3, merging the iPhone's own chats when asked, then step 4 through
     * transferStartToIos. A lost device or a short copy ends the run on the main thread.
     */
    private fun startTransfer() {
        isTransToAndroid = false
        finishResult = -1
        errorCode = 0
        cancelTaskCount = 0
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().setmCallBack(TAG, this)
        if (isDeviceDisConnect) {
            StartTransferLostDevice(this).run()
            return
        }
        setScreenBrightnessValue()
        setNewFragment(TransferPage.Transfering)
        doDataTransfer = true
        subscribe = launchOnIo {
            startTime = System.currentTimeMillis()
            transferMainViewModel.setStartTransTime(startTime)
            withContext(Dispatchers.Main) { IosToAndroidTransferTimeUpdate(this@A2ITransferDataMainFragment).run() }
            if (!checkSpaces()) return@launchOnIo
            val useOldData = TransferManager.checkCanUseOldData(transferMainViewModel)
            tmpPath = if (useOldData) transferMainViewModel.getToIosStepFirstPath()
            else "${transferMainViewModel.getAppCacheDataPath()}/tmp/${System.currentTimeMillis()}"
            val deviceDir = "$tmpPath/${connectViewModel.getDeviceTransKeyUUID()}"
            FileUtils.createDir(deviceDir)
            doTransferStep = 1
            val found = transferDataByStep(1)
            timeStep1 = System.currentTimeMillis() - startTime
            if (isDeviceDisConnect) {
                withContext(Dispatchers.Main) { StartTransferLostDeviceAfterStep1(this@A2ITransferDataMainFragment).run() }
                return@launchOnIo
            }
            if (!found) return@launchOnIo
            if (!useOldData) {
                val copyStart = System.currentTimeMillis()
                if (transferMainViewModel.isTransContactOnly()) {
                    prepareContactBackupDirAndData("$tmpPath/Databases")
                } else {
                    val sizes = prepareBackupDirAndData("$tmpPath/Databases")
                    // A copy shorter than its source means the disk ran full
                    if (sizes[0] < sizes[2] || sizes[1] < sizes[3]) {
                        withContext(Dispatchers.Main) { StartTransferNoSpacesError(this@A2ITransferDataMainFragment).run() }
                        return@launchOnIo
                    }
                    copyFileFromWAWBDir()
                }
                timeDataCopy = System.currentTimeMillis() - copyStart
            }
            if (!transferMainViewModel.isTransFinishStep3()) {
                if (!transferMainViewModel.isTransFinishStep2()) {
                    doTransferStep = 2
                    if (!transferDataByStep(2)) return@launchOnIo
                    MyHandleBackupIos()
                    timeStep2 = System.currentTimeMillis() - startTime
                }
                if (isDeviceDisConnect) {
                    withContext(Dispatchers.Main) { StartTransferLostDeviceAfterStep2(this@A2ITransferDataMainFragment).run() }
                    return@launchOnIo
                }
                doTransferStep = 3
                if (!transferDataByStep(3)) return@launchOnIo
                MyHandleBackupAll()
            }
            if (isDeviceDisConnect) {
                withContext(Dispatchers.Main) { StartTransferLostDeviceAfterStep3(this@A2ITransferDataMainFragment).run() }
                return@launchOnIo
            }
            val startTimeOfStep3 = System.currentTimeMillis()
            if (isNeedMergeIosData) {
                A2ITransferEventAction.a2iMergeiOSBackupBeginEvent()
                val mergePath = transferMainViewModel.getMergeToAndroidIosBackupPath()
                val createdDb = "$deviceDir/${transferMainViewModel.getIosDataName()}"
                if (!checkMergeSpaces(mergePath, createdDb)) {
                    withContext(Dispatchers.Main) { StartTransferNoMergeSpacesError(this@A2ITransferDataMainFragment).run() }
                    return@launchOnIo
                }
                val mergeCallLogIOSFile = File(
                    mergePath.replace(transferMainViewModel.getIosDataName(), transferMainViewModel.getCallLogIosDataName())
                )
                copyCallLogData(mergeCallLogIOSFile)
                val merged = "0" == DataParseManager.mergeDBIosBackupToAndroidCreate(mergePath, createdDb)
                if (isDeviceDisConnect) {
                    withContext(Dispatchers.Main) { StartTransferMergeDisconnected(this@A2ITransferDataMainFragment).run() }
                    return@launchOnIo
                }
                if (!merged) {
                    A2ITransferEventAction.a2iMergeiOSBackupFailEvent()
                    rollbackCallLogData(mergeCallLogIOSFile)
                    val result = Ref.BooleanRef().apply { element = true }
                    withContext(Dispatchers.Main) { MergeFailDialog(this@A2ITransferDataMainFragment, result, startTimeOfStep3).run() }
                    return@launchOnIo
                }
                A2ITransferEventAction.a2iMergeiOSBackupSuccessEvent(System.currentTimeMillis() - startTimeOfStep3)
            }
            transferStartToIos(startTimeOfStep3)
        }
    }

    private fun updateTransferResult(res:Boolean) {
        if (res) {
            if (isTransToAndroid) {
                startIosToAndroidTransfer()
            } else {
                startTransfer()
            }
        }
    }

    private fun clearTmpFinished() {
        hideLoading()
        doDataTransfer = false
        subscribe?.apply {
            if (isActive) {
                cancel()
            }
        }
        progressNum = 1
        if (isTransToAndroid){
            startIosToAndroidTransfer()
        }else{
            startTransfer()
        }
    }

    /**
     * 处理设备连接丢失
     */
    private fun lostDeviceOnMain() {
        lostDeviceConnect()
    }

    /**
     * 安卓端读取合并到安卓，正式开始传输
     */
    private fun noOldDataOnMain() {
        KLog.e("A2ITransferDataMainFragment", "setUIArgumentsMergeToAnd  --  startIosToAndroidTransfer")
        startIosToAndroidTransfer()
    }

    /**
     * 合并到安卓先展示对话框
     *如果有数据则弹窗提示是否【合并】到安卓并传输 到子线程保存值
     */
    private fun lastModifiedOnMain(transferTime: Long) {
        // Locale.US keeps the date pattern's digits locale-independent. The time zone is still the
        // device default.
        val transferTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(transferTime)
        Navigator.Dialog(
            this,
            AlertDialog()
                .setContent(
                    String.format(
                        UIUtils.getString(context, R.string.merge_data_has_data),
                        transferTimeStr
                    )
                )
                .setCancel(UIUtils.getString(context, R.string.no))
                .setOnCancelClickListener() {
                    deleteAndStart()
                }
                .setSure(UIUtils.getString(context, R.string.yes))
                .setOnSureClickListener {
                    // The save runs on IO while the message below is sent at once, so nothing makes
                    // the save finish within the 200 ms delay.
                    launchOnIo {
                        transferMainViewModel.saveMergeToAndTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                    }
                    val message = Message()
                    message.what = KEY_MEG_END_ANDROID
                    message.obj = true
                    // If mHandler is null, the message is dropped without notice.
                    mHandler?.sendMessageDelayed(message, 200)
                }
        )
    }

    /**
     * 检查是否有失败的文件
     */
    private suspend fun isAllFileFinishCheckTask() =
        checkAllFileIsOk()

    private suspend fun checkIsAllFileFinishAndDealOnMain(){
        restartApp()
    }

    private suspend fun cancelNotEnoughSpaceTransfer() {
        transferMainViewModel.saveNeedMergeIosData(false)
    }

    private suspend fun toNextStep(result:Boolean, dir: String){
        // No iOS backup: show the "no tmp" page unless an error is already reported
        if (!result){
            if (errorCode==0) setNewFragment(A2ITransferDataMainFragment.TransferPage.NoTmp)
            return
        }
        isTransToAndroid = false
        transferMainViewModel.saveMergeToAndroidIosBackupPath(dir)
        // A lost device connection takes priority over starting the transfer.
        if (isDeviceDisConnect){lostDeviceConnect()}else startTransfer()

    }

    private suspend fun deleteAndStartAction() {
        val newPath = getTmpIosDbPath() + connectViewModel.getDeviceTransKeyUUID() + "_" + System.currentTimeMillis()
        val oldPath = getTmpIosDbPath() + connectViewModel.getDeviceTransKeyUUID()
        // Move the existing database aside so it can be deleted in the background
        val oldFileDb = File(oldPath)
        // If nothing exists at the old path, the new path is still passed on.
        if (oldFileDb.exists()) {
            oldFileDb.renameTo(File(newPath))
        }
        withContext(Dispatchers.Main){
            deleteAndStartMain(newPath)
        }
    }

    private suspend fun deleteAndStartMain(path:String) {
        TransferManager.deleteDirInBackGround(path, "A2ITransferDataMainFragment")
        hideLoading()
        KLog.e("A2ITransferDataMainFragment", "deleteAndStart  --  startIosToAndroidTransfer")
        transferMainViewModel.saveMergeToAndTransResult(false, "")
        startIosToAndroidTransfer()
    }

    private suspend fun transferStartToIosAction(
        startTimeOfStep3: Long
    ) {
        var result = false
        transferMainViewModel.modifyIosDbVersion(tmpPath)

        progress_cb(85.0)


        KLog.d("A2ITransferDataMainFragment", "start Transfer  -- trans and restore cmd")
        doTransferStep = 4

        progressPreviousNum = progressNum
        checkTime = 1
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
        finishTime = System.currentTimeMillis()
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
                    message.what = KEY_MEG_END
                    message.obj = result
                    mHandler?.sendMessage(message)
                }
            } else {
                KLog.d("A2ITransferDataMainFragment", "waiting retry")
            }
        }
    }
}
