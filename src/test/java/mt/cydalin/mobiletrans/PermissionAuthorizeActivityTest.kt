package mt.cydalin.mobiletrans

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.cydalin.mobiletrans.ui.TransferGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionAuthorizeActivityTest {
    private val app = RuntimeEnvironment.getApplication().also {
        // what MSInitViewModel.initMSConfig does at start-up
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    @Test
    fun smsTransferAsksBluetoothFirstAndARefusalLeadsToSettings() {
        PermissionAuthorizeActivity.startActivity(app, Intent(), TransferGuideActivity::class.java, true, 3)
        val routed = shadowOf(app).nextStartedActivity
        assertEquals(PermissionAuthorizeActivity::class.java.name, routed.component!!.className)
        val activity = Robolectric.buildActivity(PermissionAuthorizeActivity::class.java, routed).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_sms).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_call).visibility)

        activity.findViewById<View>(R.id.button_next).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.BLUETOOTH_ADVERTISE, asked.requestedPermissions[0])
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.permission_ble_set),
            dialog.findViewById<TextView>(R.id.tv_dialog_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_dialog_ok).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun refusedMessagesShowTheirRowAndTheSettingsAndGrantingThemThereOpensTheTarget() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_SETTINGS)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        PermissionAuthorizeActivity.startActivity(app, Intent().putExtra("mode", "SEND_TO_ANDROID"), TransferGuideActivity::class.java, true, 3)
        val controller = Robolectric.buildActivity(PermissionAuthorizeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.button_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG),
            asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_sms_error).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_contact_error).visibility)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // back from the settings page with the messages and call logs allowed
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        controller.pause().resume()
        val target = shadowOf(activity).nextStartedActivity
        assertEquals(TransferGuideActivity::class.java.name, target.component!!.className)
        assertEquals("SEND_TO_ANDROID", target.getStringExtra("mode"))
        assertTrue(activity.isFinishing)
    }
}
