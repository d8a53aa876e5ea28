/*
 * Runs the USB (OTG) connection flow for an Apple device and swaps the child page shown in
 * fragment_container. The flow starts in initView and onResume, which request USB permission;
 * permission results that arrive as DevicePermissionEvent open the device, read its UUID, store it
 * in SaveUtils and start a connection through the shared ConnectManager. onConnectResult then
 * routes by state to a retry, a failure dialog, an app restart prompt or handleConnectResult. A
 * single isConnectAvaliable flag is shared by every path: it is cleared while a device is being
 * opened and set again on failure, detach or attach, so only one open runs at a time.
 */
package com.cydalin.ios.sms.fromIos

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RestartAppEvent
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.google.gson.Gson
import com.king.wechat.qrcode.WeChatQRCodeDetector
import com.quick.qt.analytics.autotrack.ClickTracker
import com.trello.rxlifecycle3.android.FragmentEvent
import com.usb.Usbmuxd
import com.cydalin.ios.sms.DevicePermissionEvent
import com.cydalin.ios.sms.FragmentListener
import com.cydalin.ios.sms.PageType
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.SkuManager
import com.cydalin.ios.sms.SmsApplication
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.ios.sms.databinding.FragmentOtgConnectBinding
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgWaitDeviceToAndFragment
import com.cydalin.tracking.TrackingI2AEvents
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.mobiletrans.connect.fragment.ScanSkuFragment
import org.opencv.OpenCV
import cydalin.base.data.management.PathUtil
import com.cydalin.logger.KLog
import com.walogin.FileUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveInstanceUtil
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Receives connection callbacks from ConnectManager (IOnConnect) and page requests from its child
 * pages (FragmentListener), so child pages and native results both end up in onFragmentCallback or
 * setNewFragment.
 */
class OtgConnectFragment : ToIosBaseFragment(), ConnectJNI.IOnConnect, FragmentListener<OtgConnectFragment.ConnectionPage> {

    /**
     * Assigned in onCreateView, so any method touching stepView must run after the view exists.
     */
    private lateinit var binding: FragmentOtgConnectBinding
    lateinit var mConnectManager: ConnectManager
    /**
     * Never assigned here, so it is passed to getUUid as whatever value it holds, possibly null.
     */
    var mUsbManager: UsbManager? = null
    /**
     * Target child page chosen by setNewFragment; reset to null on every call, and stays null for
     * pages that have no child fragment.
     */
    private var currentFragmentToAnd: Fragment? = null  // 当前要显示的子页面
    /**
     * Time in ms of the last invalid-QR toast, used to show that toast at most once per 5000 ms.
     */
    private var scanQrInvalidTime: Long = 0

    private var lostDevice: Boolean = false
    internal val TAG = "OtgConnectFragment"
    private val transferLogDir = PathUtil.getTransferLogDir()

    /**
     * Gate for opening a device: true means no open is in progress; openUsbDevice clears it, and
     * failures, early exits, attach and detach set it again.
     */
    private var isConnectAvaliable = true
    /**
     * Refreshed from the "is_can_connect" argument on every checkIsCanConnect call.
     */
    private var isCanConnect: Boolean = true

    /**
     * Starts true and is cleared in onResume, so no permission request runs before the fragment is
     * first resumed.
     */
    private var isPause = true

    /**
     * Only WaitDevice and Auth map to a child fragment in setNewFragment; DeniedAuth and Connect
     * are only logged, and the rest make it return false.
     */
    enum class ConnectionPage {
        NeedUSBPermission,
        DeniedAuth,
        Auth,
        Connect,
        Failure,
        Successful,
        WaitDevice
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment OtgConnectFragment.
         */
        fun newInstance() =
            OtgConnectFragment()
    }
    fun getTAG() :String {return TAG}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created with attachToParent false, because the fragment system attaches the returned
        // root itself.
        binding = FragmentOtgConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown at once; setNewFragment hides it again for every page except WaitDevice.
        binding.stepView.visibility = View.VISIBLE

        // Creates the transfer log directory and empties the Convert and iosback folders without
        // deleting the folders themselves.
        launch {
            FileUtils.createDir(transferLogDir)
            // 清空 Convert 和 iosback 目录
            FileUtils.deleteFolderFile("/sdcard/MobileTrans/fromIosSms/Convert/", false)
            FileUtils.deleteFolderFile("/sdcard/MobileTrans/fromIosSms/iosback/", false)
        }
        // Uses the application-wide manager, so its connection state outlives this fragment.
        mConnectManager = SmsApplication.mInstance.connectManager

        // Initialises the manager with the transfer log directory in a coroutine; startConnect,
        // called from initView, also initialises it with the storage log directory.
        launch {
            mConnectManager.init(transferLogDir)
        }
        initView()

        // A failure in either QR/vision library set-up is swallowed, so the connection flow still
        // starts without them.
        try {
            OpenCV.initAsync(requireContext()) // OpenCV 初始化
            WeChatQRCodeDetector.init(requireContext()) // 微信二维码识别初始化
        }catch (e: Exception){

        }
    }


    /**
     * A newly attached device re-opens the gate so that the next permission result can open it.
     */
    override fun onDeviceAttached() {
        logToast(
            TAG,
            "onDeviceAttached:income 设备插入"
        )
        isDetachConnect = false
        isConnectAvaliable = true
        tryGetUsbPermission()
    }

    /**
     * Dismisses the loading dialog and re-opens the gate before any vendor check, so even a
     * non-Apple detach ends an open that is in progress.
     */
    override fun onDeviceDetached(de: UsbDevice) {
        logToast(
            TAG,
            "onDeviceDetached:income 设备拔出"
        )
        dismissLoadingDialog()
        isDetachConnect = true
        isConnectAvaliable = true
        if (de != null) {
            try {
                logToast(
                    TAG,
                    "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove != null"
                )

                // A device whose vendorId is not 0x5ac (Apple) returns here, so the page is not
                // reset to WaitDevice for it.
                if (de.vendorId != 0x5ac) {
                    logToast(
                        TAG,
                        "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:deviceRemove.vendorId != 0x05ac"
                    )
                    return
                }
                // Removes the device from Usbmuxd by the serial number that ToolUtil reports, not
                // by the UUID saved in openUsbDevice.
                val serialNumber = ToolUtil.getSerialNumber()
                logToast(
                    TAG,
                    "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED:$serialNumber"
                )
                Usbmuxd.removeDevice(serialNumber)
            } catch (e: Exception) {
                e.printStackTrace()
                logToast(
                    TAG,
                    "mUsbPermissionActionReceiver--ACTION_USB_DEVICE_DETACHED e:$e"
                )
            }
        }
        // Reached after an Apple detach even when the removal threw, so the user always gets back
        // to the wait page.
        onFragmentCallback(ConnectionPage.WaitDevice, "")
    }
    override fun onResume() {
        super.onResume()
        // Must be cleared before tryGetUsbPermission, which returns early while isPause is true.
        isPause = false
        if(!checkIsCanConnect()){
            return
        }
        tryGetUsbPermission()
        // lostDevice is only read here, and nothing in this class sets it.
        if (lostDevice) {
            onFragmentCallback(ConnectionPage.WaitDevice, "")
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * 界面初始化
     */
    private fun initView() {
        // Clears SkuManager before the first page is picked, so the WaitDevice branch decides from
        // the state after clearing.
        SkuManager.clear()
        setNewFragment(ConnectionPage.WaitDevice) //默认WaitDevice

        //移除上次保存的设备
        removeDeviceFromJni()

        startConnect()


        //每隔20秒在连接可用时重新请求USB权限
        launch {
            if(!isActive) return@launch
            delay(20000)
            while (isAdded && !isDetached && !isRemoving && view != null && isActive) {
                if (isConnectAvaliable) {
                    tryGetUsbPermission()
                }
                if(!isActive) return@launch
                delay(20000)
            }
        }
        initOTGConnectListener()
    }

    //已传输成功且未允许再次连接时不能继续连接
    private fun checkIsCanConnect():Boolean{
        // A missing argument counts as false, so a finished transfer blocks reconnecting unless
        // the caller passes true.
        isCanConnect = arguments?.getBoolean("is_can_connect", false) ?: false
        // Without SKU data (no valid scan yet) connecting is never allowed.
        if(SkuManager.getSkuData() == null) return false
        // Truth table: transfer not yet successful gives true; already successful gives true only
        // when is_can_connect is true.
        return !SaveUtils.getIsTransSuccess() || isCanConnect
    }

    private fun tryGetUsbPermission(){
        // Every permission request passes through here, so a paused fragment or a blocked
        // connection never prompts the user.
        if(!checkIsCanConnect() || isPause){
            logToast(TAG, "不能连接，跳出")
            return
        }

        launch {
            logToast(getTAG(), "tryGetUsbPermission--income")
            // Waits 1 s, then makes the request on the main thread.
            delay(1000)
            launch(Dispatchers.Main) {
                requestUsbPermissionForDevices()
            }
        }
    }

    public fun makeELog(str: String) {
        logToast(TAG, str)
    }

    private fun initOTGConnectListener() {
        // The subscription lasts until the view is destroyed, so events that come after that are
        // not handled.
        RxBus.getInstance().register(DevicePermissionEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY_VIEW)) {
                // When the gate is open, the stuck counter resets, and a result that is missing,
                // not from Apple (0x5ac) or denied triggers a fresh request instead of an open.
                if (isConnectAvaliable) {
                    connectAvaliableFalseCount = 0
                    val usbDevice = it.usbDeviceInfo
                    if (usbDevice == null || usbDevice.vendorId != 0x5ac || !it.hadPermission) {
                        logToast(
                            TAG,
                            "ACTION_USB_PERMISSION--usbDevice==null||usbDevice.vendorId != 0x5ac||!it.hadPermission"
                        )
                        tryGetUsbPermission()
                        return@register
                    } else {
                        logToast(TAG, "--openUsbDevice-- READY")
                        openUsbDevice(usbDevice)
                    }
                } else {
                    // Events that arrive while an open is in progress are counted; the fourth one
                    // in a row (count greater than 3) forces the gate open again, so a stalled
                    // open cannot block forever.
                    logToast(TAG, "ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable")
                    connectAvaliableFalseCount++
                    if (connectAvaliableFalseCount > 3) {
                        connectAvaliableFalseCount = 0
                        isConnectAvaliable = true
                    }
                }
            }

    }

    private fun openUsbDevice(usbDevice: UsbDevice) {
        logToast("", "openUsbDevice:income")
        // Second check of the gate, since this can be reached from a result queued before the gate
        // closed.
        if (!isConnectAvaliable) {
            logToast("", "openUsbDevice: isConnectAvaliable=false")
            return
        }
        // Cleared before the coroutine starts, so a second permission event in the meantime is
        // counted rather than opening the device twice.
        isConnectAvaliable = false
        showLoadingDialog()
        logToast(TAG, "--openUsbDevice-- launch")
        launch {
            var uuid = ""
            // Waits 1 s before reading the UUID.
            delay(1000)
            try {
                // A cancelled UUID read is only logged; uuid stays empty and is handled as a
                // failure below.
                try {
                    logToast(getTAG(), "--openUsbDevice-- getUUid")
                    uuid = mConnectManager.getUUid(mUsbManager, usbDevice) ?: ""
                } catch (e: CancellationException) {
                    logToast(getTAG(), "uuidTask task canceled")
                }
                logToast(getTAG(), "--openUsbDevice-- getUUid=$uuid")
                // An empty UUID re-opens the gate and shows the open failure on the main thread;
                // nothing is stored.
                if(TextUtils.isEmpty(uuid)){
                    isConnectAvaliable = true
                    logToast(getTAG(), "openUsbDevice--uuid is null")
                    withContext(Dispatchers.Main) {
                        showOpenUsbFailure()
                    }
                    return@launch
                }
                val vendorId = usbDevice.vendorId
                val productId = usbDevice.productId
                // Saves the vendor and product ids and the trimmed UUID; removeDeviceFromJni later
                // reads "deviceUUid" to drop this device.
                SaveUtils.getInstance(UIUtils.getContext()).putInt("vendorId", vendorId)
                SaveUtils.getInstance(UIUtils.getContext()).putInt("productId", productId)

                SaveUtils.getInstance(UIUtils.getContext())
                    .putString("deviceUUid", uuid.trim())

                if (TextUtils.isEmpty(uuid)) {
                    isConnectAvaliable = true
                    withContext(Dispatchers.Main) {
                        dismissOpenUsbLoading()
                    }
                    return@launch
                }
                logToast(getTAG(), "openUsbDevice--START Connect ...")
                TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectStart()
                // Registers this fragment as the listener before startConnect, so the result of
                // this connection comes back to onConnectResult; the gate stays closed until that
                // result arrives.
                mConnectManager.setmOnConnect(getTAG(), this@OtgConnectFragment)
                mConnectManager.startConnect(
                    getTAG(),
                    uuid.trim(),
                    vendorId,
                    productId
                )
            } catch (e: java.lang.Exception) {
                // Any other exception re-opens the gate so the next permission event can try
                // again.
                isConnectAvaliable = true
                logToast(getTAG(), "openUsbDevice-exception:$e")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    dismissOpenUsbLoadingAgain()
                }
            }
        }
    }

    /*
     * 提示连接失败
     * */
    fun showFailed() {

        // Confirming and dismissing the dialog do the same thing: close it, forget the stored
        // device and return to the wait page.
        ViewDialogUtils.getInstance().showConnectFailedDialog(
            requireActivity(),
            object : RequestCallBack<Boolean?> {
                override fun success(t: Boolean?) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    removeDeviceFromJni()
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }

                override fun onError(msg: String?) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    removeDeviceFromJni()
                    onFragmentCallback(ConnectionPage.WaitDevice, "")
                }
            })
    }


    /**
     * 初始化连接日志目录及USB
     */
    private fun startConnect() {
        logToast(TAG, "Usbmuxd init thread call -LogDir-")
        try {
            // Errors during log-dir or USB set-up are only printed, so the page is still built.
            val logDir =  FileUtils.getStorageLogDir()
            mConnectManager.init(logDir)
            mConnectManager.initUsb()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeDeviceFromJni() {
        // Uses the UUID saved by openUsbDevice and then blanks it, so repeat calls do nothing
        // until a new device is opened.
        val deviceStr = SaveUtils.getInstance(requireContext()).getString("deviceUUid", "")
        if (!TextUtils.isEmpty(deviceStr)) {
            Usbmuxd.removeDevice(deviceStr)
            SaveUtils.getInstance(requireContext()).putString("deviceUUid", "")
        }
    }

    override fun onStepChange(step: Int) {
        logToast(TAG, "onStepChange--:$step")
    }

    /**
     * Runs handleUserInteraction in a coroutine so that the callback returns at once.
     */
    override fun onUserInteraction(userInteraction: ConnectJNI.ConnectUserInteraction?) {
        launch {
            handleUserInteraction(userInteraction)
        }
    }


    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        // The loading dialog is closed on the main thread for every state, including Success,
        // which shows it again below.
        launch(Dispatchers.Main) {
            dismissLoadingDialog()
        }
        when (result.state) {
            ConnectJNI.State.Fail, ConnectJNI.State.Timeout, ConnectJNI.State.Cancel -> {
                // All three failure states re-open the gate so that a later permission event can
                // retry.
                isConnectAvaliable = true
                when (result.state) {
                    ConnectJNI.State.Fail -> {
                        logToast("", "openUsbDevice:Fail " + result.error.code)
                        TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectFailAction("${result.error.code}:Fail")
                        logToast("", "show connect failed,connect Fail")
                        // Combined with the check after this when, every Fail shows the restart
                        // prompt exactly once: code -20000 or -100 triggers it below, any other
                        // code triggers it here.
                        if ("${result.error.code}" != "-20000" && "${result.error.code}" != "-100") {
                            restartApp()
                        }
                    }
                    ConnectJNI.State.Timeout -> {
                        logToast("", "openUsbDevice:Timeout " + result.error.code)
                        TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectFailAction(
                            "${result.error.code}:Timeout"
                        )
                        // Only Timeout shows the failure dialog; a Timeout with code -20000 or
                        // -100 also gets the restart prompt below.
                        launch(Dispatchers.Main) {
                            logToast("", "show connect failed,connect Timeout")
                            dismissLoadingDialog()
                            showFailed()
                        }
                    }
                    ConnectJNI.State.Cancel -> {
                        TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectFailAction(
                            "${result.error.code}:Cancel"
                        )
                        logToast("", "openUsbDevice:Cancel " + result.error.code)
                    }
                    else -> logToast("", "openUsbDevice:Code " + result.error.code)
                }
                // Also applies to Timeout and Cancel: for example, Cancel with code -100 is only
                // tracked above but still asks for a restart here.
                if ("${result.error.code}" == "-20000" || "${result.error.code}" == "-100") {
                    restartApp()

                }
            }
            ConnectJNI.State.Success -> {
                logToast(TAG, "openUsbDevice--Success !!!!!!!!!!!")
                // After a finished transfer, success does nothing more than re-open the gate.
                if(SaveUtils.getIsTransSuccess()){
                    isConnectAvaliable = true
                    logToast(TAG, "onConnectResult--isTransFinish is true")
                    return
                }
                // A result without a node id cannot be stored, so the gate re-opens and the result
                // is dropped.
                if (result.node == null ||  result.node!!.id == null) {
                    isConnectAvaliable = true
                    logToast(TAG, "onConnectResult--node is null")
                    return
                }

                // Stores the node's uuid and id under key_uuid and key_id, and the uuid again as
                // deviceUUid_Check, before handleConnectResult runs.
                SaveUtils.getInstance(requireContext())
                    .putString("key_uuid", result.node!!.id!!.uuid)
                SaveUtils.getInstance(requireContext())
                    .putInt("key_id", result.node!!.id!!.id)
                SaveUtils.getInstance(UIUtils.getContext())
                    .putString("deviceUUid_Check", result.node!!.id!!.uuid)

                logToast(
                    TAG,
                    "onConnectResult:KEY_UUID--2-" + result.node!!.id!!.uuid + "--KEY_ID--" + result.node!!.id!!.id
                )
                // Shows loading on the main thread, then runs handleConnectResult on the IO
                // dispatcher; the gate stays closed on this path.
                launch(Dispatchers.Main) {
                    showLoadingDialog()
                    withContext(Dispatchers.IO) {
                        handleConnectResult(result)
                    }
                }
            }
            // A removed device is only tracked here; the page reset and gate release come from
            // onDeviceDetached.
            ConnectJNI.State.DeviceRemove -> {
                TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectFailAction(
                    "${result.error.code}:DeviceRemove"
                )
                logToast("", "openUsbDevice:DeviceRemove ")
            }
            else -> {
                // Any other state only logs, because setNewFragment creates no child page for
                // Connect.
                logToast("", "openUsbDevice:Connect")
                setNewFragment(ConnectionPage.Connect)
            }
        }
    }

    /**
     * Number of permission events counted while the gate was closed; reset on every event that
     * arrives while it is open.
     */
    private var connectAvaliableFalseCount = 0

    private fun restartApp() {
        makeELog("restartApp--income")
        // Builds the dialog on the main thread, since onConnectResult may call this from another
        // thread; the button posts RestartAppEvent for "AllStepActivity".
        launch(Dispatchers.Main) {
            val title = getString(R.string.restart_app)
            val btnTxt = getString(R.string.restart)
            showDailog(title, "", btnTxt, null) {
                if (mDialog != null) {
                    mDialog!!.dismiss()
                }
                logToast(getTAG(), "restartApp finish click")
                RxBus.getInstance()
                    .post(RestartAppEvent(true, "AllStepActivity"))
                ClickTracker.trackViewOnClick(it)
            }

        }
    }

    fun showQrErr() {
        // Closes any custom dialog first so that the error toast is not hidden behind it.
        ViewDialogUtils.getInstance().dismissCustomDialog()
        ToastUtil.getInstance().showCenterToast(
            R.drawable.ic_toast_err,
            getString(R.string.scan_ios_qr_invalid_tip), true
        )
    }

    /**
     * 提示连接的设备不一致
     */
    private fun showConnectErr() {
        ToastUtil.getInstance().showCenterToast(
            R.drawable.ic_toast_err,
            getString(R.string.connected_not_same), true
        )
    }

    fun showSuccess() {
        TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectSuccessAction()
        ViewDialogUtils.getInstance().dismissCustomDialog()
        ToastUtil.getInstance()
            .showSuccess(R.drawable.ic_frame_success, getString(R.string.conn_succeeded))

        launch {
            // Checks whether a password exists before the disablePwd attempt below, and passes
            // both results to navigateAfterBackup.
            val existPass = mConnectManager.isNeedPwd(SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId)
            //可能异常，不加try导致流程走不下去
            var flag = false
            try {
                flag = SmsApplication.mInstance.connectManager.disablePwd(SaveInstanceUtil.getInstance().keyUuid, SaveInstanceUtil.getInstance().keyId, "a")
            }catch (e: Exception){
                logToast(getTAG(), "verify: disablePwd-Exception-$e")
            }
            // A failed disablePwd leaves flag false; after a fixed 2 s wait, navigation always
            // happens on the main thread.
            delay(2000)
            logToast(getTAG(), "startTrans: 开始还原")
            withContext(Dispatchers.Main) {
                navigateAfterBackup(existPass, flag)
            }
        }
    }

    /**
     * 不同页面的回调处理
     */
    override fun onFragmentCallback(page: ConnectionPage, e: Any) {
        when (page) {
            ConnectionPage.WaitDevice -> {
                logToast(TAG, "onFragmentCallback--WaitDevice")
                // Returning to WaitDevice also asks for USB permission again, as long as
                // checkIsCanConnect and isPause allow it.
                tryGetUsbPermission()
                setNewFragment(ConnectionPage.WaitDevice)
            }

            else -> {}
        }
    }

    /**
     * 切换不同FragmentManager
     */
    fun setNewFragment(page: ConnectionPage): Boolean {
        // Runs for every page, including those that end with return false, so the dialog closes
        // and the step view hides even when no page changes.
        dismissLoadingDialog()
        binding.stepView.visibility = View.GONE
        currentFragmentToAnd = null
        //找到页面的实例
        val fragment = childFragmentManager.findFragmentByTag(page.toString())
        when (page) {
            ConnectionPage.DeniedAuth -> logToast(TAG, "setNewFragment--DeniedAuth")
            ConnectionPage.Connect -> {
                logToast(TAG, "setNewFragment--Connect")
            }
            ConnectionPage.WaitDevice -> {
                logToast(TAG, "setNewFragment--WaitDevice")
                binding.stepView.visibility = View.VISIBLE
                // No SKU data, or data whose code is invalid, shows the scan page (StepZero)
                // instead of the device wait page (StepOne).
                if (SkuManager.getSkuData() == null || SkuManager.getSkuData()!= null && SkuManager.getSkuData()!!.checkCodeInvalid()){
                    binding.stepView.changePage(PageType.StepZero)
                    if(fragment is ScanSkuFragment){
                        currentFragmentToAnd = fragment
                    }else{
                        val temp = ScanSkuFragment.newInstance()
                        // Only text containing "iosVIPExpireTime" is parsed as ScanSkuData; a
                        // parse error is swallowed and leaves the previous SKU data in place.
                        temp.setScanCallback {
                            if(it.contains("iosVIPExpireTime")){
                                try {
                                    val mSku = Gson().fromJson(it, ScanSkuData::class.java)
                                    SkuManager.setSkuData(mSku)
                                    TrackingI2AEvents.DeviceConnection.eventReceiveScanSuccess()
                                }catch (e: Exception){
                                }
                                if(SkuManager.getSkuData() != null && !SkuManager.getSkuData()!!.checkCodeInvalid()){
                                    // A valid SKU calls this method again, which now takes the
                                    // StepOne branch and shows the device wait page.
                                    setNewFragment(ConnectionPage.WaitDevice)
                                }
                            }
                            // Also reached for scans without the marker. Example: invalid scans at
                            // 10000 ms and 13000 ms show one toast, and the next one at 15001 ms
                            // shows another.
                            if(SkuManager.getSkuData() == null || SkuManager.getSkuData()!= null && SkuManager.getSkuData()!!.checkCodeInvalid()){
                                //五秒提示一次
                                if(System.currentTimeMillis() - scanQrInvalidTime > 5000){
                                    scanQrInvalidTime = System.currentTimeMillis()
                                    showQrErr()
                                }
                            }
                        }
                        currentFragmentToAnd = temp
                    }
                }else{
                    binding.stepView.changePage(PageType.StepOne)
                    TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectShow()
                    // Reuses the tagged instance when it has the right type, so returning to this
                    // page keeps its state.
                    currentFragmentToAnd = (if (fragment is OtgWaitDeviceToAndFragment) fragment else OtgWaitDeviceToAndFragment())
                }
            }
            ConnectionPage.Auth -> {
                logToast(TAG, "setNewFragment--Auth")
                currentFragmentToAnd = (if (fragment is OtgAuthToAndFragment) fragment else OtgAuthToAndFragment())
            }
            else -> return false
        }

        //查找出当前显示的Fragment的实例
        val currentVisibleFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container)
        // If a fragment of the same class is already visible, nothing is replaced, so calling
        // WaitDevice again does not rebuild the page.
        if (currentVisibleFragment != null && currentFragmentToAnd != null) {
            if (currentVisibleFragment.javaClass == currentFragmentToAnd!!.javaClass) return true
        }
        try {
            // A replace runs only for a new instance; commitAllowingStateLoss lets it run after
            // state is saved, and failures are only printed.
            if (isAdded && currentFragmentToAnd != null && fragment != currentFragmentToAnd) {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container, currentFragmentToAnd!!,
                        page.toString()
                    ).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    fun logToast(tag: String, log: String) {
        // Despite its name, this only writes a debug log line; nothing is shown on screen.
        KLog.d(tag, log)
    }
}
