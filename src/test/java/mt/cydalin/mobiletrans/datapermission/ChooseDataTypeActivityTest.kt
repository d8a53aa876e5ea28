package mt.cydalin.mobiletrans.datapermission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.send.SendDataTypeSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseDataTypeActivityTest {
    private val app = RuntimeEnvironment.getApplication().also {
        com.cydalin.mobiletrans.common.utils.UIUtils.init(it)
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    /** Every kind but the contacts is allowed already, so only Contacts (and Apps, which need nothing) are listed. */
    private fun screen(type: Int): ChooseDataTypeActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(ChooseDataTypeActivity::class.java,
            Intent(app, ChooseDataTypeActivity::class.java).putExtra("type", type)).setup().get()
    }

    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun askOnlyContacts(activity: ChooseDataTypeActivity, answer: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // untick every kind but the contacts
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.tv_name).text != activity.getString(R.string.type_contact)) row.performClick()
        }
        activity.findViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), asked.requestedPermissions.toList())
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { answer })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theKindsToAllowAreListedAndAllowingTheContactsOpensTheSendList() {
        val activity = screen(0)
        val names = rows(activity)
        assertEquals(true, app.getString(R.string.type_contact) in names)
        assertFalse(app.getString(R.string.type_calendar) in names)
        askOnlyContacts(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(SendDataTypeSelectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPermissionRefusedForGoodLeadsToTheAppSettingsAndKeepsTheScreen() {
        val activity = screen(0)
        askOnlyContacts(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun fromTheAuthorizeStepTheGrantIsPostedBack() {
        val posted = mutableListOf<PermissionEvent>()
        val activity = screen(1)
        cydalin.common.utils.RxBus.getInstance().register(PermissionEvent::class.java,
            activity.bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY)) { posted += it }
        askOnlyContacts(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, posted.single().permissions!!.contains(Manifest.permission.READ_CONTACTS))
    }
}
