package mt.cydalin.mobiletrans.connect

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.cydalin.mobiletrans.ui.TransferGuideActivity
import mt.cydalin.mobiletrans.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectPermissionAuthorizeActivityTest {
    private val app = RuntimeEnvironment.getApplication().also {
        // what MSInitViewModel.initMSConfig does at start-up
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    private fun gate(): Intent {
        ConnectPermissionAuthorizeActivity.startActivity(app, Intent().putExtra("mode", "SEND_TO_ANDROID"),
            TransferGuideActivity::class.java, true, 0)
        return shadowOf(app).nextStartedActivity.also {
            assertEquals(ConnectPermissionAuthorizeActivity::class.java.name, it.component!!.className)
        }
    }

    @Test
    fun refusedLocationShowsItsErrorAndKeepsNextOff() {
        val activity = Robolectric.buildActivity(ConnectPermissionAuthorizeActivity::class.java, gate()).setup().get()
        activity.findViewById<View>(R.id.button_location_allow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_location_error).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_wifi_error).visibility)
        assertFalse(activity.findViewById<View>(R.id.button_next).isEnabled)
    }

    @Test
    fun withEverythingAllowedNextOpensTheTarget() {
        val controller = Robolectric.buildActivity(ConnectPermissionAuthorizeActivity::class.java, gate()).setup()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.WRITE_SETTINGS)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        controller.pause().resume()
        val activity = controller.get()
        val next = activity.findViewById<View>(R.id.button_next)
        assertTrue(next.isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_ble_allow).visibility)

        next.performClick()
        val target = shadowOf(activity).nextStartedActivity
        assertEquals(TransferGuideActivity::class.java.name, target.component!!.className)
        assertEquals("SEND_TO_ANDROID", target.getStringExtra("mode"))
    }

    @Test
    fun bluetoothAllowedWithoutNearbyWifiKeepsTheBluetoothAllowButton() {
        val controller = Robolectric.buildActivity(ConnectPermissionAuthorizeActivity::class.java, gate()).setup()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.WRITE_SETTINGS)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        controller.pause().resume()
        val activity = controller.get()
        assertFalse(activity.findViewById<View>(R.id.button_next).isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_ble_allow).visibility)
    }
}
