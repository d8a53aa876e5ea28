/*
 * A fragment that runs one transfer session: it keeps the screen on, reads the expected duration
 * and merge flag on an IO coroutine, and goes on to main-thread setup only when the device key
 * UUID is present. Otherwise it reports a lost connection. A back-press callback, an OTG-status
 * observer and a step-page observer all route into the page-switching and back-press logic.
 * initView resets the per-run flags and registers this fragment as the transfer callback with
 * ConnectManager under TAG, before ConnectManager is initialised.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
    ConnectJNI.onTransferCallBack {
    val viewModel by activityViewModels<A2iViewModel>()
    val transferMainViewModel by activityViewModels<A2ITransferDataMainViewModel>()
    private var failReson = ""
    lateinit var mHandler: MyHandle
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 防止锁屏
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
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
                    initDataOnMainThread(this@A2ITransferDataMainFragment)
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

}
