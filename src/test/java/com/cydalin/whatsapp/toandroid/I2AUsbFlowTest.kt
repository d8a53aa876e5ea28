package com.cydalin.whatsapp.toandroid

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Environment
import com.cydalin.whatsapp.toandroid.connect.I2AOTGConnectFragment
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment
import com.cydalin.wa.data.WaRepositoryProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import standin.wa.AccountServer
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import cydalin.common.utils.SaveUtils
import com.cydalin.dialog.AlertDialog
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.whatsapp.toandroid.login.I2APhoneNumberFragment
import com.cydalin.whatsapp.toandroid.login.I2ASendCodeAndDLKeyFragment
import com.cydalin.whatsapp.toandroid.login.I2AParseAndCreateDataFragment
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The iPhone over USB, on part 8's stand-in whose iPhone is a folder: connect, trust, copy the chats, log in to the account. */
@RunWith(RobolectricTestRunner::class)
class I2AUsbFlowTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val uuid = "00008030-00AB"
    private lateinit var flow: I2ATestHost
    private val host get() = flow.activity

    private fun iPhone(): UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 0x05ac, 0x12a8, 0, 0, 0,
        "Apple Inc.", "iPhone", "1.0", arrayOf<UsbConfiguration>(), uuid, false, false, false, false, false)
        .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = uuid })

    private val server = AccountServer()

    @Before
    fun setUp() = runBlocking {
        WaKeyDataRepository.accountServerUrl = server.url()
        WaRepositoryProvider.profileRepository(RuntimeEnvironment.getApplication()).saveTransType(TransType.WA)
        I2ATestHost.signOut("7700900123")
    }

    @After
    fun forgetTheIphone() = runBlocking { // the chat data layer's stores outlive the test
        server.stop()
        SaveUtils.setHasWaOrder(false)
        I2ATestHost.signOut("7700900123")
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

        flow = I2ATestHost(I2ASelectConnectTypeFragment())
        flow.page<I2ASelectConnectTypeFragment>().binding.btnOtgCable.performClick()
        flow.page<I2AOTGConnectFragment>()

        // the iPhone is plugged in and the user allows the app to use it
        val device = iPhone()
        val usb = host.getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        host.sendBroadcast(Intent(I2AOTGConnectFragment.ACTION_USB_PERMISSION).setPackage(host.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        flow.waitFor("trust prompt") { host.supportFragmentManager.fragments.any { it is OtgAuthToAndFragment } }
        File(phone, "untrusted").delete() // the user taps "Trust" on the iPhone
        flow.page<I2AGuideCloseEndToEndFragment>().binding.btnCloseDone.performClick()
        val summary = flow.page<I2AShowBackupDataFragment>(30).binding
        flow.waitFor("counts") { summary.tvTransferText.text.toString() == "3" }
        assertEquals("1", summary.tvTransferPhoto.text.toString())

        // paid (set here, among the tests): next leads, without Google Play services, to the account login
        SaveUtils.setHasWaOrder(true)
        summary.btnSubmit.performClick()
        val login = flow.page<I2APhoneNumberFragment>()
        login.binding.tvCountycode.setText("44")
        login.binding.etPhone.setText("7700900123")
        login.binding.nextBtn.performClick()
        flow.waitFor("confirm dialog") { login.childFragmentManager.fragments.any { it is AlertDialog } }
        ((login.childFragmentManager.fragments.first { it is AlertDialog } as AlertDialog).binding as DialogAlertBinding).btnDialogOk.performClick()
        val code = flow.page<I2ASendCodeAndDLKeyFragment>()
        flow.waitFor("code sent") { server.codeSentTo("447700900123") != null && code.binding.etNum1.isEnabled }
        val boxes = with(code.binding) { listOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
        server.codeSentTo("447700900123").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        flow.page<I2AParseAndCreateDataFragment>(30)
    }
}
