package mt.cydalin.mobiletrans.send

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cydalin.mobiletrans.ui.send.select.AlbumSelectFragment
import cydalin.data.transfer.management.ConstantInfo
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.connect.ConnectPermissionAuthorizeActivity
import mt.cydalin.mobiletrans.send.select.TypeSelectViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
class SendDataTypeSelectActivityTest {
    private val app = RuntimeEnvironment.getApplication().also {
        com.cydalin.mobiletrans.common.utils.UIUtils.init(it)
        mt.cydalin.baselibrary.utils.UIUtils.init(it, 1, "1.0.0", true)
    }

    @Test
    fun theKindsShowTheirCountsTheDetailChoosesByAlbumAndAChosenKindLeadsToTheConnectStep() {
        // the phone's media: one photo in its Camera album
        java.io.File(app.cacheDir, "media").mkdirs()
        java.io.File(app.cacheDir, "media/beach.jpg").writeBytes(ByteArray(150_000))
        Robolectric.setupContentProvider(com.cydalin.mobiletrans.ui.send.OldPhoneTransferTest.Media::class.java, android.provider.MediaStore.AUTHORITY)
        val screen = Robolectric.buildActivity(SendDataTypeSelectActivity::class.java).setup()
        val activity = screen.get()
        val model = ViewModelProvider(activity).get(TypeSelectViewModel::class.java)
        val end = System.currentTimeMillis() + 10_000
        while (model.selectData.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // the phone holds one app (this one), and no contacts
        val apps = activity.findViewById<TextView>(R.id.app_content)
        assertTrue(apps.text.startsWith("0/1 · "))
        assertTrue(activity.findViewById<TextView>(R.id.contact_content).text.startsWith("0/0 · "))
        val done = activity.findViewById<View>(R.id.select_done_button)
        assertFalse(done.isEnabled)

        activity.findViewById<View>(R.id.app_checkbox).performClick()
        assertTrue(apps.text.startsWith("1/1 · "))
        assertTrue(done.isEnabled)

        // the photos row opens the file-selection detail by album; what is chosen there shows on the list
        val photos = activity.findViewById<TextView>(R.id.text_content)
        assertTrue(photos.text.startsWith("0/1 · "))
        activity.findViewById<View>(R.id.rl_image).performClick()
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(FileSelectDetailActivity::class.java.name, detailIntent.component!!.className)
        val detailScreen = Robolectric.buildActivity(FileSelectDetailActivity::class.java, detailIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val album = detailScreen.get().supportFragmentManager.findFragmentById(R.id.container) as AlbumSelectFragment
        album.binding.selectAll.performClick()
        screen.pause().resume()
        assertEquals("1/1 · " + com.cydalin.mobiletrans.ui.send.TransferTool.getSizeString(app, 150_000), photos.text.toString())

        done.performClick()
        assertEquals("SEND_TO_ANDROID", ConstantInfo.phoneToPhoneTransMode)
        assertEquals(ConnectPermissionAuthorizeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // backing out of the detail leaves the list's selection shared with the next detail
        detailScreen.destroy()
        val nextDetail = Robolectric.buildActivity(FileSelectDetailActivity::class.java, detailIntent).setup()
        assertSame(model, ViewModelProvider(nextDetail.get()).get(TypeSelectViewModel::class.java))
        // the shared selection ends with its last page
        nextDetail.destroy()
        screen.destroy()
        ConstantInfo.phoneToPhoneTransMode = ""
    }
}
