package mt.cydalin.mobiletrans.datapermission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.ios.sms.SendDataToIosActivity
import cydalin.data.transfer.management.ConstantInfo
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.connect.ConnectPermissionAuthorizeActivity
import mt.cydalin.mobiletrans.send.select.TypeSelectViewModel
import org.junit.Assert.assertEquals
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
class ChooseDataTypeToIosActivityTest {
    private val app = RuntimeEnvironment.getApplication().also {
        com.cydalin.mobiletrans.common.utils.UIUtils.init(it)
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    @Test
    fun allowingTheContactsOpensTheIphoneSendPageWhoseBasicKindsLeadToTheConnectStep() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(ChooseDataTypeToIosActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.tv_name).text != activity.getString(R.string.type_contact)) row.performClick()
        }
        activity.findViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SendDataToIosActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)

        // the basic tab of the iPhone send page lists the kinds with their counts
        val sendPage = Robolectric.buildActivity(SendDataToIosActivity::class.java, next).setup()
        val send = sendPage.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SEND_BASIC_TO_IOS", ConstantInfo.phoneToPhoneTransMode)
        val model = ViewModelProvider(send, mt.cydalin.mobiletrans.send.select.ViewModelFactory.newInstance()).get(TypeSelectViewModel::class.java)
        val end = System.currentTimeMillis() + 10_000
        while (model.selectData.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val apps = send.findViewById<TextView>(R.id.app_content)
        assertTrue(apps.text.startsWith("0/1 · "))
        send.findViewById<View>(R.id.app_checkbox).performClick()
        send.findViewById<View>(R.id.select_done_button).performClick()
        assertEquals(ConnectPermissionAuthorizeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(ConstantInfo.clickIphone)
        sendPage.destroy() // the shared selection ends with its last page
        ConstantInfo.clickIphone = false
        ConstantInfo.phoneToPhoneTransMode = ""
    }
}
