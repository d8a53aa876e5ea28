/*
 * Drives a USB OTG connection to a plugged-in device. It asks UsbManager for permission on every
 * listed device and reacts to permission, attach and detach events that arrive through
 * connectViewModel.connectInfo. For a permitted device with vendor id 0x05ac, it reads a UUID and
 * hands it to ConnectManager.startConnect. Results come back through the ConnectJNI.IOnConnect
 * callbacks, which swap child pages in fragment_container, show a retry or restart dialog, or
 * store the node keys and move on to the device-info report. isConnectAvaliable gates this to one
 * attempt at a time: openUsbDevice clears it and every failure, removal or finished path sets it
 * again. ConnectManager must be entered with into(TAG) and given this callback before a connect
 * starts, and onDestroyView cancels the connection and clears both callbacks.
 */
package com.cydalin.whatsapp.toios.connect

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.usb.Usbmuxd
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.DeviceConnectionStatus
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ToIosActivityConnectBinding
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.connect.BaseConnectFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgAuthFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgConnectFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgDeniedAuthFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgWaitDeviceFragment
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import com.cydalin.whatsapp.toios.utils.WhatsAppDataDealUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Registered with ConnectManager under TAG as the IOnConnect listener, so the connect library
 * reports results, user prompts and step changes back here.
 */
class A2IOTGConnectFragment : A2IConnectBaseFragment<ToIosActivityConnectBinding>(),
    ConnectJNI.IOnConnect {

    companion object {
        private const val TAG = "A2IOTGConnectFragment"
        /**
         * Action of the broadcast Intent wrapped in the PendingIntent given to
         * UsbManager.requestPermission; setPackage restricts delivery of that broadcast to this
         * app's package.
         */
        const val ACTION_USB_PERMISSION = "com.android.wondersharea2i.USB_PERMISSION"
    }

    /**
     * Only Auth, Connect, WaitDevice and DeniedAuth map to a child fragment in setNewFragment; the
     * other values make no page change. The name is also used as the fragment transaction tag.
     */
    enum class ConnectionPage {
        NeedUSBPermission, DeniedAuth, Auth, Connect, Failure, Successful, WaitDevice
    }

    /**
     * Last child page committed by setNewFragment, used to avoid building a new instance when the
     * same page type is requested again.
     */
    private var currentFragment: BaseConnectFragment<*>? =
        null
    internal val viewModel by activityViewModels<A2iViewModel>()
    private val transferMainViewModel by activityViewModels<A2ITransferDataMainViewModel>()

    /**
     * True when no connect attempt is in progress. Only openUsbDevice clears it; failure, removal,
     * detach, attach and the error dialogs set it back. While false, permission results and the
     * periodic rescan are ignored.
     */
    private var isConnectAvaliable = true
    /**
     * Set by deviceDetached and cleared by deviceAttached and initData; onResume checks it to
     * return to the wait-device page after a detach seen while away.
     */
    private var isDetachConnect = false
    /**
     * Lets getIosDeviceInfoAndReportAndToNextPage run at most once per attach or detach cycle;
     * initData, deviceAttached and deviceDetached set it true again.
     */
    private var isupdate = true
    /**
     * True from initView until onDestroyView; the 20-second rescan loop and deviceAttached request
     * permission only while it is set.
     */
    private var isFragmentRunning = false
    /**
     * onResume calls tryGetUsbPermission only when this is false; initData sets it true, and
     * initView and onDestroyView set it false.
     */
    private var isIncome = true
    /**
     * True between onPause and onResume; tryGetUsbPermission returns at once while set, so no
     * permission request is issued from the background.
     */
    private var isPaused = false

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        isFragmentRunning=true
        // The manager is entered under TAG and initialised with the log directory before any USB
        // call; initData repeats into(TAG) before installing the callback.
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().init(FileUtils.getStorageLogDir())
        KLog.d(TAG, "viewIncome initData")
        if (isIncome) {
            isIncome = false
        }
        // Both steps run in one IO coroutine, so the merge flag is reset only after initStartStore
        // has returned; the storage-permission flag is read at that moment.
        launchOnIo { //启动数据储存初始化
            WhatsAppDataDealUtils.initStartStore(
                IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()),
                transferMainViewModel
            )
            viewModel.saveNeedMergeIosData(false)
        }
    }

    override fun initData() {
        A2ITransferEventAction.a2iUSBConnectPageViewEvent()
        KLog.e(TAG, "viewIncome setUIArguments")
        isConnectAvaliable = true
        isIncome = true
        isupdate = true

        // Starts on the wait-device page with Unplug status before any device event has arrived.
        setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().setmOnConnect(TAG, this)
        // The event type selects the handler: 0 is a permission result carrying the device and the
        // granted flag, 1 is attach, and 2 is detach, which is handled only when a device is
        // present. Events arriving while the fragment is hidden or has no view are dropped, not
        // queued.
        connectViewModel.connectInfo.observe(viewLifecycleOwner) {
            KLog.d("connect info: ${it.type}")
            if (isHidden) {
                return@observe
            }
            view ?: return@observe
            when (it.type) {
                0 -> {
                    devicePermission(it.parcelableExtra, it.booleanExtra)
                }
                1 -> {
                    deviceAttached()
                }
                2 -> {
                    if (null != it.parcelableExtra) {
                        deviceDetached(it.parcelableExtra)
                    }
                }
            }
        }
        isDetachConnect = false
        // USB setup comes first, then an immediate scan of already attached devices, before the
        // periodic loop starts.
        startUsbRequest()
        tryGetUsbPermission()
        // 每20秒重新申请一次USB权限
        launchOnIo {
            // Rescans every 20 s (20 * 1000 ms) after the first wait. The loop ends once the
            // fragment is no longer added, is detached or removing, has lost its view, or the
            // coroutine is cancelled. A scan is skipped while a connect attempt holds the gate.
            if (!isActive) {
                return@launchOnIo
            }
            delay(20 * 1000)
            while (true) {
                if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                    return@launchOnIo
                }
                if (isConnectAvaliable && isFragmentRunning) {
                    tryGetUsbPermission()
                }

                if (!isActive) {
                    return@launchOnIo
                }
                delay(20 * 1000)
            }
        }
    }

    /**
     * A newly plugged device reopens the gate and re-arms the report flag, so the next permission
     * result can start a fresh attempt.
     */
    private fun deviceAttached() {
        isDetachConnect = false
        isConnectAvaliable = true
        isupdate = true
        KLog.i(
            "A2IOTGConnectFragment", "deviceAttached--AttachedEvent:income"
                    + " currentState=" + lifecycle.currentState + "  isFragmentRunning = " + isFragmentRunning
        )
        //连接USB后，开始扫描是否有新的USB设备接入
        if (isFragmentRunning) {
            tryGetUsbPermission()
        }
    }

    /**
     * Reopens the gate and hides loading for any detach except one of another vendor, which is
     * ignored. Only a vendor 0x05ac device is removed from Usbmuxd; other vendors return before
     * the page change. A null device, or an exception while removing, still ends on the
     * wait-device page.
     */
    private fun deviceDetached(usbDeviceInfo: UsbDevice?) {
        KLog.i(
            "A2IOTGConnectFragment", "deviceDetached--DetachedEvent:income"
        )
        if (usbDeviceInfo != null && usbDeviceInfo.vendorId != 0x05ac) {
            return
        }
        isDetachConnect = true
        isConnectAvaliable = true
        isupdate = true
        launchOnMain {
            hideLoading()
        }
        try {
            val deviceRemove = usbDeviceInfo
            if (null != deviceRemove) {
                KLog.i(
                    "A2IOTGConnectFragment", "deviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove != null"
                )
                // Returning here leaves the current page in place, so unplugging an unrelated USB
                // device does not interrupt a connection in progress.
                if (deviceRemove.vendorId != 0x05ac) {
                    KLog.i(
                        "A2IOTGConnectFragment", "deviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove.vendorId != 0x05ac"
                    )
                    return
                }
                removeDeviceFromJni()
            } else {
                KLog.i(
                    "A2IOTGConnectFragment", "deviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove is null"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.i(
                "A2IOTGConnectFragment", "deviceDetached--ACTION_USB_DEVICE_DETACHED e:$e"
            )
        }
        onFragmentCallback(ConnectionPage.WaitDevice, "")
    }

    /**
     * Acts only while no attempt is in progress. A null device or one with another vendor id is
     * ignored. If permission was granted, the device is opened on the main thread; a denial only
     * records the failure event and leaves the page unchanged.
     */
    private fun devicePermission(usbDeviceInfo: UsbDevice?, hadPermission: Boolean = false) {
        KLog.i(
            "A2IOTGConnectFragment", "devicePermission:ACTION_USB_PERMISSION--isConnectAvaliable:" + isConnectAvaliable
        )
        if (isConnectAvaliable) {
            if (usbDeviceInfo == null || usbDeviceInfo.vendorId != 0x05ac) {
                KLog.e(
                    "A2IOTGConnectFragment", "devicePermission:ACTION_USB_PERMISSION--usbDevice =" + usbDeviceInfo
                )
                return
            }
            if (hadPermission) {
                A2ITransferEventAction.a2iVisitiPhoneSuccessEvent()
                KLog.i(
                    "A2IOTGConnectFragment", "devicePermission:ACTION_USB_PERMISSION--granted"
                )
                KLog.i("A2IOTGConnectFragment", "devicePermission:ACTION_USB_PERMISSION--null != usbDevice")
                launchOnMain {
                    openUsbDevice(usbDeviceInfo)
                }
            } else {
                A2ITransferEventAction.a2iVisitiPhoneFailEvent()
            }
        }
    }

    /**
     * If a detach happened while paused, the user is sent back to the wait-device page on return,
     * which also triggers a rescan.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        KLog.e(TAG, "viewIncome onResume")
        if (!isIncome) {
            tryGetUsbPermission()
        }
        if (isDetachConnect) {
            onFragmentCallback(ConnectionPage.WaitDevice, "")
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    private fun startUsbRequest() {
        KLog.d(TAG, "init usb")
        ConnectManager.getConnectManager().initUsb()
    }

    /**
     * Waits 1000 ms, then asks for permission on every device in deviceList regardless of vendor;
     * the vendor filter is applied when the result comes back in devicePermission. The fragment
     * state is rechecked before each requireActivity or requireContext call, because those throw
     * once the fragment is detached.
     */
    private fun tryGetUsbPermission() {
        if (isPaused) {
            KLog.d(TAG, "tryGetUsbPermission isPaused")
            return
        }
        //延时1秒后申请已接入USB设备的权限
        launchOnIo {
            delay(1000)
            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                return@launchOnIo
            }
            KLog.i(
                "A2IOTGConnectFragment", "tryGetUsbPermission--income"
            )
            // The manager is stored in the field because openUsbDevice refuses to run while it is
            // null, so a permission result that arrives before the first scan is ignored.
            mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
            if (null != mUsbManager) {
                val deviceMap = mUsbManager!!.deviceList
                if (null != deviceMap && deviceMap.size > 0) {
                    A2ITransferEventAction.a2iVisitiPhonePopupViewEvent()
                    KLog.d("tryGetUsbPermission--device count:" + deviceMap.size)
                    //申请所有设备
                    for (item in deviceMap.entries) {
                        val intent = Intent(ACTION_USB_PERMISSION)
                        if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                            return@launchOnIo
                        }
                        intent.setPackage(requireContext().packageName)
                        // Up to API 30 the PendingIntent is built with no flags. Newer versions go
                        // through createPendingIntent, which adds FLAG_MUTABLE. Every device uses
                        // request code 0 and the same Intent, so the same PendingIntent is reused
                        // for each request.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                            val pendingIntent =
                                PendingIntent.getBroadcast(requireContext().applicationContext, 0, intent, 0)
                            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                                return@launchOnIo
                            }
                            mUsbManager!!.requestPermission(item.value, pendingIntent)
                        } else {
                            val pendingIntent = createPendingIntent(intent)

                            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                                return@launchOnIo
                            }
                            mUsbManager!!.requestPermission(item.value, pendingIntent)
                        }
                    }
                }
            } else {
                KLog.i(
                    "A2IOTGConnectFragment",
                    "tryGetUsbPermission get mUsbManager fail,mUsbManager is empty"
                )
            }
        }
    }

    /**
     * FLAG_MUTABLE lets the system add the device and granted extras to the broadcast; from
     * Android 12 on, a PendingIntent must declare its mutability.
     */
    private fun createPendingIntent(toIntent: Intent): PendingIntent? {
        return if (Build.VERSION.SDK_INT >= 34) {
            if (!isAdded || isDetached || isRemoving || view == null) {
            }
            PendingIntent.getBroadcast(
                requireContext().applicationContext, 0, toIntent, PendingIntent.FLAG_MUTABLE
            )
        } else {
            if (!isAdded || isDetached || isRemoving || view == null) {
            }
            PendingIntent.getBroadcast(
                requireContext().applicationContext, 0, toIntent, PendingIntent.FLAG_MUTABLE
            )
        }
    }

    /**
     * Set by tryGetUsbPermission and read by openUsbDevice and getUUid.
     */
    private var mUsbManager: UsbManager? = null

    /**
     * Clears the gate and shows loading on the main thread before the blocking work. The UUID is
     * then read on IO, the stored device identity is updated, and startConnect is called. From
     * there the outcome arrives in onConnectResult, and the gate stays closed until a result path
     * reopens it.
     */
    private fun openUsbDevice(usbDevice: UsbDevice) {
        if (null == mUsbManager || !isConnectAvaliable) {
            KLog.i(
                "A2IOTGConnectFragment",
                "openUsbDevice--mUsbManager == null isConnectAvaliable=$isConnectAvaliable"
            )
            return
        } else {
            KLog.d("openUsbDevice:income")
            isConnectAvaliable = false
            showLoading()
            // The callback is installed again in case another listener was set under TAG since
            // initData.
            ConnectManager.getConnectManager().setmOnConnect(TAG, this)

            launchOnIo {
                var uuid = ""
                KLog.e("A2IOTGConnectFragment", "openUsbDevice--connection != null")
                try {
                    uuid = ConnectManager.getConnectManager().getUUid(mUsbManager, usbDevice) ?: ""
                } catch (e1: CancellationException) {
                    KLog.e("A2IOTGConnectFragment", "uuidTask task canceled")
                }
                // No UUID means no connect. The gate is reopened and the reset UI runs on the main
                // thread.
                if (TextUtils.isEmpty(uuid)) {
                    isConnectAvaliable = true
                    KLog.e("A2IOTGConnectFragment", "openUsbDevice--uuid is null")
                    launchOnMain {
                        uuidEmptyReset(this@A2IOTGConnectFragment)
                    }
                    return@launchOnIo
                } else {
                    KLog.i(
                        "A2IOTGConnectFragment",
                        "openUsbDevice:startConnect--" + uuid.trim { it <= ' ' } + ""
                    )
                    // A stored UUID that differs from the new device means another device was
                    // connected before. Its Usbmuxd entry is removed; an empty stored UUID skips
                    // this.
                    val oldDeviceUUID = connectViewModel.getConnectDeviceUUID()
                    if (!TextUtils.isEmpty(oldDeviceUUID) && oldDeviceUUID != uuid.trim { it <= ' ' }) {
                        //有新设备的时候，先移除旧设备
                        Usbmuxd.removeDevice(oldDeviceUUID)
                    }
                    try {
                        val vender_id = usbDevice.vendorId
                        val roduct_id = usbDevice.productId
                        // Vendor id, product id and UUID are saved so cancelConnect can pass the
                        // same identity to ConnectManager.cancelConnect later.
                        connectViewModel.saveConnectDeviceVendorId(vender_id)
                        connectViewModel.saveConnectDeviceProductId(roduct_id)
                        connectViewModel.saveConnectDeviceUUID(uuid.trim { it <= ' ' })
                        KLog.i(
                            "A2IOTGConnectFragment",
                            "startConnect--uuid:" + uuid.trim { it <= ' ' } + "" + " vid:" + vender_id + "  pid:" + roduct_id
                        )

                        if (!TextUtils.isEmpty(uuid)) {
                            A2ITransferEventAction.a2iUSBConnectBeginEvent()
                            // Starts the connection in the native layer; progress and the final
                            // state come back through onUserInteraction, onStepChange and
                            // onConnectResult.
                            ConnectManager.getConnectManager().startConnect(
                                TAG, uuid.trim { it <= ' ' }, vender_id, roduct_id
                            )
                        } else {
                            withContext(Dispatchers.Main) {
                                startConnectFallback(this@A2IOTGConnectFragment)
                            }
                            isConnectAvaliable = true
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            connectErrorReset(this@A2IOTGConnectFragment)
                        }
                        isConnectAvaliable = true
                        KLog.i("A2IOTGConnectFragment", "openUsbDevice-exception:$e")
                        e.printStackTrace()
                        KLog.d("ConnectJNI connect error:$e")
                    }
                }
            }
        }
    }

    /**
     * Reads the stored UUID on IO, removes that device from Usbmuxd and clears the stored value,
     * so a second call finds it empty and does nothing.
     */
    private fun removeDeviceFromJni() {
        launchOnIo {
            val KEY_UUID = connectViewModel.getConnectDeviceUUID()
            if (!TextUtils.isEmpty(KEY_UUID)) {
                Usbmuxd.removeDevice(KEY_UUID)
                connectViewModel.saveConnectDeviceUUID("")
            }
        }
    }

    /**
     * Hides loading, then builds the requested page unless the remembered page is already of that
     * type. It returns false without committing when the fragment is not attached, is hidden or
     * has no view. Otherwise it returns true, both when a page was committed and when nothing
     * needed to change.
     */
    private fun setNewFragment(
        page: ConnectionPage, statusText: String, status: DeviceConnectionStatus
    ): Boolean {
        hideLoading()
        val fragment: BaseConnectFragment<*>? = when (page) {
            ConnectionPage.Auth -> {
                KLog.i("A2IOTGConnectFragment", "setNewFragment--Auth")
                if (currentFragment is OtgAuthFragment) {
                    null
                } else {
                    A2ITransferEventAction.a2iUSBAuthorizePageViewEvent()
                    OtgAuthFragment()
                }
            }
            ConnectionPage.Connect -> {
                KLog.i("A2IOTGConnectFragment", "setNewFragment--Connect")
                if (currentFragment is OtgConnectFragment) {
                    null
                } else {
                    A2ITransferEventAction.a2iUSBAuthorizePageViewEvent()
                    OtgConnectFragment()
                }
            }
            ConnectionPage.WaitDevice -> {
                KLog.i("A2IOTGConnectFragment", "setNewFragment--WaitDevice")
                if (currentFragment is OtgWaitDeviceFragment) {
                    null
                } else {
                    OtgWaitDeviceFragment()
                }
            }
            ConnectionPage.DeniedAuth -> {
                KLog.i("A2IOTGConnectFragment", "setNewFragment--DeniedAuth")
                if (currentFragment is OtgDeniedAuthFragment) {
                    null
                } else {
                    OtgDeniedAuthFragment()
                }
            }
            else -> null
        }
        if (!isAdded || isDetached || isRemoving || isHidden || view == null) {
            return false
        }
        // This local shadows the field and reads the real child in the container. For example, if
        // the container already holds OtgWaitDeviceFragment and WaitDevice is requested, the
        // method returns true with no transaction.
        val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment != null && fragment != null && currentFragment.javaClass == fragment.javaClass) {
            return true
        }

        // The remembered page and its status are updated before the replace.
        // commitAllowingStateLoss lets the switch happen even after the host state has been saved.
        if (null != fragment) {
            this.currentFragment = fragment
            fragment.setStatus(status, statusText)
            KLog.i("A2IOTGConnectFragment", "setNewFragment--page=$page")
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, page.toString())
                .commitAllowingStateLoss()
        }
        return true
    }

    /**
     * Only WaitDevice is handled: it rescans USB permissions and shows the wait-device page.
     * Detach, resume and the failure dialog all route through here.
     */
    fun onFragmentCallback(page: ConnectionPage, e: Any) {
        if (page == ConnectionPage.WaitDevice) {
            KLog.i(
                "A2IOTGConnectFragment",
                "onFragmentCallback--WaitDevice"
            )
            tryGetUsbPermission()
            setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
        }
    }

    /**
     * Loading is hidden on the main thread, and every non-success state records a fail event with
     * the state name, or "-1" when the state is null. On success the gate stays closed, so further
     * permission results are ignored until a detach, attach or failure reopens it.
     */
    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        launchOnMain {
            hideLoading()
        }
        KLog.d(TAG, "onConnectResult:$result")
        if (ConnectJNI.State.Success != result.state)
            A2ITransferEventAction.a2iUSBConnectFailEvent("${result.state?.name ?: "-1"}")
        when (result.state) {
            ConnectJNI.State.Success -> {
                KLog.d(TAG, "onConnectResult--Success")
                launchOnIo {
                    // If a transfer already succeeded, the result only reopens the gate and goes
                    // no further.
                    if (connectViewModel.getIsTransSuccess()) {
                        isConnectAvaliable = true
                        KLog.d(TAG, "onConnectResult--isTransFinish is true")
                        return@launchOnIo
                    } else {
                        KLog.d(TAG, "onConnectResult--isTransFinish is false")
                    }
                    // Without a node id there is nothing to report, so the gate is reopened and
                    // the flow stops.
                    if (result.node == null || result.node.id == null) {
                        isConnectAvaliable = true
                        KLog.d(TAG, "onConnectResult--node is null")
                        return@launchOnIo
                    }

                    val KEY_UUID = result.node.id.uuid
                    // The node UUID and id are stored as the transfer keys before the device-info
                    // report uses them.
                    connectViewModel.saveDeviceTransKeyUUID(KEY_UUID)
                    val KEY_ID = result.node.id.id
                    connectViewModel.saveDeviceTransKeyId(KEY_ID)
                    KLog.d(TAG, "onConnectResult:KEY_UUID---${result.node.id.uuid}--KEY_ID--${result.node.id.id}")

                    // isupdate makes the report and page advance happen once, even if Success is
                    // delivered more than once before the next attach or detach.
                    if (isupdate) {
                        getIosDeviceInfoAndReportAndToNextPage(KEY_UUID, KEY_ID)
                        isupdate = false
                    }
                }
            }
            // All three end states reopen the gate. Error codes -20000 and -100 show only the
            // restart dialog; otherwise Fail shows it too, Timeout shows the retry dialog, and
            // Cancel only logs.
            ConnectJNI.State.Fail, ConnectJNI.State.Timeout, ConnectJNI.State.Cancel -> {
                isConnectAvaliable = true
                if (result.error.code.toString() == "-20000" || result.error.code.toString() == "-100"){
                    restartApp()
                }
                KLog.d(
                    TAG,
                    "ConnectResult--failCode:${result.error.code}  desc:${result.error.errorDesc}"
                )
                if (result.error.code.toString() == "-20000" || result.error.code.toString() == "-100") {
                    KLog.d("CONNECT_FAILED_REPORT", "Restart")
                } else if (result.state == ConnectJNI.State.Fail) {
                    KLog.d("CONNECT_FAILED_REPORT", "Fail")
                    restartApp()
                } else if (result.state == ConnectJNI.State.Timeout) {
                    KLog.d("CONNECT_FAILED_REPORT", "Timeout")
                    showFailed()
                } else {
                    KLog.d("CONNECT_FAILED_REPORT", "Cancel")
                }
            }
            // Only the gate is reset here; the page change comes from the detach event handled in
            // deviceDetached.
            ConnectJNI.State.DeviceRemove -> {
                isConnectAvaliable = true
                KLog.d(TAG, "onConnectResult--DeviceRemove")
            }
            else -> {
                A2ITransferEventAction.a2iVisitiPhoneFailEvent()
                isConnectAvaliable = true
                KLog.i("A2IOTGConnectFragment", "onConnectResult--Connect")
                setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
            }
        }
    }

    /**
     * 获取ios设备信息上报并跳转下一个引导页
     */
    private fun getIosDeviceInfoAndReportAndToNextPage(uuid: String, nodeId: Int) {
        // Loading is shown on the UI thread, then the report runs on IO with this fragment passed
        // in. If the activity is gone, nothing runs.
        activity?.runOnUiThread {
            showLoading()
            launchOnIo {
                iosDeviceInfoReport(
                    uuid, nodeId, this@A2IOTGConnectFragment
                )
            }
        }
    }


    /**
     * A password prompt and an authorization prompt both show the Auth page, and setNewFragment
     * skips the switch if Auth is already shown. Null and other values are ignored.
     */
    override fun onUserInteraction(interaction: ConnectJNI.ConnectUserInteraction?) {
        when (interaction) {
            ConnectJNI.ConnectUserInteraction.NeedPwd -> {
                KLog.i("A2IOTGConnectFragment", "onUserInteraction--NeedPwd")
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
            }
            ConnectJNI.ConnectUserInteraction.NeedAuth -> {
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
                KLog.i("A2IOTGConnectFragment", "onUserInteraction--NeedAuth")
            }
            else -> {}
        }
    }

    /**
     * Step changes are only logged.
     */
    override fun onStepChange(step: Int) {
        KLog.i("A2IOTGConnectFragment", "onStepChange--:$step")
    }

    /**
     * Reopens the gate and shows a two-button dialog. Cancel only removes the device from Usbmuxd
     * and keeps the current page; OK also returns to the wait-device page and rescans.
     */
    internal fun showFailed() {
        isConnectAvaliable = true
        launchOnMain {
            hideLoading()
            Navigator.Dialog(
                this@A2IOTGConnectFragment, AlertDialog().setTitle(
                    getString(R.string.otg_usb_auth_cancel_title)
                ).setContent(
                    getString(R.string.connect_failure_help)
                ).setCancel(getString(R.string.cancel)).setSure(getString(R.string.ok))
                    .setOnCancelClickListener {
                        removeDeviceFromJni()
                    }.setOnSureClickListener {
                        removeDeviceFromJni()
                        onFragmentCallback(ConnectionPage.WaitDevice, "")
                    }
            )
        }
    }

    //跳转到下一个引导页
    internal fun toNextPage() {
        // Marks the connection as successful and shows the success UI, then after 2000 ms shows
        // the next-page UI. The view-model writes run on IO and both UI steps switch to Main.
        launchOnIo {
            A2ITransferEventAction.a2iUSBConnectSuccessEvent() // 埋点
            connectViewModel.setIsConnected(true)
            connectViewModel.setConnectSuccess()
            withContext(Dispatchers.Main) {
                connectSuccessUi(this@A2IOTGConnectFragment)
            }
            delay(2000)
            withContext(Dispatchers.Main) {
                nextPageUi(this@A2IOTGConnectFragment)
            }
        }
    }

    /**
     * 取消连接
     */
    private fun cancelConnect() {
        //显示等待设备页面
        onFragmentCallback(ConnectionPage.WaitDevice, "")
        // The wait-device page is shown first. The stored vendor id, product id and UUID saved by
        // openUsbDevice are then read on IO and passed to the cancel call.
        launchOnIo {
            val VENDER_ID = connectViewModel.getConnectDeviceVendorId()
            val PRODUCT_ID = connectViewModel.getConnectDeviceProductId()
            val par_key_uuid = connectViewModel.getConnectDeviceUUID()
            //取消连接
            ConnectManager.getConnectManager().cancelConnect(TAG, VENDER_ID, PRODUCT_ID, par_key_uuid)
        }
    }

    /**
     * The running flags are cleared first so the rescan loop and attach handler stop requesting
     * permission. Both ConnectManager callbacks are cleared so late results no longer reach this
     * fragment, and super runs last.
     */
    override fun onDestroyView() {
        isFragmentRunning = false
        isIncome = false
        //取消连接
        cancelConnect()
        ConnectManager.getConnectManager().setmCallBack(TAG, null)
        ConnectManager.getConnectManager().setmOnConnect(TAG, null)
        super.onDestroyView()
    }

    /**
     * Hides loading and shows a dialog with only a confirm button, which finishes the hosting
     * activity.
     */
    private fun restartApp(){
        KLog.d(TAG, "restartApp--income")
        launchOnMain {
            hideLoading()
            Navigator.Dialog(
                this@A2IOTGConnectFragment, AlertDialog()
                    .setContent(getString(R.string.restart_app))
                    .setSure(getString(R.string.restart))
                    .setOnSureClickListener {
                        KLog.d(TAG, "restartApp finish click")
                        activity?.finish()
                    }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the loading indicator whenever the fragment leaves the started state.
        stopLoading()
    }

}
