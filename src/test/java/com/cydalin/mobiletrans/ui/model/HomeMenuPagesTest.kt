package com.cydalin.mobiletrans.ui.model

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cydalin.mobiletrans.LoopbackSmtp
import java.time.Duration

/**
 * The home screen's menu pages: FAQ in the web viewer, the record of the last transfer, and the
 * feedback form.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMenuPagesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : FragmentActivity> open(menuId: Int, type: Class<T>): T {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(menuId, 0)
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == type.name }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun faqOpensInTheWebViewer() {
        val web = open(R.id.action_faq, WebActivity::class.java)
        assertTrue(shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("faq.html"))
    }

    @Test
    fun recordShowsNothingBeforeATransferAndTheLastOneAfter() {
        val none = open(R.id.action_record, RecordActivity::class.java)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.ll_no_records).visibility)

        val photos = TypeItem(0).apply { count = 3; completeCount = 2; size = 3000; completeSize = 2000 }
        SPUtils.getInstance(app).putListData("record_data", listOf(photos))
        SPUtils.getInstance(app).putListData("record_trans_data", listOf(photos))
        val record = open(R.id.action_record, RecordActivity::class.java)
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.ll_record).visibility)
        assertEquals("1 items, 1KB", record.findViewById<TextView>(R.id.fail_text_content).text.toString())
        assertEquals(1, record.findViewById<RecyclerView>(R.id.rv_transfer_success).adapter!!.itemCount)
        assertEquals(1, record.findViewById<RecyclerView>(R.id.rv_transfer_failed).adapter!!.itemCount)
    }

    @Test
    fun installHelpOpensFromTheScanTab() {
        // From the home screen, the old phone's connection page for a new Android phone.
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", 0L)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.connect_old).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.findFragmentByTag("BottomDialog")!!.requireView().findViewById<View>(R.id.ll_choose_android).performClick()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        connect.findViewById<View>(R.id.tv_install).performClick()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == InstallActivity::class.java.name }
        val install = Robolectric.buildActivity(InstallActivity::class.java, intent).setup().get()
        val found = ArrayList<View>()
        install.window.decorView.findViewsWithText(found, app.getString(R.string.install_tips), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
    }

    @Test
    fun feedbackWithAWrongAddressIsNotSent() {
        val feedback = open(R.id.action_feedback, FeedbackActivity::class.java)
        feedback.findViewById<EditText>(R.id.et_content).setText("The transfer stopped.")
        feedback.findViewById<EditText>(R.id.et_email).setText("not-an-address")
        feedback.onFeedback(feedback.findViewById(R.id.et_email))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.tv_email_err).visibility)
    }

    @Test
    fun feedbackIsMailedAndThePageCloses() {
        LoopbackSmtp("smtp.mail.example").use { smtp ->
            val feedback = open(R.id.action_feedback, FeedbackActivity::class.java)
            feedback.findViewById<EditText>(R.id.et_content).setText("The transfer stopped.")
            feedback.findViewById<EditText>(R.id.et_email).setText("ann@mail.example")
            feedback.onFeedback(feedback.findViewById(R.id.et_email))
            val mail = smtp.next()
            assertEquals("T#ann@mail.example#8156#support@feedback.example#c70#MobileTransApp(Android) Feedback", mail.subject)
            assertEquals("support@feedback.example", mail.allRecipients.single().toString())
            assertTrue(mail.inputStream.bufferedReader().readText().contains("The transfer stopped."))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals(app.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast())
            assertTrue(feedback.isFinishing)
        }
    }
}
