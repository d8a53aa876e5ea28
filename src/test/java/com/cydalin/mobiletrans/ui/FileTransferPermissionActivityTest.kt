package com.cydalin.mobiletrans.ui

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.cydalin.mobiletrans.databinding.ActivityFileTransferPermissionBinding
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
class FileTransferPermissionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The gate the caller's intent is routed to, when type 1 lacks storage and contacts (type 0: storage). */
    private fun gate(type: Int = 1): Intent {
        FileTransferPermissionActivity.startActivity(app, Intent().putExtra("album", "Camera"), TransferGuideActivity::class.java, type)
        val routed = shadowOf(app).nextStartedActivity
        assertEquals(FileTransferPermissionActivity::class.java.name, routed.component!!.className)
        return routed
    }

    @Test
    fun refusedContactsShowTheErrorAndOpenTheSettingsPage() {
        val activity = Robolectric.buildActivity(FileTransferPermissionActivity::class.java, gate()).setup().get()
        val rows = ActivityFileTransferPermissionBinding.bind(activity.findViewById<View>(com.cydalin.mobiletrans.R.id.rl_sdcard).parent.parent as View)
        assertEquals(View.VISIBLE, rows.rlContact.visibility)
        assertEquals(View.GONE, rows.rlCalendar.visibility)
        assertFalse(rows.buttonNext.isEnabled)

        rows.buttonContactAllow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })

        assertEquals(View.VISIBLE, rows.layoutContactError.visibility)
        assertEquals(View.GONE, rows.layoutSdcardError.visibility)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(rows.buttonNext.isEnabled)
    }

    @Test
    fun onceGrantedNextOpensTheTargetWithTheCallersExtras() {
        val controller = Robolectric.buildActivity(FileTransferPermissionActivity::class.java, gate()).setup()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        controller.pause().resume()
        val activity = controller.get()
        val next = activity.findViewById<View>(com.cydalin.mobiletrans.R.id.button_next)
        assertTrue(next.isEnabled)

        next.performClick()
        val target = shadowOf(activity).nextStartedActivity
        assertEquals(TransferGuideActivity::class.java.name, target.component!!.className)
        assertEquals("Camera", target.getStringExtra("album"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storageGrantedOnTheGateNextOpensTheTarget() {
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val controller = Robolectric.buildActivity(FileTransferPermissionActivity::class.java, gate(0)).setup()
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        controller.get().findViewById<View>(com.cydalin.mobiletrans.R.id.button_next).performClick()
        assertEquals(TransferGuideActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
