/*
 * Gates entry to a target screen behind four permission checks: write settings, fine location,
 * Bluetooth, and nearby Wi-Fi devices on API 33 and above. The companion startActivity runs
 * isNeedGranted and, when anything is missing, sends the caller's intent here with the target
 * class attached; onNext later retargets that same intent to the class. Each Allow button requests
 * one group of permissions. Every result, plus onResume, flows into updatePermission, which
 * re-reads all states and redraws the rows, the error hints and the Next button. The Bluetooth
 * flow is a chain: runtime permission request, then the system enable-Bluetooth request, then a
 * refresh.
 */
package mt.cydalin.mobiletrans.connect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.bluetooth.BleManager
import com.cydalin.tracking.TrackingA2AEvents
import com.cydalin.tracking.TrackingA2IEvents
import com.cydalin.tracking.TrackingI2AEvents
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityConnectPermissionAuthorizeBinding
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.data.transfer.management.ConstantInfo

/**
 * 权限开启的Activity
 */
class ConnectPermissionAuthorizeActivity : BaseActivity() {
    /**
     * Read from the keyType extra in onCreate, where an absent extra gives 0; only 0 lets onCreate
     * forward straight to the target when everything is already granted, and any other value keeps
     * this screen open.
     */
    private var type = 0

    companion object {
        /**
         * keyClassName carries a Class object that onNext casts back, so the extra must hold a
         * Class, not a name string.
         */
        const val keyClassName = "keyClassName"
        const val keyPhoneTransfer = "keyPhoneTransfer"
        const val keyType = "type"

        /**
         * Example: if all four checks pass, the intent goes straight to cls without any of the
         * three extras. FLAG_ACTIVITY_NEW_TASK is added in both branches, so a non-Activity
         * context can also call this.
         */
        fun startActivity(context: Context, intent: Intent, cls: Class<*>,
                          isPhoneTrans: Boolean,
                          type: Int) {
            if (isNeedGranted(context, type)) {
                intent.putExtra(keyClassName, cls)
                intent.putExtra(keyPhoneTransfer, isPhoneTrans)
                intent.putExtra(keyType, type)
                intent.setClass(context, ConnectPermissionAuthorizeActivity::class.java)
            } else {
                intent.setClass(context, cls)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Returns true when any one of the four checks fails. updatePermission enables Next from
         * the same four checks, so a screen reached through startActivity always starts with Next
         * disabled.
         */
        fun isNeedGranted(context: Context, type: Int): Boolean {
            val hotspot: Boolean = XXPermissions.isGrantedPermissions(context, Manifest.permission.WRITE_SETTINGS)
            val hasLocation: Boolean = XXPermissions.isGrantedPermissions(context,Manifest.permission.ACCESS_FINE_LOCATION)
            val bleGrant: Boolean = BleManager.isGrantBle(context)
            val nearbyPermission= getNearbyPermissionStates(context)

            return !hasLocation  || !hotspot || !bleGrant || !nearbyPermission
        }

        /**
         * True below API 33 or for one specific package name; otherwise it reflects the runtime
         * grant of NEARBY_WIFI_DEVICES.
         */
        fun getNearbyPermissionStates(context: Context): Boolean {
            return Build.VERSION.SDK_INT < 33 || UIUtils.getPackageName() == "com.cydalin.mobiletrans.smstrans" ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.NEARBY_WIFI_DEVICES
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Set in onCreate before any listener or updatePermission can run; onResume always follows
     * onCreate, so its redraw never sees it uninitialised.
     */
    private lateinit var binding: ActivityConnectPermissionAuthorizeBinding
    /**
     * The click flags are set when an Allow button is tapped, and updatePermission reads only the
     * Wi-Fi, location and Bluetooth flags. An error hint therefore appears only for a row the user
     * has already tried.
     */
    private var mClickWifi = false
    private var mClickLocation = false
    private var mClickCall = false
    private var mClickSms = false
    private var mClickCalendar = false
    private var mClickContact = false
    private var mClickSdcard = false
    private var mClickBle = false
    private var mKeyPhoneTransfer = false


    /**
     * Activity Result launchers must be registered before the activity reaches STARTED, which is
     * why this is a field initialiser rather than code inside the click handler.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission ->
            var isAllPermissionGranted = permission.isNotEmpty()
            // The flag stays true only while every entry is granted; an empty result map leaves
            // it false.
            for (entry in permission.entries) {
                //所有权限都授予才算成功
                isAllPermissionGranted = isAllPermissionGranted && entry.value
            }

            // A transfer mode outside the four listed strings logs no event, but the Bluetooth
            // enable request is still launched; that request's callback does the redraw.
            if(isAllPermissionGranted) {
                run {
                    when {
                        ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID" -> {TrackingA2AEvents.Permission.eventSendPermissionNearbySuccess()  }
                        ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS" -> {TrackingA2IEvents.Permission.eventSendPermissionNearbySuccess()  }
                        ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID" -> {TrackingA2AEvents.Permission.eventReceivePermissionNearbySuccess()  }
                        ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS" -> {TrackingI2AEvents.Permission.eventReceivePermissionNearbySuccess()  }
                    }
                }
                //强制请求开启蓝牙
                val bluetoothEnableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(bluetoothEnableIntent)
            } else {
                // On failure the dialog appears only when BleManager reports Bluetooth as denied.
                // Confirming it (data true) opens the app permission settings with an empty list,
                // and the redraw happens in onResume when the user returns.
                if (BleManager.isDeniedBle(this)){
                    ViewDialogUtils.getInstance().showCommonDialog(this, getString(R.string.permission_ble_set), getString(R.string.ok), object : RequestCallBack<Boolean> {
                        override fun onError(errorMsg: String?) {}
                        override fun success(data: Boolean) {
                            if (data){
                                XXPermissions.startPermissionActivity(this@ConnectPermissionAuthorizeActivity, arrayOf<String>())
                            }
                        }
                    })
                }
            }
        }

    /**
     * Runs after the system enable-Bluetooth dialog closes. The success event needs both RESULT_OK
     * and a granted BleManager check, while updatePermission runs in every case, so a cancelled
     * dialog still reveals the Bluetooth error hint.
     */
    private var requestBluetooth: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var isBle = BleManager.isGrantBle(this)
            if (result.resultCode == RESULT_OK && isBle) {
                when {
                    ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID" -> {TrackingA2AEvents.Permission.eventSendPermissionBleSuccess()  }
                    ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS" -> {TrackingA2IEvents.Permission.eventSendPermissionBleSuccess()  }
                    ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID" -> {TrackingA2AEvents.Permission.eventReceivePermissionBleSuccess()  }
                    ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS" -> {TrackingI2AEvents.Permission.eventReceivePermissionBleSuccess()  }
                }
            }
            updatePermission()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectPermissionAuthorizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mKeyPhoneTransfer = intent.getBooleanExtra(keyPhoneTransfer, false)
        type = intent.getIntExtra(keyType, 0)
        binding.toolbar.title = getString(cydalin.data.transfer.management.R.string.connect_permission_titles)
        binding.toolbar.navigationIcon = resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        // Back closes the screen without forwarding to the target class.
        binding.toolbar.setNavigationOnClickListener { v: View? ->
            finish()
            ClickTracker.trackViewOnClick(v)
        }
        val wifiGranted: Boolean = XXPermissions.isGrantedPermissions(this@ConnectPermissionAuthorizeActivity, Manifest.permission.WRITE_SETTINGS)
        val locationGranted: Boolean = XXPermissions.isGrantedPermissions(
            this@ConnectPermissionAuthorizeActivity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        var isBle = BleManager.isGrantBle(this)
        var nearbyPermission = getNearbyPermissionStates(this)
        // Forwards immediately when type is 0 and all four checks pass. onNext calls finish, but
        // the listener setup and updatePermission below still run on the finishing activity.
        if (type == 0 && wifiGranted && locationGranted && isBle && nearbyPermission) {
            onNext(this)
        }

        // onGranted is empty here because the redraw comes from onResume or
        // onRequestPermissionsResult once the request finishes.
        binding.buttonWifiAllow.setOnClickListener {
            mClickWifi = true
            XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_SETTINGS)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {}
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // never means the permission was permanently denied, so a normal prompt
                        // can no longer appear; the app's system permission page is opened
                        // instead.
                        if (never) {
                            KLog.e(
                                "fetchPermission",
                                "onDenied: 被永久拒绝授权，请手动授予存储权限"
                            )
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@ConnectPermissionAuthorizeActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
                        }
                    }
                })

            ClickTracker.trackViewOnClick(it)
        }


        // Same flow as the Wi-Fi button, applied to ACCESS_FINE_LOCATION.
        binding.buttonLocationAllow.setOnClickListener {
            mClickLocation = true
            XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {}
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            KLog.e(
                                "fetchPermission",
                                "onDenied: 被永久拒绝授权，请手动授予存储权限"
                            )
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(
                                this@ConnectPermissionAuthorizeActivity,
                                permissions
                            )
                        } else {
                            KLog.e("fetchPermission", "onDenied: 获取存储权限失败")
                        }
                    }
                })
            ClickTracker.trackViewOnClick(it)
        }


        // Above S_V2 (API 33 and later), NEARBY_WIFI_DEVICES is added to the three Bluetooth
        // runtime permissions. On S and S_V2 only those three are requested. Below S there are no
        // Bluetooth runtime permissions, so the enable request is launched directly.
        binding.buttonBleAllow.setOnClickListener {
            mClickBle = true
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NEARBY_WIFI_DEVICES
                    )
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            } else {
                //强制请求开启蓝牙
                val bluetoothEnableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(bluetoothEnableIntent)
            }
            ClickTracker.trackViewOnClick(it)
        }


        // Only reachable once updatePermission has enabled the button, which requires all four
        // checks to pass.
        binding.buttonNext.setOnClickListener {
            onNext(it.context)
            ClickTracker.trackViewOnClick(it)
        }
        updatePermission()
    }

    /**
     * Reuses the incoming intent with all its extras and only changes the target. It requires
     * keyClassName to hold a Class, which the companion startActivity sets whenever it routes
     * here.
     */
    fun onNext(context: Context) {
        val intent = intent
        val cls = intent.getSerializableExtra(keyClassName) as Class<*>
        intent.setClass(context, cls)
        startActivity(intent)
        finish()
    }

    /**
     * Catches changes the user made in system settings while away from this screen.
     */
    override fun onResume() {
        super.onResume()
        updatePermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updatePermission()
    }

    /**
     * Next needs all four checks; the Bluetooth row's button and OK mark reflect isBle together
     * with the nearby Wi-Fi check. Example: on API 33 with Bluetooth granted and nearby Wi-Fi
     * denied, the Bluetooth row keeps its button so the missing permission can be requested.
     */
    private fun updatePermission() {
        val hasPermission: Boolean = XXPermissions.isGrantedPermissions(
            this@ConnectPermissionAuthorizeActivity,
            Manifest.permission.WRITE_SETTINGS
        )
        val locationPermission: Boolean = XXPermissions.isGrantedPermissions(
            this@ConnectPermissionAuthorizeActivity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        var isBle = BleManager.isGrantBle(this)
        var nearbyPermission = getNearbyPermissionStates(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        }
        binding.buttonNext.setEnabled(hasPermission && locationPermission && isBle && nearbyPermission)
        binding.buttonWifiAllow.visibility = if (hasPermission) View.GONE else View.VISIBLE
        binding.imageWifiOk.visibility = if (hasPermission) View.VISIBLE else View.GONE
        binding.buttonLocationAllow.visibility = if (locationPermission) View.GONE else View.VISIBLE
        binding.imageLocationOk.visibility = if (locationPermission) View.VISIBLE else View.GONE
        binding.buttonBleAllow.visibility = if (isBle && nearbyPermission) View.GONE else View.VISIBLE
        binding.imageBleOk.visibility = if (isBle && nearbyPermission) View.VISIBLE else View.GONE
        // Granted rows are dimmed to 0.6 alpha; missing ones stay fully opaque.
        binding.rvHotspot.alpha = if (hasPermission) .6f else 1f
        binding.rvLocationServices.alpha = if (locationPermission) .6f else 1f
        binding.rvNearbyDevices.alpha = if (isBle) .6f else 1f

        // Every hint is hidden first, then shown only for a row that was clicked and is still
        // missing. Example: location tapped and denied gives mClickLocation true and
        // locationPermission false, so that hint shows, while the untouched Wi-Fi row stays
        // hidden.
        binding.layoutWifiError.visibility = View.GONE
        binding.layoutLocationError.visibility = View.GONE
        binding.layoutBleError.visibility = View.GONE
        if (mClickWifi) {
            binding.layoutWifiError.visibility = if (hasPermission) View.GONE else View.VISIBLE
        }
        if (mClickLocation) {
            binding.layoutLocationError.visibility = if (locationPermission) View.GONE else View.VISIBLE
        }

        if (mClickBle) {
            binding.layoutBleError.visibility = if (isBle) View.GONE else View.VISIBLE
        }
    }

    private fun requestPermission(permission: Array<String>) {
        XXPermissions.with(this@ConnectPermissionAuthorizeActivity)
            .permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    updatePermission()
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(
                            this@ConnectPermissionAuthorizeActivity,
                            permissions
                        )
                    }
                }
            })
    }
}
