package com.cydalin.ios.sms

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydalin.ios.sms.toIos.OTGConnectGuideActivity
import cydalin.common.utils.ChangeDefaultSMSActivity
import cydalin.common.utils.SaveUtils
import cydalin.data.transfer.management.ConstantInfo
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTelephony

/** The iPhone send page's second tab: messages and call logs, made into the iPhone's databases. */
@RunWith(RobolectricTestRunner::class)
class SendOtherDataToIosTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var page: ActivityController<SendDataToIosActivity>
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        TelephonyTestProvider.install(tmp.root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SaveUtils.setHasPhoneOrder(false)
    }

    @After
    fun tearDown() {
        page.pause().stop().destroy()
        Locale.setDefault(locale)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The page of the second tab (the first tab's page has views of the same ids). */
    private fun SendDataToIosActivity.other() = supportFragmentManager.findFragmentByTag("other_fragment")!!.requireView()

    private fun openOtherTab(): SendDataToIosActivity {
        page = Robolectric.buildActivity(SendDataToIosActivity::class.java).setup()
        val screen = page.get()
        screen.findViewById<View>(R.id.tv_other).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SEND_OTHER_TO_IOS", ConstantInfo.phoneToPhoneTransMode)
        return screen
    }

    @Test
    fun chosenMessagesAndCallLogsBecomeTheIphoneDatabasesAndTheGuideOpensOnlyForAPaidUser() {
        val screen = openOtherTab()
        val done = screen.other().findViewById<View>(R.id.select_done_button)
        val rows = screen.other().findViewById<ViewGroup>(R.id.ll_items)
        val row = { i: Int -> rows.getChildAt(i).findViewById<TextView>(R.id.text_content).text.toString() }
        waitFor { row(1).startsWith("2/2") }
        assertTrue(row(0).startsWith("4/4") && done.isEnabled)

        done.performClick()        // unpaid: the store's plans, and no guide
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(screen).peekNextStartedActivity())

        SaveUtils.setHasPhoneOrder(true)
        done.performClick()
        val guide = shadowOf(screen).nextStartedActivity
        assertEquals(OTGConnectGuideActivity::class.java.name, guide.component!!.className)
        assertTrue(guide.getBooleanExtra("toIos", false))
        assertTrue(ConstantInfo.transSms && ConstantInfo.transCallLogs)
    }

    @Test
    fun wherePixel6ArabicHidesMessagesTheScanFirstOffersTheSmsRole() {
        ShadowBuild.setModel("Pixel 6")
        Locale.setDefault(Locale("ar"))
        val screen = openOtherTab()
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btn_dialog_ok) != null }
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.btn_dialog_ok).performClick()
        assertEquals(ChangeDefaultSMSActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)  // the user said yes
        page.pause().resume()
        waitFor { screen.other().findViewById<ViewGroup>(R.id.ll_items).getChildAt(1).findViewById<TextView>(R.id.text_content).text.startsWith("2/2") }
    }
}
