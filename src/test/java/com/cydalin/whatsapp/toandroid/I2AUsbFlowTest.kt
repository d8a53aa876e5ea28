package com.cydalin.whatsapp.toandroid

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Environment
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.mutsapper.ui.view.MainWATransFragment
import com.cydalin.whatsapp.toandroid.connect.I2AOTGConnectFragment
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.connect.connect.BaseToAndConnectFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment
import com.cydalin.wa.data.WaRepositoryProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock

/** The iPhone over USB, on part 8's stand-in whose iPhone is a folder: connect, trust, copy the chats. */
@RunWith(RobolectricTestRunner::class)
class I2AUsbFlowTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val uuid = "00008030-00AB"
    private lateinit var host: MainWATransActivity

    private fun top(): Fragment? = host.supportFragmentManager.fragments
        .lastOrNull { it.isAdded && !it.isHidden && it !is MainWATransFragment && it !is BaseToAndConnectFragment<*> }

    private fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        for (i in 0 until seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // then a click passes the router's throttle
            Thread.sleep(50)
        }
        throw AssertionError("no $what; on ${host.supportFragmentManager.fragments}")
    }

    private fun iPhone(): UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 0x05ac, 0x12a8, 0, 0, 0,
        "Apple Inc.", "iPhone", "1.0", arrayOf<UsbConfiguration>(), uuid, false, false, false, false, false)
        .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = uuid })

    private fun start(first: Fragment) {
        ShadowChoreographer.setPaused(true) // the step header pulses for ever: one frame each 16 ms
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() % 1_000_000_000)) // past the router's 200 ms throttle
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainWATransActivity.startActivity(launcher, first as com.cydalin.arch.base.fragment.BaseFragment<*>)
        host = Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        waitFor("first page") { top()?.javaClass == first.javaClass }
    }

    @After
    fun forgetTheIphone() = runBlocking { // the chat data layer's stores outlive the test
        WaRepositoryProvider.waConnectRepository(host).run { saveDeviceTransKeyUUID(""); saveConnectDeviceUUID("") }
    }

    @Test
    fun iPhoneOnUsbIsTrustedThenItsChatsAreCopiedOut() {
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        val phone = File(root, uuid).apply { mkdirs() }
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\nProductType=iPhone15,2\nProductVersion=17.2\nUniqueDeviceID=$uuid\n")
        File(phone, "untrusted").createNewFile()
        // the chat app's part of the iPhone backup: its manifest and the chat database (3 texts, 1 photo)
        val app = File(phone, "apps/WhatsApp").apply { mkdirs() }
        File(app, "Manifest.db").writeText("manifest")
        val chats = File(app, "7c/7c7fba66680ef796b916b067077cc246adacf01d").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(chats, null).use { db ->
            db.execSQL("CREATE TABLE ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGETYPE INTEGER)")
            db.execSQL("INSERT INTO ZWAMESSAGE (ZMESSAGETYPE) VALUES (0), (0), (0), (1)")
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000) // 2 GB free

        start(I2ASelectConnectTypeFragment())
        (top() as I2ASelectConnectTypeFragment).binding.btnOtgCable.performClick()
        waitFor("OTG page") { top() is I2AOTGConnectFragment }

        // the iPhone is plugged in and the user allows the app to use it
        val device = iPhone()
        val usb = host.getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        host.sendBroadcast(Intent(I2AOTGConnectFragment.ACTION_USB_PERMISSION).setPackage(host.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        waitFor("trust prompt") { host.supportFragmentManager.fragments.any { it is OtgAuthToAndFragment } }
        File(phone, "untrusted").delete() // the user taps "Trust" on the iPhone
        waitFor("end-to-end guide") { top() is I2AGuideCloseEndToEndFragment }

        (top() as I2AGuideCloseEndToEndFragment).binding.btnCloseDone.performClick()
        waitFor("backup summary", 30) { top() is I2AShowBackupDataFragment }
        val summary = (top() as I2AShowBackupDataFragment).binding
        waitFor("counts") { summary.tvTransferText.text.toString() == "3" }
        assertEquals("1", summary.tvTransferPhoto.text.toString())
    }
}
