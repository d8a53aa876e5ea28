package com.cydalin.whatsapp.toandroid

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Environment
import android.app.AppOpsManager
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.transfer.I2ABackUpPwdToAndFragment
import com.cydalin.whatsapp.toandroid.transfer.transfer.TransferFailToAndFragment
import com.walogin.FileUtils
import org.robolectric.shadows.ShadowEnvironment
import com.cydalin.whatsapp.toandroid.connect.I2AOTGConnectFragment
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.connect.connect.OtgAuthToAndFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.guide.I2AFinishAndShowGuideFragment
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment
import com.cydalin.wa.data.WaRepositoryProvider
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The iPhone over USB, on the USB stand-in whose iPhone is a folder: connect, trust, copy the chats, log in to the account. */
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
        flow.close()
        I2ATestHost.clearStorage()
        SaveUtils.setHasWaOrder(false)
        I2ATestHost.signOut("7700900123")
        WaRepositoryProvider.waConnectRepository(host).run { saveDeviceTransKeyUUID(""); saveConnectDeviceUUID("") }
    }

    private lateinit var phone: File
    private val domain = "AppDomainGroup-group.net.whatsapp.WhatsApp.shared"
    private val media = listOf("photo.jpg", "clip.mp4", "note.opus")

    /** An iPhone (a folder of the USB stand-in) on a phone with shared storage and [freeBlocks] of 4 kB free,
     *  plugged in on the USB page; the user lets the app use it and trusts this phone. */
    private fun plugInAndTrust(freeBlocks: Int = 500_000, backupPassword: String? = null) {
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        phone = File(root, uuid).apply { mkdirs() }
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\nProductType=iPhone15,2\nProductVersion=17.2\nUniqueDeviceID=$uuid\n")
        File(phone, "untrusted").createNewFile()
        backupPassword?.let { File(phone, "password").writeText(it) }
        // the chat app's part of the iPhone backup: its manifest, the chat database (3 texts, 1 photo) and the media,
        // each kept under its file id as an iPhone backup keeps it
        val app = File(phone, "apps/WhatsApp").apply { mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(File(app, "Manifest.db"), null).use { db ->
            db.execSQL("CREATE TABLE Files (fileID TEXT PRIMARY KEY, domain TEXT, relativePath TEXT, flags INTEGER, file BLOB)")
            for (name in media) {
                val path = "Message/Media/447700900222@s.whatsapp.net/a/b/$name"
                val id = MessageDigest.getInstance("SHA-1").digest("$domain-$path".toByteArray()).joinToString("") { "%02x".format(it) }
                db.execSQL("INSERT INTO Files VALUES (?, ?, ?, 1, NULL)", arrayOf(id, domain, path))
                File(app, "${id.take(2)}/$id").apply { parentFile!!.mkdirs() }.writeText(name)
            }
        }
        val chats = File(app, "7c/7c7fba66680ef796b916b067077cc246adacf01d").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(chats, null).use { db ->
            db.execSQL("CREATE TABLE ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGETYPE INTEGER)")
            db.execSQL("INSERT INTO ZWAMESSAGE (ZMESSAGETYPE) VALUES (0), (0), (0), (1)")
        }
        // shared storage that the user let the app manage (Robolectric undoes both after the test)
        val context = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, freeBlocks, freeBlocks)

        flow = I2ATestHost(I2ASelectConnectTypeFragment())
        flow.page<I2ASelectConnectTypeFragment>().binding.btnOtgCable.performClick()
        val otg = flow.page<I2AOTGConnectFragment>()
        val device = iPhone()
        val usb = host.getSystemService(Context.USB_SERVICE) as UsbManager
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        host.sendBroadcast(Intent(I2AOTGConnectFragment.ACTION_USB_PERMISSION).setPackage(host.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        flow.waitFor("trust prompt") { otg.childFragmentManager.fragments.any { it is OtgAuthToAndFragment } }
        File(phone, "untrusted").delete() // the user taps "Trust" on the iPhone
    }

    @Test
    fun iPhoneOnUsbIsTrustedThenItsChatsAreCopiedOut() {
        plugInAndTrust()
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
        val confirm = (login.childFragmentManager.fragments.first { it is AlertDialog } as AlertDialog).binding as DialogAlertBinding
        assertTrue(confirm.info.text.filter { it.isDigit() }.contains("447700900123")) // the number that the user is asked to confirm
        confirm.btnDialogOk.performClick()
        val code = flow.page<I2ASendCodeAndDLKeyFragment>()
        flow.waitFor("code sent") { server.codeSentTo("447700900123") != null && code.binding.etNum1.isEnabled }
        val boxes = with(code.binding) { listOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6) }
        server.codeSentTo("447700900123").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        val parse = flow.page<I2AParseAndCreateDataFragment>(30)
        flow.installTheChatApp(parse.binding.rlFailed, parse.binding.btnRetryFail)
        val guide = flow.page<I2AFinishAndShowGuideFragment>().binding
        flow.waitFor("the number to verify in the chat app") { guide.tvToAndroidDoneStep2.text.contains("+44 7700900123") }
        // the chat app finds the converted database, encrypted with the account's key; the converter's stand-in
        // hands the iPhone's chats on unchanged: the four messages are there
        val crypt14 = listOf(FileUtils.getWutsOldDir(0), FileUtils.getWutsNewDir(0))
            .map { File(it, "Databases/msgstore.db.crypt14") }.first { it.exists() }
        assertEquals(4, I2ATestHost.messagesIn(crypt14, "7700900123", tmp.root))
        // and the app's own copy puts the backup's photo, video and voice note in the chat app's media folders
        val folders = File(FileUtils.getWutsNewDir(0), "Media")
        assertEquals(listOf("WhatsApp Images", "WhatsApp Video", "WhatsApp Voice Notes").zip(media) { f, n -> "$f/$n" },
            media.map { n -> folders.walk().first { it.name == n }.relativeTo(folders).path })
    }

    @Test
    fun aWrongBackupPasswordIsRefusedAndTheRightOneGoesOnToTheCopy() {
        plugInAndTrust(backupPassword = "secret")
        val page = flow.page<I2ABackUpPwdToAndFragment>()
        page.binding.etPwd.setText("guess")
        page.binding.btnLicense.performClick()
        flow.waitFor("wrong-password dialog") { page.childFragmentManager.fragments.any { it is AlertDialog } }
        val wrong = (page.childFragmentManager.fragments.first { it is AlertDialog } as AlertDialog).binding as DialogAlertBinding
        assertEquals(host.getString(R.string.wrong_pwd), wrong.info.text.toString())
        wrong.btnDialogOk.performClick()
        assertEquals("secret", File(phone, "password").readText())
        page.binding.etPwd.setText("secret")
        page.binding.btnLicense.performClick()
        flow.page<I2AGuideCloseEndToEndFragment>().binding.btnCloseDone.performClick()
        flow.page<I2AShowBackupDataFragment>(30) // the iPhone's backup is no longer encrypted: it was copied
    }

    @Test
    fun encryptedBackupAsksForItsPasswordWhichTheUserMayClear() {
        plugInAndTrust(backupPassword = "secret")
        val page = flow.page<I2ABackUpPwdToAndFragment>()
        page.binding.tvForgetPwd.performClick()
        flow.waitFor("clear dialog") { page.childFragmentManager.fragments.any { it is AlertDialog } }
        ((page.childFragmentManager.fragments.first { it is AlertDialog } as AlertDialog).binding as DialogAlertBinding).btnDialogOk.performClick()
        flow.waitFor("password cleared on the iPhone") { !File(phone, "password").exists() }
    }

    @Test
    fun copyStopsOnTheSpacePageWhenThisPhoneIsFull() {
        plugInAndTrust(freeBlocks = 25_000) // 100 MB, under the 300 MB the copy needs
        flow.page<I2AGuideCloseEndToEndFragment>().binding.btnCloseDone.performClick()
        flow.waitFor("space page") {
            host.supportFragmentManager.fragments.filterIsInstance<TransferFailToAndFragment>()
                .any { it.isAdded && it.binding.tvFailMsg.text.toString() == host.getString(R.string.space_tips) }
        }
    }
}
