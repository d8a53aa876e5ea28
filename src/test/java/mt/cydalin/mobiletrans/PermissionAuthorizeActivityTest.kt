package mt.cydalin.mobiletrans

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.cydalin.mobiletrans.ui.TransferGuideActivity
import org.junit.Assert.assertEquals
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
}
