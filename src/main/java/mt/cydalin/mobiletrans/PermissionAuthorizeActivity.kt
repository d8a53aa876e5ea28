/*
 * Gates a transfer screen behind a set of permissions. Callers go through startActivity, which
 * sends the intent here only when isNeedGranted reports something missing, and adds the real
 * target class, a phone-transfer flag and a type. Pressing the authorize button runs a fixed
 * chain. Bluetooth runtime permissions and the adapter enable prompt come first. Then one
 * XXPermissions batch asks for location, nearby Wi-Fi, storage, contacts, calendar and, for type
 * 3, SMS and call log, and the write-settings screen comes last. The mClick flags record refused
 * or attempted steps so updatePermission can show error rows, onResume re-checks state after
 * system screens, and onNext forwards the original intent once everything the type needs is
 * granted.
 */
package mt.cydalin.mobiletrans

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.cydalin.bluetooth.BleManager
import com.cydalin.tracking.TrackingA2AEvents
import com.cydalin.tracking.TrackingA2IEvents
import com.cydalin.tracking.TrackingI2AEvents
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityPermissionAuthorizeBinding
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.data.transfer.management.ConstantInfo

/**
 * Open, and onNext is open, so a subclass can change where the user is sent once every required
 * permission is granted.
 */
open class PermissionAuthorizeActivity : BaseActivity() {
    /**
     * Read from the keyType extra in onCreate and 0 when absent. Value 2 adds storage, contacts
     * and calendar to the rows shown and the grants required, 3 adds SMS and call log on top, and
     * any other value requires only write settings, location, Bluetooth and nearby Wi-Fi.
     */
    private var type = 0
    /**
     * Each mClick flag marks that its permission was requested and refused or left ungranted.
     * updatePermission shows a row's error only when its flag is set and the permission is still
     * missing, so no errors appear before the user acts.
     */
    private var mClickWifi = false
    private var mClickLocation = false
    private var mClickBle = false
    private var mClickSdcard = false
    private var mClickContact = false
    private var mClickCalendar = false
    private var mClickSms = false
    private var mClickCall = false
    /**
     * Only when true does the chain open the system write-settings screen, and only then does
     * onResume resume a paused chain.
     */
    private var mKeyPhoneTransfer = false
    /**
     * Set after a permanent denial opened the app permission page. While it is set, onResume keeps
     * the click flags when a completed flow turns out to be missing a grant.
     */
    private var isRejectAndNoTip = false
    /**
     * Once set, isAllPermissionsProcessed counts every batch permission as handled, even a denied
     * one.
     */
    private var mBatchPermissionRequested = false
    /**
     * Set by the authorize tap. It is cleared when the write-settings screen opens, or when
     * onResume finds that a completed flow lost a grant. It gates both the write-settings jump and
     * the resume path in onResume.
     */
    private var mUserClickedAuthorize = false
    private lateinit var binding: ActivityPermissionAuthorizeBinding

    /**
     * Result of the system enable-Bluetooth prompt. Success needs both RESULT_OK and BleManager
     * reporting Bluetooth granted, and only then is a tracking event sent for the current transfer
     * mode. Otherwise the Bluetooth error flag is set. Either way the rows are refreshed and the
     * chain moves on to the batch, so refusing here does not stop the remaining permissions.
     */
    private val requestBluetooth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val isGrantBle = BleManager.isGrantBle(this)
        if (it.resultCode == RESULT_OK && isGrantBle) {
            // Track Bluetooth permission
            if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
                TrackingA2AEvents.Permission.eventSendPermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS") {
                TrackingA2IEvents.Permission.eventSendPermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID") {
                TrackingA2AEvents.Permission.eventReceivePermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS") {
                TrackingI2AEvents.Permission.eventReceivePermissionBleSuccess()
            }
        } else {
            mClickBle = true
        }
        updatePermission()
        requestOtherPermissionsBatch()
    }

    /**
     * Handles its result exactly like requestBluetooth, including continuing into the batch
     * request.
     */
    private val requestBluetoothForSpecial = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val isGrantBle = BleManager.isGrantBle(this)
        if (it.resultCode == RESULT_OK && isGrantBle) {
            // Track Bluetooth permission
            if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
                TrackingA2AEvents.Permission.eventSendPermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS") {
                TrackingA2IEvents.Permission.eventSendPermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID") {
                TrackingA2AEvents.Permission.eventReceivePermissionBleSuccess()
            } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS") {
                TrackingI2AEvents.Permission.eventReceivePermissionBleSuccess()
            }
        } else {
            mClickBle = true
        }
        updatePermission()
        requestOtherPermissionsBatch()
    }

    /**
     * Set only by handleWifiPermissionAfterBatch when the chain ends without opening settings. A
     * new authorize tap clears it, and so does onResume when it finds a permission revoked.
     */
    private var mPermissionFlowCompleted = false   // Flag to indicate permission flow is fully completed
    /**
     * Set right before the write-settings screen opens. The first onResume after returning then
     * only refreshes and tries onNext, and clears this flag.
     */
    private var mNavigatingToWifiSettings = false   // Flag to skip state update when navigating to system Wi-Fi settings

    /**
     * Result of the Android 12+ Bluetooth runtime dialog, which on API 33+ also carries
     * NEARBY_WIFI_DEVICES. On success the mode's tracking event is sent and the adapter enable
     * prompt follows, and its callback continues the chain. On failure the chain stops here. If
     * BleManager reports Bluetooth denied, a dialog offers the permission settings page; otherwise
     * only the Bluetooth error row is shown.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            var all = map.isNotEmpty()
            for ((_, value) in map) {
                all = all && value
            }
            if (all) {
                // Track Nearby permission Success
                if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
                    TrackingA2AEvents.Permission.eventSendPermissionNearbySuccess()
                } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS") {
                    TrackingA2IEvents.Permission.eventSendPermissionNearbySuccess()
                } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_FROM_ANDROID") {
                    TrackingA2AEvents.Permission.eventReceivePermissionNearbySuccess()
                } else if (ConstantInfo.phoneToPhoneTransMode == "RECEIVE_BASIC_FROM_IOS") {
                    TrackingI2AEvents.Permission.eventReceivePermissionNearbySuccess()
                }
                // A runtime grant alone does not switch the adapter on, so the enable request
                // follows. Its callback carries on to the batch.
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(intent)
            } else {
                mClickBle= true
                val isDenyBle = BleManager.isDeniedBle(this)
                if(isDenyBle){
                    // Only a true result from the dialog opens the permission settings page.
                    // onError does nothing, which leaves the user on this screen with the
                    // Bluetooth flag set.
                    ViewDialogUtils.getInstance().showCommonDialog(this,
                        getString(R.string.permission_ble_set),
                        getString(R.string.ok),
                        object : RequestCallBack<Boolean> {
                            override fun success(data: Boolean) {
                                if(data){
                                    XXPermissions.startPermissionActivity(this@PermissionAuthorizeActivity, emptyArray<String>())
                                }
                            }

                            override fun onError(errorMsg: String) {

                            }
                        })
                }else{
                    // Set directly because this branch does not call updatePermission.
                    binding.layoutBleError.visibility = View.VISIBLE
                }
            }
        }

    companion object {
        /**
         * Intent extra keys: startActivity writes them, and onCreate and onNext read them.
         */
        const val keyClassName = "keyClassName"
        const val keyPhoneTransfer = "keyPhoneTransfer"
        const val keyType = "type"
        /**
         * Returns true when at least one permission that type requires is missing. Storage means
         * MANAGE_EXTERNAL_STORAGE from Android 11 on and the read/write pair before that. A
         * contacts, calendar or call-log pair counts only when both halves are granted. Example:
         * type 2 with everything granted except WRITE_CALENDAR makes isCalendar false, so the
         * conjunction is false and the result true. With type 0 the same device gives false,
         * because calendar is not checked.
         */
        fun isNeedGranted(
            context: Context,
            type: Int
        ): Boolean {
            val isWriteSystemGranted =
                XXPermissions.isGrantedPermissions(context, Permission.WRITE_SETTINGS)
            val isLocationGranted =
                XXPermissions.isGrantedPermissions(context, Permission.ACCESS_FINE_LOCATION)
            val isBle = BleManager.isGrantBle(context)
            val isNearByGranted = getNearbyPermissionStates(context)
            val isSDCard = XXPermissions.isGrantedPermissions(
                context,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
                else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
            )
            val isContact = XXPermissions.isGrantedPermissions(context, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
            val isCalendar = XXPermissions.isGrantedPermissions(context, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
            val isSMS = XXPermissions.isGrantedPermissions(context, arrayOf(Permission.READ_SMS))
            val isCall = XXPermissions.isGrantedPermissions(context, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))
            return when (type) {
                2 -> {
                    !(isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar)
                }
                3 -> {
                    !(isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar && isSMS && isCall)
                }
                else -> {
                    !(isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted)
                }
            }
        }

        /**
         * Entry point for callers. When a permission is missing, the caller's intent is retargeted
         * to this activity and the destination class, phone-transfer flag and type are added as
         * extras; otherwise the intent goes straight to cls. Because onNext reuses this same
         * intent, its extras reach the final destination too. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start it.
         */
        fun startActivity(
            context: Context,
            intent: Intent,
            cls: Class<*>,
            isPhoneTrans: Boolean,
            type: Int
        ) {
            // Holds isNeedGranted's result, so true here means something is still missing.
            val isGranted = isNeedGranted(context, type)
            if (isGranted) {
                intent.putExtra(keyClassName, cls)
                intent.putExtra(keyPhoneTransfer, isPhoneTrans)
                intent.putExtra(keyType, type)
                intent.setClass(context, PermissionAuthorizeActivity::class.java)
            } else {
                intent.setClass(context, cls)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * True below API 33, where NEARBY_WIFI_DEVICES does not exist, and true when the running
         * package name equals the fixed name compared here. Otherwise it is the live runtime grant
         * of NEARBY_WIFI_DEVICES.
         */
        fun getNearbyPermissionStates(context: Context): Boolean {
            return Build.VERSION.SDK_INT < 33 || "com.cydalin.mobiletrans.smstrans" == UIUtils.getPackageName() || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.NEARBY_WIFI_DEVICES
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Reuses the intent that started this activity, extras included, retargets it to the class
     * stored under keyClassName, then finishes so Back does not return here. The cast fails when
     * that extra is absent, so this needs an intent built by startActivity.
     */
    open fun onNext(context: Context) {
        val serializableExtra = intent.getSerializableExtra(keyClassName)
        intent.setClass(context, serializableExtra as Class<*>)
        startActivity(intent)
        finish()
    }

    /**
     * The extras must be read before checkInitialPermissions, which uses type and may forward and
     * finish at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionAuthorizeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mKeyPhoneTransfer = intent.getBooleanExtra(keyPhoneTransfer, false)
        type = intent.getIntExtra(keyType, 0)
        binding.toolbar.title = getString(cydalin.data.transfer.management.R.string.connect_permission_titles)
        binding.toolbar.navigationIcon = resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The rows made visible match the extra grants that checkAndProceedToNext requires for
        // types 2 and 3.
        if (type == 2) {
            binding.rlSdcard.visibility = View.VISIBLE
            binding.rlContact.visibility = View.VISIBLE
            binding.rlCalendar.visibility = View.VISIBLE
        } else if (type == 3) {
            binding.rlSdcard.visibility = View.VISIBLE
            binding.rlContact.visibility = View.VISIBLE
            binding.rlCalendar.visibility = View.VISIBLE
            binding.rlSms.visibility = View.VISIBLE
            binding.rlCall.visibility = View.VISIBLE
        }
        // Forwards only for types 2 and 3. For any other type, forwarding is first tried by
        // checkAndProceedToNext in onResume.
        checkInitialPermissions()
        setupPermissionClickListeners()
        binding.buttonNext.text = getString(cydalin.data.transfer.management.R.string.authorize_all)
        binding.buttonNext.setOnClickListener {
            requestAllPermissions()
        }
        updatePermission()
    }

    private fun setupPermissionClickListeners() {
    }

    private fun checkInitialPermissions() {
        val isWriteSystemGranted =
            XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        val isLocationGranted =
            XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)
        val isBle = BleManager.isGrantBle(this)
        val isNearByGranted = getNearbyPermissionStates(this)
        val isSDCard = XXPermissions.isGrantedPermissions(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        )
        val isContact = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
        val isCalendar = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
        val isSMS = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))
        val isCall = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))

        // Type 2 needs the four base grants plus storage, contacts and calendar, and type 3 adds
        // SMS and call log.
        if (type == 2 && isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar) {
            onNext(this)
        } else if (type == 3 && isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar && isSMS && isCall) {
            onNext(this)
        }
    }

    /**
     * Clearing the completed flag makes the end of the chain recomputed. mUserClickedAuthorize
     * allows handleWifiPermissionAfterBatch to open write settings.
     */
    private fun requestAllPermissions() {
        mUserClickedAuthorize = true
        mPermissionFlowCompleted = false
        requestBlePermissionFirst()
    }

    /**
     * Bluetooth comes first, and the batch is reached only through its callbacks or the
     * already-granted branch. API 33+ asks for the three Bluetooth permissions plus
     * NEARBY_WIFI_DEVICES, API 31 and 32 ask only for the Bluetooth ones, and older versions go
     * straight to the adapter enable prompt. mClickBle is set up front so a cancelled prompt still
     * ends with the Bluetooth error visible.
     */
    private fun requestBlePermissionFirst() {
        if (!BleManager.isGrantBle(this)) {
            mClickBle = true
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.NEARBY_WIFI_DEVICES
                    )
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestMultiplePermissions.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            } else {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(intent)
            }
        } else {
            requestOtherPermissionsBatch()
        }
    }

    /**
     * Gathers only the permissions still missing into a single XXPermissions request. A pair is
     * added whole when either half is missing. Storage, contacts and calendar are asked for every
     * type, but SMS and call log only for type 3. Granted or denied, control continues to the
     * write-settings step, and with nothing to ask it goes there directly. Example: type 3 on
     * Android 11+ with only contacts missing requests READ_CONTACTS and WRITE_CONTACTS.
     */
    private fun requestOtherPermissionsBatch() {
        val permissionsToRequest = mutableListOf<String>()

        if (!XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)) {
            permissionsToRequest.add(Permission.ACCESS_FINE_LOCATION)
        }
        // getNearbyPermissionStates already returns true below 33; this version check also keeps
        // the permission out of the list on older systems.
        if (Build.VERSION.SDK_INT >= 33 && !getNearbyPermissionStates(this)) {
            permissionsToRequest.add(Permission.NEARBY_WIFI_DEVICES)
        }
        // Same storage split by Android version as isNeedGranted.
        val isSDCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!XXPermissions.isGrantedPermissions(this, isSDCard)) {
            permissionsToRequest.addAll(isSDCard.toList())
        }

        if (!XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))) {
            permissionsToRequest.add(Permission.READ_CONTACTS)
            permissionsToRequest.add(Permission.WRITE_CONTACTS)
        }

        if (!XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))) {
            permissionsToRequest.add(Permission.READ_CALENDAR)
            permissionsToRequest.add(Permission.WRITE_CALENDAR)
        }

        if (type == 3) {
            if (!XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))) {
                permissionsToRequest.add(Permission.READ_SMS)
            }

            if (!XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))) {
                permissionsToRequest.add(Permission.READ_CALL_LOG)
                permissionsToRequest.add(Permission.WRITE_CALL_LOG)
            }
        }

        // Set before launching, so isAllPermissionsProcessed counts the batch as handled however
        // the dialog ends.
        if (permissionsToRequest.isNotEmpty()) {
            mBatchPermissionRequested = true
            val permArray = permissionsToRequest.toTypedArray()
            XXPermissions.with(this).permission(permArray).request(object : OnPermissionCallback {
                // The all flag is not read; checkAndProceedToNext later re-reads the real grant
                // state.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    handleWifiPermissionAfterBatch()
                }

                // Each denied permission sets the flag of its row. NEARBY_WIFI_DEVICES maps to the
                // location flag because it has no flag of its own.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    for (permission in permissions) {
                        when (permission) {
                            Permission.ACCESS_FINE_LOCATION -> mClickLocation = true
                            Permission.READ_CONTACTS -> mClickContact = true
                            Permission.WRITE_CONTACTS -> mClickContact = true
                            Permission.READ_CALENDAR -> mClickCalendar = true
                            Permission.WRITE_CALENDAR -> mClickCalendar = true
                            Permission.READ_SMS -> mClickSms = true
                            Permission.READ_CALL_LOG -> mClickCall = true
                            Permission.WRITE_CALL_LOG -> mClickCall = true
                            Permission.MANAGE_EXTERNAL_STORAGE -> mClickSdcard = true
                            Permission.READ_EXTERNAL_STORAGE -> mClickSdcard = true
                            Permission.WRITE_EXTERNAL_STORAGE -> mClickSdcard = true
                            Permission.NEARBY_WIFI_DEVICES -> mClickLocation = true
                        }
                    }
                    // never reports a denial the system dialog will not ask again, so the app
                    // permission page opens and isRejectAndNoTip is set for onResume.
                    if (never) {
                        XXPermissions.startPermissionActivity(this@PermissionAuthorizeActivity, permissions)
                        isRejectAndNoTip = true
                    }
                    updatePermission()
                    // The chain still reaches the write-settings step after a denial, so one
                    // refusal does not skip it.
                    handleWifiPermissionAfterBatch()
                }
            })
        } else {
            handleWifiPermissionAfterBatch()
        }
    }

    /**
     * Last step of the chain. WRITE_SETTINGS is granted on a system settings screen, not through a
     * dialog. That screen opens for this package only on the first pass after an authorize tap in
     * phone-transfer mode, and clearing mUserClickedAuthorize keeps it from reopening. In every
     * other case the flow is marked complete and forwarding is tried.
     */
    private fun handleWifiPermissionAfterBatch() {
        val isWriteGranted = XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        if (!isWriteGranted) {
            mClickWifi = true
            if (mUserClickedAuthorize && mKeyPhoneTransfer) {
                // Set before leaving so the next onResume skips its resume logic.
                mNavigatingToWifiSettings = true
                mUserClickedAuthorize = false
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + packageName)
                startActivity(intent)
            } else {
                mPermissionFlowCompleted = true
                checkAndProceedToNext()
            }
        } else {
            mPermissionFlowCompleted = true
            checkAndProceedToNext()
        }
    }

    /**
     * Forwards through onNext only when every permission type requires is granted; otherwise it
     * leaves the screen up. onResume calls it on every resume, so granting the last permission in
     * system settings forwards the user on return. Requires the same grants as
     * isAllPermissionsGranted.
     */
    private fun checkAndProceedToNext() {
        val isWriteSystemGranted =
            XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        val isLocationGranted =
            XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)
        val isBle = BleManager.isGrantBle(this)
        val isNearByGranted = getNearbyPermissionStates(this)
        val isSDCard = XXPermissions.isGrantedPermissions(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        )
        val isContact = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
        val isCalendar = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
        val isSMS = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))
        val isCall = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))

        val allGranted: Boolean = if (type == 2) {
            (isWriteSystemGranted && isLocationGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar)
        } else if (type == 3) {
            (isWriteSystemGranted && isLocationGranted && isBle && isNearByGranted && isSDCard && isContact && isCalendar && isSMS && isCall)
        } else {
            (isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted)
        }
        if (allGranted) {
            onNext(this)
        }
    }

    /**
     * Reports whether every step has been granted or at least attempted. After the batch, each
     * batch permission counts through mBatchPermissionRequested; Bluetooth and write settings
     * count only through their own flags. Example: type 2 after the batch with contacts denied
     * gives isContact false but mBatchPermissionRequested true, so that term is true. If all else
     * is granted the result is true, and onResume does not ask again.
     */
    private fun isAllPermissionsProcessed(): Boolean {
        val isWriteSystemGranted =
            XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        val isLocationGranted =
            XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)
        val isBle = BleManager.isGrantBle(this)
        val isNearByGranted = getNearbyPermissionStates(this)
        val isSDCard = XXPermissions.isGrantedPermissions(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        )
        val isContact = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
        val isCalendar = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
        val isSMS = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))
        val isCall = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))
        return when (type) {
            2 -> {
                (isWriteSystemGranted || mClickWifi) &&
                (isLocationGranted || mClickLocation || mBatchPermissionRequested) &&
                (isBle || mClickBle) &&
                (isNearByGranted || mClickLocation || mBatchPermissionRequested) &&
                (isSDCard || mClickSdcard || mBatchPermissionRequested) &&
                (isContact || mClickContact || mBatchPermissionRequested) &&
                (isCalendar || mClickCalendar || mBatchPermissionRequested)
            }
            3 -> {
                (isWriteSystemGranted || mClickWifi) &&
                (isLocationGranted || mClickLocation || mBatchPermissionRequested) &&
                (isBle || mClickBle) &&
                (isNearByGranted || mClickLocation || mBatchPermissionRequested) &&
                (isSDCard || mClickSdcard || mBatchPermissionRequested) &&
                (isContact || mClickContact || mBatchPermissionRequested) &&
                (isCalendar || mClickCalendar || mBatchPermissionRequested) &&
                (isSMS || mClickSms || mBatchPermissionRequested) &&
                (isCall || mClickCall || mBatchPermissionRequested)
            }
            else -> {
                (isWriteSystemGranted || mClickWifi) &&
                (isLocationGranted || mClickLocation || mBatchPermissionRequested) &&
                (isBle || mClickBle) &&
                (isNearByGranted || mClickLocation || mBatchPermissionRequested)
            }
        }
    }

    /**
     * Same requirement as checkAndProceedToNext but returns the result. onResume uses it to detect
     * that a completed flow lost a permission.
     */
    private fun isAllPermissionsGranted(): Boolean {
        val isWriteSystemGranted = XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        val isLocationGranted = XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)
        val isBle = BleManager.isGrantBle(this)
        val isNearByGranted = getNearbyPermissionStates(this)
        val isSDCard = XXPermissions.isGrantedPermissions(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        )
        val isContact = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
        val isCalendar = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
        val isSMS = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))
        val isCall = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))
        return when (type) {
            2 -> isWriteSystemGranted && isLocationGranted && isBle && isNearByGranted &&
                 isSDCard && isContact && isCalendar
            3 -> isWriteSystemGranted && isLocationGranted && isBle && isNearByGranted &&
                 isSDCard && isContact && isCalendar && isSMS && isCall
            else -> isLocationGranted && isWriteSystemGranted && isBle && isNearByGranted
        }
    }

    /**
     * Clears the row flags and the batch and tap markers, so error rows vanish on the next refresh
     * and the next tap starts fresh. isRejectAndNoTip and mPermissionFlowCompleted are left as
     * they are.
     */
    private fun resetClickStates() {
        mClickWifi = false
        mClickLocation = false
        mClickBle = false
        mClickSdcard = false
        mClickContact = false
        mClickCalendar = false
        mClickSms = false
        mClickCall = false
        mBatchPermissionRequested = false
        mUserClickedAuthorize = false
    }

    /**
     * Refreshes the rows after any runtime permission result delivered to this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updatePermission()
    }

    /**
     * Redraws every row from the live grant state: the Ok image when granted, the error row only
     * when that row's flag is set and the grant is still missing. All error rows are hidden first,
     * so a permission granted since the last refresh loses its error. Example: with mClickContact
     * true and contacts now granted, the Ok image shows and the error stays hidden.
     */
    private fun updatePermission() {
        val isWriteSystemGranted = XXPermissions.isGrantedPermissions(this, Permission.WRITE_SETTINGS)
        val isLocationGranted = XXPermissions.isGrantedPermissions(this, Permission.ACCESS_FINE_LOCATION)
        val isBle = BleManager.isGrantBle(this)
        getNearbyPermissionStates(this)
        val isSDCard = XXPermissions.isGrantedPermissions(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            else arrayOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        )
        val isContact = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS))
        val isCalendar = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR))
        val isSMS = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_SMS))
        val isCall = XXPermissions.isGrantedPermissions(this, arrayOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG))
        binding.imageWifiOk.visibility = if (isWriteSystemGranted) View.VISIBLE else View.GONE
        binding.imageLocationOk.visibility = if (isLocationGranted) View.VISIBLE else View.GONE
        binding.imageBleOk.visibility = if (isBle) View.VISIBLE else View.GONE
        binding.imageSdcardOk.visibility = if (isSDCard) View.VISIBLE else View.GONE
        binding.imageContactOk.visibility = if (isContact) View.VISIBLE else View.GONE
        binding.imageCalendarOk.visibility = if (isCalendar) View.VISIBLE else View.GONE
        binding.imageSmsOk.visibility = if (isSMS) View.VISIBLE else View.GONE
        binding.imageCallOk.visibility = if (isCall) View.VISIBLE else View.GONE
        binding.layoutWifiError.visibility = View.GONE
        binding.layoutLocationError.visibility = View.GONE
        binding.layoutBleError.visibility = View.GONE
        binding.layoutSdcardError.visibility = View.GONE
        binding.layoutContactError.visibility = View.GONE
        binding.layoutCalendarError.visibility = View.GONE
        binding.layoutSmsError.visibility = View.GONE
        binding.layoutCallError.visibility = View.GONE
        if (mClickWifi && !isWriteSystemGranted) binding.layoutWifiError.visibility = View.VISIBLE
        if (mClickLocation && !isLocationGranted) binding.layoutLocationError.visibility = View.VISIBLE
        if (mClickBle && !isBle) binding.layoutBleError.visibility = View.VISIBLE
        if (mClickSdcard && !isSDCard) binding.layoutSdcardError.visibility = View.VISIBLE
        if (mClickContact && !isContact) binding.layoutContactError.visibility = View.VISIBLE
        if (mClickCalendar && !isCalendar) binding.layoutCalendarError.visibility = View.VISIBLE
        if (mClickSms && !isSMS) binding.layoutSmsError.visibility = View.VISIBLE
        if (mClickCall && !isCall) binding.layoutCallError.visibility = View.VISIBLE
    }

    /**
     * Runs on every return from a system dialog or settings screen. It first refreshes and tries
     * to forward, and the rest decides whether to continue the chain. Right after the
     * write-settings screen it stops there. If a completed flow is missing a grant, the markers
     * are reset for a new attempt, and the click flags are kept after a permanent denial. If the
     * chain paused in phone-transfer mode, the batch is asked again while some step is still
     * unhandled.
     */
    override fun onResume() {
        super.onResume()
        updatePermission()
        checkAndProceedToNext()
        // If navigating to system Wi-Fi/Write settings, skip permission state check
        if (mNavigatingToWifiSettings) {
            mNavigatingToWifiSettings = false
            return
        }
        if (mPermissionFlowCompleted) {
            // Permission flow completed — re-check if all are still granted
            if (!isAllPermissionsGranted()) {
                mPermissionFlowCompleted = false
                if (!isRejectAndNoTip) {
                    resetClickStates()
                    isRejectAndNoTip = false
                }
                mBatchPermissionRequested = false
                mUserClickedAuthorize = false
            }
        } else if (mUserClickedAuthorize && mKeyPhoneTransfer) {
            // User already clicked authorize and the flow paused; continue with the remaining permissions
            val hasPermissionsToRequest = mClickWifi || mClickLocation || mClickBle ||
                    mClickSdcard || mClickContact || mClickCalendar || mClickSms || mClickCall
            // hasPermissionsToRequest means at least one step was attempted or refused. A false
            // isAllPermissionsProcessed means some step is still neither granted nor attempted.
            if (hasPermissionsToRequest && !isAllPermissionsProcessed()) {
                if (!BleManager.isGrantBle(this) && mClickBle) {
                    // Bluetooth was requested but is still not granted, don't resume
                    return
                }
                // Re-enters at the batch and skips Bluetooth, which the check above has already
                // settled.
                requestOtherPermissionsBatch()
            }
        }
    }
}
