package com.cydalin.ios.sms

import android.Manifest
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cydalin.ios.sms.data.calllog.CalllogIosSQLiteHelper
import com.cydalin.ios.sms.toIos.OTGConnectGuideActivity
import com.android.billingclient.api.PaidPurchases
import com.android.billingclient.api.StoreRule
import com.cydalin.order.AllOrderManager
import com.cydalin.wutsapper.billing.event.EventManager
import java.time.Duration
import cydalin.common.utils.ChangeDefaultSMSActivity
import mt.cydalin.mobiletrans.datapermission.ChooseDataTypeToIosActivity
import mt.cydalin.mobiletrans.send.SendBasicDataToIosFragment
import cydalin.common.utils.SaveUtils
import cydalin.base.data.management.PathUtil
import cydalin.data.transfer.management.ConstantInfo
import java.io.File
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
    @get:Rule
    val store = StoreRule()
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
        if (::page.isInitialized) page.pause().stop().destroy()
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
        val size = screen.other().findViewById<TextView>(R.id.size_info)
        val all = screen.other().findViewById<View>(R.id.image_all)
        assertTrue(size.text.endsWith("KB"))  // everything chosen: its size
        all.performClick()
        assertEquals("0", size.text.toString())  // nothing chosen
        all.performClick()
        val db = PathUtil.getPath2iOSSms(IosSQLiteHelper.DB_NAME)  // three SMS and one MMS, in the iPhone's layout
        assertEquals(listOf("+15550202", "+15550101"), read(db, "SELECT chat_identifier FROM chat ORDER BY ROWID"))
        assertEquals(listOf("hello", "hi back", "look _@_", "see you"), read(db, "SELECT text FROM message ORDER BY send_time"))
        assertEquals(listOf("72_picture.jpg|1234"), read(db, "SELECT file_name || '|' || total_bytes FROM attachments"))
        assertEquals(1234L, File(PathUtil.getPath2iOSSms("72_picture.jpg")).length())
        assertEquals(listOf("+15550101", "+15550202"), read(CalllogIosSQLiteHelper.getInstance(app).databaseName, "SELECT number FROM table_calls ORDER BY date"))

        done.performClick()        // unpaid: the store's plans, and no guide
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(shadowOf(screen).peekNextStartedActivity())

        SaveUtils.setHasPhoneOrder(true)
        done.performClick()
        val guide = shadowOf(screen).nextStartedActivity
        assertEquals(OTGConnectGuideActivity::class.java.name, guide.component!!.className)
        assertTrue(guide.getBooleanExtra("toIos", false))
        assertTrue(ConstantInfo.transSms && ConstantInfo.transCallLogs)
        val guidePage = Robolectric.buildActivity(OTGConnectGuideActivity::class.java, guide).setup().get()
        val toolbar = guidePage.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(app.getString(R.string.connection_guide), toolbar.title)
        toolbar.getChildAt(toolbar.childCount - 1).performClick()  // back
        assertTrue(guidePage.isFinishing)
    }

    /** Backing out of the plan offers the leave-user coupon: its countdown runs, and its offer is bought through the store. */
    @Test
    fun aLeftPurchaseOffersTheCouponWhoseOfferIsBought() {
        val screen = openOtherTab()
        val other = screen.other()
        waitFor { other.findViewById<View>(R.id.select_done_button).isEnabled }
        other.findViewById<View>(R.id.select_done_button).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_buy) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_buy).performClick()  // the store: backed out
        page.pause().resume()
        val coupon = ShadowDialog.getLatestDialog()
        waitFor { coupon.findViewById<TextView>(R.id.tvCouponTimeMinute).text == "09" }
        assertTrue(coupon.isShowing)
        PaidPurchases.payNextFlow(EventManager.getInstance(screen).ptWaWbSkuInfo.sku)
        coupon.findViewById<View>(R.id.btnReceiveCoupon).performClick()
        waitFor { AllOrderManager.hasPtOrder }
    }

    @Test
    fun theOtherTabComesBackAloneWhenTheScreenIsMadeAgain() {
        openOtherTab()
        val screen = page.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pages = screen.supportFragmentManager.fragments
        assertTrue(pages.single { it is SendBasicDataToIosFragment }.isHidden)
        assertTrue(pages.single { it is SendOtherDataToIosFragment }.isVisible)
    }

    /** A kind without its permission is left out; the "more kinds" link asks for it, and its row comes back scanned. */
    @Test
    fun theCallLogsWithoutTheirPermissionComeBackThroughTheMoreKindsLink() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
        val screen = openOtherTab()
        val call = screen.other().findViewById<ViewGroup>(R.id.ll_items).getChildAt(1)
        assertEquals(View.GONE, call.visibility)
        screen.other().findViewById<View>(R.id.tv_more_type).performClick()
        val ask = shadowOf(screen).nextStartedActivity
        assertEquals(1, ask.getIntExtra("type", 0))
        val chooser = Robolectric.buildActivity(ChooseDataTypeToIosActivity::class.java, ask).setup()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)  // on the settings page
        assertTrue(chooser.pause().resume().get().isFinishing)
        waitFor { call.visibility == View.VISIBLE && call.findViewById<TextView>(R.id.text_content).text.startsWith("2/2") }
    }

    /** Android gives the default-SMS role (asked for before a scan and a restore) only to an app with these four parts. */
    @Test
    fun theAppHasThePartsThatTheDefaultSmsRoleAsksFor() {
        val pm = app.packageManager
        val named = { i: Intent -> i.setPackage(app.packageName) }
        assertEquals(MmsReceiver::class.java.name, pm.queryBroadcastReceivers(named(Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
            .setType("application/vnd.wap.mms-message")), 0).single().activityInfo.name)
        assertEquals(SmsReceiver::class.java.name, pm.queryBroadcastReceivers(named(Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)), 0).single().activityInfo.name)
        assertEquals(HeadlessSmsSendService::class.java.name, pm.queryIntentServices(named(Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE,
            Uri.parse("smsto:5550101"))), 0).single().serviceInfo.name)
        assertEquals(ComposeSmsActivity::class.java.name, pm.queryIntentActivities(named(Intent(Intent.ACTION_SENDTO,
            Uri.parse("smsto:5550101"))), 0).single().activityInfo.name)
    }

    private fun read(path: String, sql: String): List<String> =
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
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
