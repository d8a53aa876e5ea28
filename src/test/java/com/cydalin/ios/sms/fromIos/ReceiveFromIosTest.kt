package com.cydalin.ios.sms.fromIos

import android.Manifest
import android.app.role.RoleManager
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.ios.sms.BaseActivity
import com.cydalin.ios.sms.PageType
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.TelephonyTestProvider
import com.cydalin.ios.sms.TransferStepView
import com.cydalin.ios.sms.backup.ProgressActivity
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import cydalin.common.utils.SaveUtils
import cydalin.data.transfer.management.ConstantInfo
import java.io.File
import mt.cydalin.mobiletrans.connect.fragment.ConnectFragment
import mt.cydalin.mobiletrans.connect.fragment.ScanSkuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Receiving an iPhone's messages and call logs: the stand-in iPhone is a folder (see stubs/native/Connection.c). */
@RunWith(RobolectricTestRunner::class)
class ReceiveFromIosTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val uuid = "00008110-0011"
    private lateinit var phone: File
    private lateinit var provider: TelephonyTestProvider
    private val pages = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        provider = TelephonyTestProvider.install(tmp.root)
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        phone = File(root, uuid)
        File(phone, "backup/3d").mkdirs()
        File(phone, "backup/5a").mkdirs()
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\nProductType=iPhone14,2\nProductVersion=17.1\nUniqueDeviceID=$uuid\n")
        SQLiteDatabase.openOrCreateDatabase(File(phone, "backup/" + BackupProgressActivity.IOS_SMS_DB), null).use {
            it.execSQL("CREATE TABLE handle (ROWID INTEGER PRIMARY KEY, id TEXT)")
            it.execSQL("CREATE TABLE message (ROWID INTEGER PRIMARY KEY, text TEXT, handle_id INTEGER, date INTEGER, is_read INTEGER, is_from_me INTEGER)")
            it.execSQL("INSERT INTO handle VALUES (1, '+15557001')")
            // 2023-11-14T22:13:20Z is 721692800 s after 2001-01-01
            it.execSQL("INSERT INTO message VALUES (1, 'from the iPhone', 1, 721692800000000000, 1, 0), (2, 'reply', 1, 721692860000000000, 1, 1)")
        }
        SQLiteDatabase.openOrCreateDatabase(File(phone, "backup/" + BackupProgressActivity.IOS_CALL_DB), null).use {
            it.execSQL("CREATE TABLE ZCALLRECORD (Z_PK INTEGER PRIMARY KEY, ZADDRESS TEXT, ZDATE REAL, ZDURATION REAL, ZORIGINATED INTEGER, ZANSWERED INTEGER)")
            it.execSQL("INSERT INTO ZCALLRECORD VALUES (1, '+15557001', 721692900, 65, 1, 1), (2, '+15557002', 721693000, 0, 0, 0)")
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
    }

    /** The pages end, and with them the USB page's bus subscriptions, so that the next test's iPhone is not seen by this one. */
    @After
    fun closeThePage() {
        pages.forEach { it.pause().stop().destroy() }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The text of the latest centred toast (a toast with an icon over its text). */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun usbDevice(vendorId: Int) = UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, 0x12a8, 0, 0, 0, "Apple Inc.", "iPhone",
        "1.0", arrayOf(), uuid, false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String) = uuid
    })

    private fun broadcast(action: String, device: UsbDevice) =
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(UsbManager.EXTRA_DEVICE, device))

    /** The USB page (on the receive screen's second tab, or alone) after the code that the iPhone app shows was scanned. */
    private fun openPageAndScan(vipUntil: Long, onReceiveScreen: Boolean = false): Pair<AppCompatActivity, OtgConnectFragment> {
        val host: AppCompatActivity
        val page: OtgConnectFragment
        if (onReceiveScreen) {
            host = Robolectric.buildActivity(ReceiveFromIosActivity::class.java).setup().also { pages.add(it) }.get()
            host.findViewById<View>(R.id.tv_other).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            page = host.supportFragmentManager.findFragmentByTag("other_fragment") as OtgConnectFragment
        } else {
            host = Robolectric.buildActivity(BaseActivity::class.java).setup().also { pages.add(it) }.get()
            page = OtgConnectFragment.newInstance()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        val scan = page.childFragmentManager.fragments.single() as ScanSkuFragment
        val callback = ScanSkuFragment::class.java.getDeclaredField("scanCallback").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (callback.get(scan) as (String) -> Unit)("{\"uniqueDeviceID\":\"$uuid\",\"iosVIPExpireTime\":$vipUntil}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PageType.StepOne, page.requireView().findViewById<TransferStepView>(R.id.step_view).page)
        return host to page
    }

    /** The iPhone is plugged in and the user allows USB (after the app went to the background and came back, when asked). */
    private fun plugInAfterScanning(vipUntil: Long, onReceiveScreen: Boolean = false, cameBack: Boolean = false): Pair<AppCompatActivity, OtgConnectFragment> {
        val (host, page) = openPageAndScan(vipUntil, onReceiveScreen)
        if (cameBack) pages.last().pause().stop().start().resume()
        val device = usbDevice(0x05ac)
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, device)
        waitFor { page.mUsbManager != null } // the page asks for USB permission
        app.sendBroadcast(Intent("com.android.example.USB_PERMISSION").setPackage(app.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        return host to page
    }

    @Test
    fun theReceiveScreenOpensOnTheBasicTabAndSwitchesToTheUsbPage() {
        val screen = Robolectric.buildActivity(ReceiveFromIosActivity::class.java).setup().also { pages.add(it) }.get()
        assertEquals("RECEIVE_BASIC_FROM_IOS", ConstantInfo.phoneToPhoneTransMode)
        screen.findViewById<View>(R.id.tv_other).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("RECEIVE_OTHER_FROM_IOS", ConstantInfo.phoneToPhoneTransMode)
        val page = screen.supportFragmentManager.findFragmentByTag("other_fragment") as OtgConnectFragment
        assertTrue(page.isVisible && screen.findViewById<View>(R.id.tv_other).isSelected)
        screen.findViewById<View>(R.id.tv_basic).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isHidden)
    }

    @Test
    fun anIphoneOverUsbIsTrustedBackedUpAndItsMessagesAndCallLogsWritten() {
        File(phone, "untrusted").createNewFile()
        val (host, page) = plugInAfterScanning(System.currentTimeMillis() + 86_400_000)
        waitFor { page.childFragmentManager.findFragmentById(R.id.fragment_container) is OtgAuthToAndFragment }
        File(phone, "untrusted").delete()  // the user taps "Trust" on the iPhone
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val backup = Robolectric.buildActivity(BackupProgressActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { pages.add(it) }.get()
        waitFor { shadowOf(backup).peekNextStartedActivity() != null }
        val select = Robolectric.buildActivity(FromIosSelectActivity::class.java, shadowOf(backup).nextStartedActivity).setup().also { pages.add(it) }.get()
        val rows = select.findViewById<ViewGroup>(R.id.ll_items)
        waitFor { select.findViewById<View>(R.id.select_done_button).isEnabled }
        assertEquals("2", rows.getChildAt(0).findViewById<TextView>(R.id.text_content).text)
        assertEquals("2", rows.getChildAt(1).findViewById<TextView>(R.id.text_content).text)
        shadowOf(app.getSystemService(RoleManager::class.java)).apply {
            addAvailableRole(RoleManager.ROLE_SMS)
            addHeldRole(RoleManager.ROLE_SMS)
        }

        select.findViewById<View>(R.id.select_done_button).performClick()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(select).nextStartedActivity).setup().also { pages.add(it) }.get()
        waitFor { progress.findViewById<View>(R.id.ll_result).visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.restore_success), progress.findViewById<TextView>(R.id.title_text).text)
        val texts = app.contentResolver.query(android.provider.Telephony.Sms.CONTENT_URI, arrayOf("body", "type", "date"), null, null, "date")!!
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}|${c.getInt(1)}|${c.getLong(2)}" else null }.toList() }
        assertEquals(listOf("from the iPhone|1|1700000000000", "reply|2|1700000060000"), texts)
        assertEquals(2, provider.count("calls"))
        val got = app.contentResolver.query(android.provider.CallLog.Calls.CONTENT_URI, arrayOf("number", "type", "duration", "date"),
            "number = ?", arrayOf("+15557002"), null)!!.use { it.moveToFirst(); listOf(it.getString(0), it.getInt(1), it.getLong(2), it.getLong(3)) }
        assertEquals(listOf<Any>("+15557002", android.provider.CallLog.Calls.MISSED_TYPE, 0L, 1_700_000_200_000L), got)
    }

    @Test
    fun theReceiveScreenBroughtBackByTheSystemShowsOneBasicPage() {
        val screen = Robolectric.buildActivity(ReceiveFromIosActivity::class.java).setup().also { pages.add(it) }
        screen.recreate()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is ConnectFragment })
    }

    @Test
    fun theUsbPageStillOpensTheIphoneAfterTheAppCameBack() {
        val (host) = plugInAfterScanning(System.currentTimeMillis() + 86_400_000, cameBack = true)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(BackupProgressActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun anIphoneWhoseCodeIsNotPaidGoesNoFurther() {
        val (host) = plugInAfterScanning(System.currentTimeMillis() - 1)
        waitFor { toast() == app.getString(R.string.scan_ios_qr_invalid_tip) }
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).peekNextStartedActivity())
    }

    @Test
    fun onlyAnAppleDeviceUnpluggedCountsAsTheIphoneGone() {
        openPageAndScan(System.currentTimeMillis() + 86_400_000)
        val connected = { SaveUtils.getInstance(app).getBoolean("is_connected", false) }
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, usbDevice(0x05ac))
        waitFor { connected() }
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, usbDevice(0x0781))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connected())
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, usbDevice(0x05ac))
        waitFor { !connected() }
    }

    @Test
    fun anEncryptedBackupNeedsItsPasswordBeforeTheBackup() {
        File(phone, "password").writeText("secret\n")
        val (host) = plugInAfterScanning(System.currentTimeMillis() + 86_400_000)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(BackUpPwdToAndActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { pages.add(it) }.get()
        val pwd = screen.findViewById<TextView>(R.id.et_pwd)
        pwd.text = "wrong"
        screen.findViewById<View>(R.id.btn_license).performClick()
        waitFor { toast() == app.getString(R.string.backup_password_wrong) }
        assertNull(shadowOf(screen).peekNextStartedActivity())

        pwd.text = "secret"
        screen.findViewById<View>(R.id.btn_license).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(BackupProgressActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(File(phone, "password").exists())
    }

    @Test
    fun anIphoneThatRefusesTheSessionAsksForARestartThatClosesTheReceiveScreen() {
        File(phone, "refused").createNewFile()
        val (screen) = plugInAfterScanning(System.currentTimeMillis() + 86_400_000, onReceiveScreen = true)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
    }
}
