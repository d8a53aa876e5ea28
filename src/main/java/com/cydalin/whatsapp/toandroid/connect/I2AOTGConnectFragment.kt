/*
 * Drives the USB (OTG) connection flow to a device. It watches attach, detach and permission
 * events from connectViewModel.connectInfo and requests USB permission for each listed device. For
 * a permitted device with vendor id 0x05ac, it reads a UUID and starts a connection through
 * ConnectManager, with itself as the IOnConnect callback. Results and user-interaction requests
 * come back through onConnectResult and onUserInteraction, which swap the child page via
 * setNewFragment or open failure and restart dialogs. The flag isConnectAvaliable gates each
 * attempt: openUsbDevice clears it, and attach, detach, failure and removal set it back, while
 * isPaused blocks permission requests until the fragment is resumed.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import com.connection.ConnectJNI.ConnectResult
import com.connection.ConnectJNI.ConnectUserInteraction
import com.connection.ConnectJNI.IOnConnect
import com.connection.ConnectJNI.State
import com.connection.ConnectManager
import com.usb.Usbmuxd
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.DeviceConnectionStatus
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndConnectBinding
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.connect.BaseToAndConnectFragment
import com.cydalin.whatsapp.toios.connect.ConnectInfo
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgConnectToAndFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgDeniedToAndAuthFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgWaitDeviceToAndFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.ws.wutsandroid.widget.PageType
import mt.cydalin.baselibrary.utils.UIUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Acts as both the screen and the IOnConnect listener. It is registered with ConnectManager under
 * TAG just before a connection starts, and null is set for TAG in onDestroy.
 */
class I2AOTGConnectFragment : I2AConnectBaseFragment<ActivityToAndConnectBinding>(), IOnConnect {
    companion object {
        /**
         * Broadcast action put into the permission PendingIntent in tryGetUsbPermission. The
         * intent is limited to this app's package via setPackage.
         */
        const val ACTION_USB_PERMISSION = "com.android.cydalin.i2a.USB_PERMISSION"

        private const val TAG = "I2AOTGConnectFragment"
    }

    /**
     * Pages setNewFragment can be asked for. Only Connect, Auth, WaitDevice and DeniedAuth produce
     * a child fragment; the other values leave the current page in place.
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

    /**
     * Filled in tryGetUsbPermission and later passed to getUUid in openUsbDevice, so opening a
     * device relies on a permission pass having run first.
     */
    private var mUsbManager: UsbManager? = null
    /**
     * Page last placed by setNewFragment. It is reused when the same page type is asked for again,
     * so a repeat call does not rebuild it.
     */
    private var currentFragmentToAnd: BaseFragment<*>? = null
    /**
     * Gate for starting a connection: true means no attempt is in progress. openUsbDevice sets it
     * false. Attach, detach, an empty UUID, exceptions and most non-success results set it true
     * again.
     */
    internal var isConnectAvaliable = true
    /**
     * Read and cleared in onResume. It is also cleared on attach, on detach and on every
     * setNewFragment call.
     */
    internal var isConnectSuccess = false
    /**
     * True after a detach and false after an attach. onResume only shows the success state again
     * when this is false.
     */
    internal var isDetachConnect = false
    internal var isupdate = true
    /**
     * Starts true, so no permission request runs before the first onResume; tryGetUsbPermission
     * returns early while it is set.
     */
    private var isPaused = true
    /**
     * Reset to zero in devicePermission, both when the gate is open and once it passes 3.
     */
    private var connectAvaliableFalseCount = 0

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    /**
     * Sets up the toolbar and the initial waiting page. It then tells ConnectManager this screen
     * is active and cancels any transfer or backup running under the same tag.
     */
    override fun initView() {
        binding.toolbar.initToolBar(com.cydalin.toandroid.R.string.conncet_device)
        WaUIProvider.provider?.apply {
            if (needShowUserCenterUI()) {
                binding.toolbar.menu(com.cydalin.toandroid.R.mipmap.icon_menu_user_center) {
                    WaUIProvider.provider?.showUserCenterUI(this@I2AOTGConnectFragment.requireActivity())
                }
            }
        }
        binding.viewStep.changePage(PageType.Connect)
        // Showing WaitDevice also calls tryGetUsbPermission, which returns at once here because
        // isPaused stays true until onResume.
        setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
        binding.toolbar.setNavigationOnClickListener {
            // Back navigation is posted through an IO coroutine. It is skipped if the coroutine
            // was cancelled or the fragment is no longer added, visible and holding a view.
            launchOnIo {
                if (isActive && isAdded && !isHidden && view != null) {
                    Navigator.Back(this@I2AOTGConnectFragment)
                }
            }
        }

        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().cancelTransfer(TAG)
        ConnectManager.getConnectManager().cancelBackup(TAG)

    }

    /**
     * Starts USB setup, a periodic refresh loop and the observer that routes USB events by their
     * type code.
     */
    override fun initData() {
        I2ATransferEventAction.i2aUSBConnectPageViewEvent()
        startConnect()
        launchOnIo {
            if (!isActive) {
                return@launchOnIo
            }
            // The first refresh waits 20 seconds, and the loop repeats every 20 seconds while the
            // fragment stays added, not detached, not removing, with a view, and the coroutine is
            // active. The refresh action runs only while the gate is open.
            delay(20_000)
            while (isAdded && !isDetached && !isRemoving &&
                view != null && isActive
            ) {
                if (isConnectAvaliable) {
                    withContext(Dispatchers.Main) { initDataCoroutine() }
                }
                if (!isActive) {
                    return@launchOnIo
                }
                delay(20_000)
            }
        }
        // Type 0 is a permission result carrying the device and whether permission was granted, 1
        // is an attach, and 2 is a detach. A detach with no device is ignored, any other type does
        // nothing, and events arriving while hidden or without a view are dropped.
        connectViewModel.connectInfo.observe(viewLifecycleOwner) {
            if (isHidden || view == null) {
                return@observe
            }
            when (it.type) {
                0 -> {
                    devicePermission(
                        it.parcelableExtra,
                        it.booleanExtra
                    )
                }

                1 -> {
                    onDeviceAttached()
                }

                2 -> {
                    it.parcelableExtra?.let { device ->
                        onDeviceDetached(device)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Handles a permission result on the main thread. With the gate open, it tracks success or
     * failure, then opens the device only when it is present, has vendor id 0x05ac and permission
     * was granted. With the gate closed, the result is logged and dropped.
     */
    private fun devicePermission(usbDevice: UsbDevice?, hadPermission: Boolean) {
        launchOnMain {
            if (isConnectAvaliable) {
                connectAvaliableFalseCount = 0
                KLog.e(
                    TAG, "ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable " +
                            "hadPermission $hadPermission"
                )
                if (hadPermission) {
                    I2ATransferEventAction.i2aVisitIPhoneSuccessEvent()
                } else {
                    I2ATransferEventAction.i2aVisitIPhoneFailEvent()
                }
                if (usbDevice == null || usbDevice.vendorId != 0x05ac || !hadPermission) {
                    KLog.e(
                        TAG,
                        "ACTION_USB_PERMISSION--usbDevice == null || usbDevice.vendorId != 0x5ac " +
                                " || !it.hadPermission"
                    )
                    return@launchOnMain
                }
                usbDevice.let { openUsbDevice(it) }
            } else {
                KLog.d(TAG, "ACTION_USB_PERMISSION--isConnectAvaliable:$isConnectAvaliable")
                connectAvaliableFalseCount++
                if (connectAvaliableFalseCount > 3) { // 错误超过3次，强制 isConnectAvaliable = true
                    connectAvaliableFalseCount = 0
                    isConnectAvaliable = true
                }
            }
        }
    }

    /**
     * Requests permission for every device UsbManager lists, after a 1-second wait and a check
     * that the fragment is still added with a view. Nothing runs while paused, and an empty or
     * absent device list leaves the page unchanged.
     */
    internal fun tryGetUsbPermission() {
        if (isPaused) {
            KLog.e(TAG, "isPause 不能连接，跳出")
            return
        }
        launchOnIo {
            KLog.e(TAG, "tryGetUsbPermission--income")
            delay(1000)
            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                return@launchOnIo
            }
            mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
            if (mUsbManager == null) {
                KLog.e(
                    TAG,
                    "tryGetUsbPermission get mUsbManager fail,mUsbManager is empty"
                )
                return@launchOnIo
            }
            mUsbManager?.apply {
                deviceList?.apply {
                    if (isNotEmpty()) {
                        I2ATransferEventAction.i2aVisitIPhonePopupViewEvent()
                        KLog.d("tryGetUsbPermission--device count:${this.size}")
                        // Makes one request per attached device, each PendingIntent built from the
                        // same action; the results come back as type 0 events.
                        for ((_, value) in this) {
                            val intent = Intent(ACTION_USB_PERMISSION)
                                .setPackage(requireContext().applicationContext.packageName)
                            // API 30 and lower get a PendingIntent with no flags. Newer releases
                            // go through createPendingIntent, which passes FLAG_MUTABLE, since
                            // from API 31 a mutability flag must be given.
                            if (Build.VERSION.SDK_INT <= 30) {
                                val pendingIntent =
                                    PendingIntent.getBroadcast(
                                        requireContext().applicationContext, 0,
                                        intent, 0
                                    )
                                requestPermission(value, pendingIntent)
                            } else {
                                val pendingIntent = createPendingIntent(intent)
                                requestPermission(value, pendingIntent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses request code 0 on every call, so broadcasts for the same action and package map to one
     * shared PendingIntent.
     */
    private fun createPendingIntent(toIntent: Intent) =
        PendingIntent.getBroadcast(
            requireContext().applicationContext, 0,
            toIntent, PendingIntent.FLAG_MUTABLE
        )

    /**
     * Claims the gate, shows loading, then after 1 second reads the device UUID on IO. An empty
     * UUID, or a cancelled read, reopens the gate and shows the failure dialog. Otherwise vendor
     * id, product id and the trimmed UUID are stored in connectViewModel, and the connection
     * starts with this fragment as callback.
     */
    private fun openUsbDevice(usbDevice: UsbDevice) {
        KLog.d("openUsbDevice:income")
        if (!isConnectAvaliable) {
            KLog.d("openUsbDevice: isConnectAvaliable=false")
            return
        }
        // Set before any coroutine runs, so a second permission event arriving during the 1-second
        // wait returns at the check above.
        isConnectAvaliable = false
        launchOnMain {
            showLoading()
        }
        launchOnIo {
            delay(1000)
            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                return@launchOnIo
            }
            try {
                KLog.e(TAG, "openUsbDevice--connection != null")
                var uuid = ""
                // A CancellationException from getUUid is caught here and leaves uuid empty, so it
                // ends in the empty-UUID branch with a failure dialog, not in the outer catch.
                try {
                    uuid = ConnectManager.getConnectManager().getUUid(mUsbManager, usbDevice) ?: ""
                } catch (e: CancellationException) {
                    KLog.e(TAG, "uuidTask task canceled")
                }
                if (TextUtils.isEmpty(uuid)) {
                    isConnectAvaliable = true
                    KLog.e(
                        TAG,
                        "openUsbDevice--uuid is null"
                    )
                    launchOnMain {
                        hideLoading()
                        showFailed()
                        KLog.d("show connect failed,uuid == null")
                    }
                    return@launchOnIo
                }

                // Stored in connectViewModel before startConnect runs, so the saved device values
                // are in place for the rest of the flow.
                val vendorId = usbDevice.vendorId
                val productId = usbDevice.productId
                connectViewModel.saveConnectDeviceVendorId(vendorId)
                connectViewModel.saveConnectDeviceProductId(productId)
                connectViewModel.saveConnectDeviceUUID(uuid.trim())
                KLog.e(
                    TAG,
                    "openUsbDevice--uuid:${uuid.trim()} vid:$vendorId  pid:$productId"
                )
                if (TextUtils.isEmpty(uuid)) {
                    isConnectAvaliable = true
                    withContext(Dispatchers.Main) {
                        hideLoading()
                    }
                    return@launchOnIo
                }
                I2ATransferEventAction.i2aUSBConnectBeginEvent()
                KLog.e(
                    TAG,
                    "openUsbDevice:startConnect--${uuid.trim()}--$vendorId--$productId"
                )
                // The callback is registered before startConnect, so results for this attempt
                // reach onConnectResult and onUserInteraction.
                ConnectManager.getConnectManager().setmOnConnect(TAG, this@I2AOTGConnectFragment)
                ConnectManager.getConnectManager()
                    .startConnect(TAG, uuid.trim(), vendorId, productId)
            } catch (e: Exception) {
                isConnectAvaliable = true
                KLog.e(TAG, "openUsbDevice-exception:$e")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    hideLoading()
                }
            }
        }
    }

    /**
     * A fresh attach clears all connection flags and opens the gate before asking for permission
     * again.
     */
    private fun onDeviceAttached() {
        isConnectSuccess = false
        isDetachConnect = false
        isConnectAvaliable = true
        isupdate = true
        KLog.d(TAG, "onDeviceAttached:income 设备插入")
        tryGetUsbPermission()
    }

    /**
     * Hides loading and resets the flags for any detach. For a device with vendor id 0x05ac, it
     * removes the stored device from Usbmuxd, then returns to the waiting page. A detach with
     * another vendor id returns early and leaves the current page as it is.
     */
    private fun onDeviceDetached(de: UsbDevice?) {
        KLog.d(TAG, "onDeviceDetached:income 设备拔出")
        launchOnMain {
            hideLoading()
        }
        KLog.d(TAG, "DeviceDetachedEvent")
        isConnectSuccess = false
        isDetachConnect = true
        isConnectAvaliable = true
        isupdate = true
        try {
            if (de != null) {
                KLog.i(
                    TAG,
                    "onDeviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove != null"
                )
                if (de.vendorId != 0x05ac) {
                    KLog.i(
                        TAG,
                        "onDeviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove.vendorId != 0x05ac"
                    )
                    return
                }
                removeDeviceFromJni()
            } else {
                KLog.i(
                    TAG,
                    "onDeviceDetached--ACTION_USB_DEVICE_DETACHED:deviceRemove is null"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(
                TAG,
                "onDeviceDetached--ACTION_USB_DEVICE_DETACHED e:$e"
            )
        }
        setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
    }

    /**
     * Works from the stored device key UUID and does nothing when none is stored. After removal,
     * the saved connect UUID is set empty.
     */
    private fun removeDeviceFromJni() {
        launchOnIo {
            val deviceTransKeyUUID = connectViewModel.getDeviceTransKeyUUID()
            if (TextUtils.isEmpty(deviceTransKeyUUID)) {
                return@launchOnIo
            }
            Usbmuxd.removeDevice(deviceTransKeyUUID)
            connectViewModel.saveConnectDeviceUUID("")
        }
    }

    /**
     * Called from initData before the refresh loop and the event observer are set up.
     */
    private fun startConnect() {
        KLog.d(TAG, "Usbmuxd init thread call ")
        ConnectManager.getConnectManager().initUsb()
    }

    /**
     * Returning with isConnectSuccess set shows the success state without a toast, but only if no
     * detach happened since and connectViewModel still reports OTG success. Otherwise permission
     * is requested again. The flag is cleared, so a later resume takes the permission path.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        KLog.d("isConnectSuccess:$isConnectSuccess")
        if (isConnectSuccess) {
            isConnectSuccess = false
            if (!isDetachConnect && connectViewModel.isConnectOTGSuccess) {
                showSuccess(false)
            }
        } else {
            tryGetUsbPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * Picks the child fragment for a page, reusing the current one when its type matches. Every
     * call hides loading and clears isConnectSuccess, and the return value is always true.
     */
    internal fun setNewFragment(
        page: ConnectionPage,
        statusText: String,
        status: DeviceConnectionStatus,
    ): Boolean {
        isConnectSuccess = false
        hideLoading()
        val fragment: BaseToAndConnectFragment<*>? = when (page) {
            ConnectionPage.Connect -> {
                KLog.e(TAG, "setNewFragment--Connect")
                currentFragmentToAnd as? OtgConnectToAndFragment
                    ?: OtgConnectToAndFragment()
            }

            ConnectionPage.Auth -> {
                KLog.e(TAG, "setNewFragment--Auth")
                if (currentFragmentToAnd is OtgAuthToAndFragment) {
                    // Auth tracks a page-view event only when a new auth page is built, so
                    // repeated NeedPwd or NeedAuth callbacks count once.
                    currentFragmentToAnd as? OtgAuthToAndFragment
                } else {
                    I2ATransferEventAction.i2aUSBAuthorizePageViewEvent()
                    OtgAuthToAndFragment()
                }
            }

            ConnectionPage.NeedUSBPermission -> {
                null
            }

            ConnectionPage.Failure -> {
                null
            }

            ConnectionPage.Successful -> {
                null
            }

            ConnectionPage.WaitDevice -> {
                KLog.e(TAG, "setNewFragment--WaitDevice")
                // Entering WaitDevice always starts a new permission pass, subject to the isPaused
                // check.
                tryGetUsbPermission()
                currentFragmentToAnd as? OtgWaitDeviceToAndFragment
                    ?: OtgWaitDeviceToAndFragment()
            }

            ConnectionPage.DeniedAuth -> {
                KLog.e(TAG, "setNewFragment--DeniedAuth")
                if (currentFragmentToAnd is OtgDeniedToAndAuthFragment) {
                    currentFragmentToAnd as? OtgDeniedToAndAuthFragment
                } else {
                    OtgDeniedToAndAuthFragment()
                }
            }
        }
        val cur =
            childFragmentManager.findFragmentById(com.cydalin.toandroid.R.id.fragment_container)
        // Skips the transaction when the container already holds a fragment of the same class,
        // even a different instance.
        if (cur != null && fragment != null && cur::class.java == fragment::class.java) {
            return true
        }
        if (fragment != null && currentFragmentToAnd != fragment) {
            currentFragmentToAnd = fragment
            activity?.let {
                childFragmentManager.beginTransaction()
                    .replace(com.cydalin.toandroid.R.id.fragment_container, fragment, page.toString())
                    .commitAllowingStateLoss()
            }
        }
        return true
    }

    /**
     * Receives the outcome of startConnect and posts UI work with launchOnMain. Any non-success
     * state is tracked with its state value, or -1 when the state is null.
     */
    override fun onConnectResult(result: ConnectResult) {
        launchOnMain {
            hideLoading()
        }
        KLog.d(TAG, "onConnectResult:$result")
        KLog.d(TAG, "onConnectResult error code:${result.error.code} " + "msg:${result.error.errorDesc}")
        if (result.state != State.Success) {
            I2ATransferEventAction.i2aUSBConnectFailEvent((result.state?: -1).toString())
        }

        when (result.state) {
            // Fail, Timeout and Cancel all reopen the gate. Fail asks for an app restart unless
            // the error code is -20000 or -100; Timeout shows the failure dialog; Cancel only
            // logs. Example: Fail with code -100 only logs and leaves the page as it is.
            State.Fail,
            State.Timeout,
            State.Cancel -> {
                isConnectAvaliable = true
                when (result.state) {
                    State.Fail -> {
                        KLog.d("show connect failed,connect Fail")
                        if (result.error.code.toString() != "-20000" && result.error.code.toString() != "-100") {
                            restartApp()
                        }
                    }
                    State.Timeout -> {
                        launchOnMain {
                            KLog.d("show connect failed,connect Timeout")
                            showFailed()
                        }
                    }
                    State.Cancel -> {
                        KLog.d("show connect failed,connect Cancel")
                    }
                    else -> {
                        if (result.error.code.toString() == "-20000" || result.error.code.toString() == "-100") {
                            restartApp()
                        }
                    }
                }
                KLog.e(
                    TAG,
                    "ConnectResult--failCode:${result.error.code}  desc:${result.error.errorDesc}"
                )
                KLog.e(
                    TAG,
                    "onConnectResult:result-- ${result.state}"
                )
            }
            // Success work runs on IO in a task built from the result and this fragment. The gate
            // stays closed here.
            State.Success -> {
                KLog.e(TAG, "onConnectResult--Success")
                launchOnIo { onConnectResultCoroutine(result) }
            }
            // A removal only reopens the gate; the page is left as is here, and onDeviceDetached
            // is what moves it to WaitDevice.
            State.DeviceRemove -> {
                isConnectAvaliable = true
                KLog.e(
                    TAG,
                    "onConnectResult--DeviceRemove"
                )
            }
            else -> {
                // Any other state counts as a failed visit. It reopens the gate and returns to the
                // waiting page, which also starts a new permission pass.
                I2ATransferEventAction.i2aVisitIPhoneFailEvent()
                isConnectAvaliable = true
                KLog.e(
                    TAG,
                    "onConnectResult--Connect"
                )
                setNewFragment(ConnectionPage.WaitDevice, "", DeviceConnectionStatus.Unplug)
            }
        }
    }

    /**
     * A password request and an authorization request both show the Auth page; null and other
     * values are ignored.
     */
    override fun onUserInteraction(userInteraction: ConnectUserInteraction?) {
        when (userInteraction) {
            ConnectUserInteraction.NeedPwd -> {
                KLog.e(
                    TAG,
                    "onUserInteraction--NeedPwd"
                )
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
            }
            ConnectUserInteraction.NeedAuth -> {
                setNewFragment(ConnectionPage.Auth, "", DeviceConnectionStatus.Unplug)
                KLog.e(
                    TAG,
                    "onUserInteraction--NeedAuth"
                )
            }
            else -> {}
        }
    }

    override fun onStepChange(step: Int) {
        KLog.e(
            TAG,
            "onStepChange--:$step"
        )
    }

    /**
     * The dialog's only button removes the stored device and returns to WaitDevice with Error
     * status, which starts a new permission pass.
     */
    internal fun showFailed() {
        Navigator.Dialog(
            this@I2AOTGConnectFragment,
            AlertDialog()
                .setTitle(UIUtils.getString(requireContext(), com.cydalin.toandroid.R.string.otg_usb_auth_cancel_title))
                .setContent(UIUtils.getString(requireContext(), com.cydalin.toandroid.R.string.connect_failure_help))
                .setSure(getString(com.cydalin.toandroid.R.string.ok))
                .setOnSureClickListener {
                    removeDeviceFromJni()
                    setNewFragment(
                        ConnectionPage.WaitDevice,
                        "",
                        DeviceConnectionStatus.Error
                    )
                }
        )
    }

    /**
     * Marks the device connected, runs the toast task on main, then asks ConnectManager whether
     * the stored device needs a password. After a 2-second pause (only when the toast was shown),
     * it runs the success-state task with that answer. From onResume it is called without a toast,
     * so there is no pause.
     */
    internal fun showSuccess(showToast: Boolean = true) {
        launchOnIo {
            connectViewModel.setIsConnected(true)
            connectViewModel.setConnectSuccess()
            withContext(Dispatchers.Main) { ShowSuccessToast(showToast, this@I2AOTGConnectFragment).run() }
            val isNeedPwd = ConnectManager.getConnectManager()
                .isNeedPwd(
                    connectViewModel.getDeviceTransKeyUUID(),
                    connectViewModel.getDeviceTransKeyId()
                )
            if (showToast) {
                delay(2000)
            }
            withContext(Dispatchers.Main) { ShowSuccessNavigate(this@I2AOTGConnectFragment, isNeedPwd).run() }
        }
    }

    /**
     * Dialog whose only action finishes the activity. It is shown for Fail results whose code is
     * neither -20000 nor -100.
     */
    private fun restartApp() {
        KLog.d("restartApp--income")
        launchOnMain {
            Navigator.Dialog(
                this@I2AOTGConnectFragment,
                AlertDialog()
                    .setContent(UIUtils.getString(requireContext(), com.cydalin.toandroid.R.string.restart_app))
                    .setSure(UIUtils.getString(requireContext(), com.cydalin.toandroid.R.string.restart))
                    .setOnSureClickListener {
                        KLog.d(TAG, "restartApp finish click")
                        activity?.finish()
                    }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops loading on every stop, whatever the connection state.
        stopLoading()
    }

    override fun onDestroy() {
        // Clears the ConnectManager tag and sets a null callback for TAG before the base teardown
        // runs.
        ConnectManager.getConnectManager().reSetTag()
        ConnectManager.getConnectManager().setmOnConnect(TAG, null)
        super.onDestroy()
    }
}
