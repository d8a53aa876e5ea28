package com.cydalin.whatsapp.toios

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mutsapper.R
import com.cydalin.mutsapper.ui.view.LowBatteryDialog
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.mutsapper.ui.view.WaTransMainFragment
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.connect.A2IOTGConnectFragment
import com.cydalin.whatsapp.toios.connect.A2ISelectConnectTypeFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgAuthFragment
import com.cydalin.whatsapp.toios.connect.connect.OtgWaitDeviceFragment
import com.cydalin.wacrypt.Native
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt1564keyFragment
import com.cydalin.whatsapp.toios.backup.A2ICrypt15CloseGuideFragment
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt15Retrieve64keyFragment
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt15ScreenShootFragment
import com.cydalin.whatsapp.toios.backup.A2IMoreBackupFragment
import com.cydalin.whatsapp.toios.backup.A2IReBackupDialog
import com.cydalin.whatsapp.toios.backup.A2IReBackupGuideFragment
import com.cydalin.whatsapp.toios.backup.MoreBackupInfoAdapter
import com.cydalin.whatsapp.toios.login.A2IGetKeyViewModel
import com.cydalin.whatsapp.toios.login.A2IParseBackupFragment
import com.cydalin.whatsapp.toios.otherview.ChooseCrypt15EncryptTypeDialog
import com.cydalin.whatsapp.toios.login.A2IChooseCountryFragment
import com.cydalin.whatsapp.toios.login.A2IEnter64KeyFragment
import com.cydalin.whatsapp.toios.login.A2ILoginFragment
import com.cydalin.whatsapp.toios.login.A2IPhoneNumberFragment
import com.cydalin.whatsapp.toios.login.A2ISendCodeAndDownloadKeyFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import standin.wa.AccountServer

/**
 * The Android-to-iPhone flow as the program runs it (MainApplication, the chat host activity): the
 * backup in the chat app's folder is found, the user logs in with the code the account server sent
 * and the backup is decoded with the account's key; the iPhone is then connected over USB.
 */
@RunWith(RobolectricTestRunner::class)
class A2IFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: AccountServer
    private val number = "447700900777" // another account than the other login tests: keys stay on the phone

    @Before
    fun setUp() {
        // the router drops a page opened within 200 ms of the last one: a phone has been up for longer
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        server = AccountServer()
        WaKeyDataRepository.accountServerUrl = server.url()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        ShadowEnvironment.addExternalDir("sdcard") // what Environment.isExternalStorageManager() reads
        clearChatAppFolders()
        runBlocking { // the store outlives a test: the key guide shows the first time, and no earlier number fills the form
            WaRepositoryProvider.transferDataRepository(app).saveIsFirstInToCrypt15(false)
            with(WaRepositoryProvider.keyRepository(app)) { setPhoneNumber(""); setPhoneCode(""); setPhoneCountry("") }
        }
    }

    private val screens = ArrayList<ActivityController<*>>()

    /** The pages end with their activities, so that their USB rescans and callbacks do not outlive the test, nor the iPhone it connected. */
    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
        clearChatAppFolders()
        runBlocking { WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID("") } // the phone's store outlives a test here
    }

    /** The shared storage outlives a test: the chat app's folders hold only what a test puts there. */
    private fun clearChatAppFolders() = runBlocking {
        with(WaRepositoryProvider.profileRepository(app)) { listOf(getWutsNewDir(), getWutsOldDir()) }.forEach { File(it).deleteRecursively() }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast() + ", pages " + screens.map { c -> all((c.get() as FragmentActivity).supportFragmentManager).map { it.javaClass.simpleName + ":" + it.isResumed + ":" + it.isHidden } })
    }

    /** The screen that [from] opened (a screen opens other pages too, such as the permission prompt). */
    private fun <T : FragmentActivity> start(cls: Class<T>, from: FragmentActivity? = null): T {
        var intent: Intent? = null
        if (from != null) waitFor {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        return Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()
    }

    /** A user's tap, a moment after the page showed (the router ignores a page opened within 200 ms of the last). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun all(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    private inline fun <reified T : Fragment> FragmentActivity.page(): T? =
        all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * The chat app's own backup of the account [number]: a crypt14 file made with the account's key, or a
     * crypt15 file made with the 64-digit key [key64] that the user keeps.
     */
    private fun chatAppBackup(key64: String? = null, folder: String = "Databases"): ByteArray = runBlocking {
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        val db = File(app.cacheDir, "chats.db").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(db, null).use { it.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, text_data TEXT)") }
        val databases = File(WaRepositoryProvider.profileRepository(app).getWutsNewDir() + folder).apply { mkdirs() }
        if (key64 != null) {
            assertEquals(0L, Native.encryptCrypt15ByDbDir(key64, databases.path, db.path) { _, _ -> true })
        } else {
            val key = File(app.cacheDir, "account.key").apply {
                writeBytes(server.keyOf(number).chunked(2).map { it.toInt(16).toByte() }.toByteArray())
            }
            assertEquals("0", MainWhatsapp.getMainWhatsapp().encrypt14(db.path, key.path, "$databases/msgstore.db.crypt14", number.takeLast(2)))
            key.delete()
        }
        db.readBytes()
    }

    /** The program's start as far as the chat home, hosted as every chat page is (MainWATransActivity). */
    private fun chatHome(): Pair<FragmentActivity, WaTransMainFragment> {
        runBlocking { WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA) }
        val home = start(MainActivity::class.java)
        MainWATransActivity.startActivity(home, WaTransMainFragment())
        val host = start(MainWATransActivity::class.java, home)
        waitFor { host.page<WaTransMainFragment>() != null }
        return host to host.page<WaTransMainFragment>()!!
    }

    /** The home's Android-to-iPhone card: the backup is searched, and the step host opens with it. */
    private fun hostAfterTheHomeFoundTheBackup(): Pair<FragmentActivity, A2iViewModel> {
        val (home, chats) = chatHome()
        tap(chats.binding.cardWaA2i)
        val host = start(MainWATransActivity::class.java, home)
        return host to ViewModelProvider(host)[A2iViewModel::class.java]
    }

    private fun decodedChats() = File(WaRepositoryProvider.profileRepository(app).getMsgStoreDbPath()).readBytes()

    @Test
    fun theHomeShowsTheCardsOfTheChosenAppAndWarnsOfAMissingOrOldBackupOrALowBattery() {
        val (home, chats) = chatHome()
        fun choose(group: Int) {
            tap(chats.binding.chooseTransferApp)
            waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
            tap(shadowOf(app).latestPopupWindow.contentView.findViewById(group))
        }
        choose(R.id.gdGroup)
        waitFor { chats.binding.cardWaGd2i.visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, View.GONE), listOf(chats.binding.cardWaA2i.visibility, chats.binding.cardWaI2a.visibility))
        choose(R.id.waGroup)
        waitFor { chats.binding.cardWaA2i.visibility == View.VISIBLE }
        waitFor { chats.binding.chooseTransferApp.text.toString() == app.getString(R.string.whatsapp) }

        tap(chats.binding.cardWaA2i) // no backup yet
        waitFor { home.page<AlertDialog>() != null }
        assertEquals(1, ShadowLog.getLogsForTag("QtClick").count { "id/card_wa_a2i" in it.msg }) // the tap is reported once
        assertEquals(app.getString(R.string.backup_str), home.page<AlertDialog>()!!.binding.btnDialogOk.text.toString())
        tap(home.page<AlertDialog>()!!.binding.btnDialogCancel)

        chatAppBackup()
        File(runBlocking { WaRepositoryProvider.profileRepository(app).getWutsNewDir() } + "Databases/msgstore.db.crypt14")
            .setLastModified(System.currentTimeMillis() - 3 * 3600_000L)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100))
        tap(chats.binding.cardWaA2i)
        waitFor { home.page<A2IReBackupDialog>() != null } // made three hours ago: back it up again, or go on with it
        tap(home.page<A2IReBackupDialog>()!!.binding.btnDialogOk)
        waitFor { home.page<LowBatteryDialog>() != null }
        assertNull(generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == MainWATransActivity::class.java.name })
        tap(home.page<LowBatteryDialog>()!!.binding.ok)
        val host = start(MainWATransActivity::class.java, home)
        waitFor { host.page<A2ILoginFragment>() != null }
    }

    @Test
    fun theBackupIsFoundThenDecodedAfterLoginWithTheSmsCode() {
        val chats = chatAppBackup()
        runBlocking { WaRepositoryProvider.keyRepository(app).setPhoneNumber("7700900777") } // entered on an earlier visit: the form is filled again with it
        val (host, steps) = hostAfterTheHomeFoundTheBackup()

        waitFor { host.page<A2IPhoneNumberFragment>() != null }
        val phone = host.page<A2IPhoneNumberFragment>()!!
        tap(phone.binding.tvCounty)
        waitFor { host.page<A2IChooseCountryFragment>()?.mAdapter?.count ?: 0 > 10 }
        val countries = host.page<A2IChooseCountryFragment>()!!
        countries.binding.etSearch.setText("United Kingdom")
        waitFor { countries.mAdapter.count == 1 }
        countries.binding.lvCountry.performItemClick(null, 0, 0)
        waitFor { phone.binding.editCountycode.text.toString() == "44" }
        phone.binding.etPhone.setText("7700900777")
        tap(phone.binding.nextBtn)
        waitFor { host.page<AlertDialog>() != null }
        (host.page<AlertDialog>()!!.binding as DialogAlertBinding).btnDialogCancel.let(::tap) // Edit: back to the number, free to send it again
        assertFalse(phone.isShowLoading())
        tap(phone.binding.nextBtn)
        waitFor { host.page<AlertDialog>() != null }
        (host.page<AlertDialog>()!!.binding as DialogAlertBinding).btnDialogOk.let(::tap)

        waitFor { host.page<A2ISendCodeAndDownloadKeyFragment>() != null }
        val codePage = host.page<A2ISendCodeAndDownloadKeyFragment>()!!
        waitFor { server.codeSentTo(number) != null }
        fun enter(code: String) = with(codePage.binding) {
            listOf(etNum1, etNum2, etNum3, etNum4, etNum5, etNum6).forEachIndexed { i, box -> box.setText(code[i].toString()) }
        }
        enter("000000")
        waitFor { codePage.binding.tvKeyFailed.visibility == View.VISIBLE && codePage.binding.tvKeyFailed.text.isNotEmpty() }
        assertEquals(StepPage(0, 2), steps.a2iUiState.value.stepPage)

        enter(server.codeSentTo(number)!!)
        waitFor { steps.a2iUiState.value.stepPage.step == 1 }
        assertArrayEquals(chats, decodedChats())
    }

    @Test
    fun theBackupIsDecodedWithThe64DigitKeyPastedOnTheKeyTab() {
        val key64 = "0123456789abcdef".repeat(4)
        val chats = chatAppBackup(key64)
        val (host, steps) = hostAfterTheHomeFoundTheBackup()
        waitFor { host.page<A2ILoginFragment>() != null }
        tap(host.page<A2ILoginFragment>()!!.binding.btn64Key)
        waitFor { host.page<A2IGuideCrypt1564keyFragment>() != null } // the first time, how to make the key
        tap(host.page<A2IGuideCrypt1564keyFragment>()!!.binding.ivClose)
        waitFor { host.page<A2IEnter64KeyFragment>()?.isHidden == false }
        val keyPage = host.page<A2IEnter64KeyFragment>()!!
        fun paste(key: String) {
            app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("key", key))
            tap(keyPage.binding.tvPasteKey)
            tap(keyPage.binding.btnNext)
        }
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("key", "0123"))
        keyPage.binding.viewBitKey.firstView()!!.onTextContextMenuItem(android.R.id.paste) // a part of the key, into the first cell
        assertEquals("0123".padEnd(64), keyPage.binding.viewBitKey.text)
        paste("fedcba9876543210".repeat(4))
        waitFor { keyPage.binding.tvKeyErrorTips.visibility == View.VISIBLE }
        assertEquals(StepPage(0, 0), steps.a2iUiState.value.stepPage)

        paste(key64)
        waitFor { steps.a2iUiState.value.stepPage.step == 1 }
        assertArrayEquals(chats, decodedChats())
    }

    /** The chat host at the connect step, as the data page leaves it once the user goes on (step 2,0). */
    private fun hostAtTheConnectStep(): Pair<FragmentActivity, A2iViewModel> {
        runBlocking { WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA) }
        val home = start(MainActivity::class.java)
        MainWATransActivity.startActivity(home, A2IMainFragment(), bundleOf("hasOldBackup" to true))
        val host = start(MainWATransActivity::class.java, home)
        val steps = ViewModelProvider(host)[A2iViewModel::class.java]
        waitFor { steps.a2iUiState.value.stepPage.step == 1 }
        steps.updateStepPage(StepPage(2, 0))
        return host to steps
    }

    @Test
    fun theIphoneIsConnectedOverUsbOnceAllowedAndTrusted() {
        val uuid = "00008030-001A"
        val devices = File(app.cacheDir, "devices")
        System.setProperty("connection.device.root", devices.path)
        val iphone = File(devices, uuid).apply { mkdirs() }
        File(iphone, "device.txt").writeText("DeviceName=Test iPhone\nProductType=iPhone15,2\nProductVersion=17.1\nUniqueDeviceID=$uuid\n")
        File(iphone, "untrusted").createNewFile()
        val (host, steps) = hostAtTheConnectStep()
        waitFor { host.page<A2ISelectConnectTypeFragment>() != null }
        tap(host.page<A2ISelectConnectTypeFragment>()!!.binding.btnOtgCable)
        waitFor { host.page<OtgWaitDeviceFragment>() != null }
        val usbPage = host.page<A2IOTGConnectFragment>()!!

        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x05ac, 0x12a8, 0, 0, 0, "Apple Inc.", "iPhone", "1.0",
            arrayOf(), uuid, false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String) = uuid
        })
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(app.packageName).putExtra(UsbManager.EXTRA_DEVICE, device))
        val asked = A2IOTGConnectFragment::class.java.getDeclaredField("mUsbManager").apply { isAccessible = true }
        waitFor { asked.get(usbPage) != null } // the page asks for USB permission
        fun answer(granted: Boolean) = app.sendBroadcast(Intent(A2IOTGConnectFragment.ACTION_USB_PERMISSION).setPackage(app.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))

        answer(false) // the user denies USB access: nothing is opened
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertEquals("", runBlocking { usbPage.connectViewModel.getConnectDeviceUUID() })
        assertEquals(StepPage(2, 1), steps.a2iUiState.value.stepPage)

        answer(true)
        waitFor { host.page<OtgAuthFragment>() != null } // "Trust this computer?" on the iPhone
        File(iphone, "untrusted").delete()
        waitFor { steps.a2iUiState.value.stepPage == StepPage(3, 0) }
        assertEquals(uuid, runBlocking { usbPage.connectViewModel.getDeviceTransKeyUUID() })
    }

    /** The phone number's last two digits are checked against the owner's mark in the backup. */
    @Test
    fun aNumberWhoseLastTwoDigitsDifferFromTheBackupsIsRefused() {
        chatAppBackup() // made by the account 447700900777
        runBlocking { with(WaRepositoryProvider.keyRepository(app)) { setPhoneCode("44"); setPhoneNumber("7700900788") } } // entered on an earlier visit
        val (host, steps) = hostAfterTheHomeFoundTheBackup()
        waitFor { host.page<A2IPhoneNumberFragment>()?.run { phoneViewModel.countryInfoList.size > 10 && binding.etPhone.text.filter { it.isDigit() }.toString() == "7700900788" } == true }
        val phone = host.page<A2IPhoneNumberFragment>()!! // the form is filled again with them
        tap(phone.binding.nextBtn)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.phone_number_and_region_no_match) }
        assertNull(host.page<AlertDialog>())
        assertEquals(StepPage(0, 0), steps.a2iUiState.value.stepPage)
    }

    @Test
    fun oneOfSeveralAccountsBackupsIsChosenForTheTransfer() {
        chatAppBackup()
        val key64 = "0123456789abcdef".repeat(4)
        chatAppBackup(key64, "accounts/second/Databases")
        val second = File(runBlocking { WaRepositoryProvider.profileRepository(app).getWutsNewDir() } + "accounts/second/Databases/msgstore.db.crypt15")
        val (home, chats) = chatHome()
        tap(chats.binding.cardWaA2i)
        val host = start(MainWATransActivity::class.java, home)
        waitFor { host.page<A2IMoreBackupFragment>()?.backupAdapter?.itemCount == 2 }
        val list = host.page<A2IMoreBackupFragment>()!!
        assertEquals(false, list.binding.btnToNext.isEnabled)
        val row = list.backupAdapter.currentList.indexOfFirst { it.filePath == second.path }
        assertEquals("******00", list.backupAdapter.currentList[row].number)
        waitFor { list.binding.rvBackupList.findViewHolderForAdapterPosition(row) != null }
        tap((list.binding.rvBackupList.findViewHolderForAdapterPosition(row) as MoreBackupInfoAdapter.BackupInfoViewHolder).binding.viewBackupInfoItem)
        tap(list.binding.btnToNext)
        waitFor { host.page<A2ILoginFragment>() != null }
        assertEquals(second.path, runBlocking { WaRepositoryProvider.transferDataRepository(app).getToIosCryptBackupPath() })
    }

    @Test
    fun withNoBackupTheGuideWaitsForOneAndAnEncryptedOneAsksHowItIsLocked() {
        val (home, chats) = chatHome()
        tap(chats.binding.cardWaA2i)
        waitFor { home.page<AlertDialog>() != null }
        tap(home.page<AlertDialog>()!!.binding.btnDialogOk) // "Back up"
        val host = start(MainWATransActivity::class.java, home)
        waitFor { host.page<A2IReBackupGuideFragment>() != null }
        val guide = host.page<A2IReBackupGuideFragment>()!!
        tap(guide.binding.btnBackup) // opens the chat app, where the user backs up
        waitFor { generateSequence { shadowOf(host).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS } }
        chatAppBackup("0123456789abcdef".repeat(4))
        tap(guide.binding.btnBackup)
        waitFor { host.page<ChooseCrypt15EncryptTypeDialog>() != null }
        tap(host.page<ChooseCrypt15EncryptTypeDialog>()!!.binding.btnDialogOk) // locked with a password: how to get its key
        waitFor { host.page<A2IGuideCrypt15ScreenShootFragment>() != null }
        val keyGuide = host.page<A2IGuideCrypt15ScreenShootFragment>()!!
        keyGuide.binding.viewPager.currentItem = 3
        tap(keyGuide.binding.btnBackup)
        tap(keyGuide.binding.btnBackup)
        waitFor { host.page<A2ILoginFragment>() != null }
    }

    @Test
    fun aKeyThatNoLongerFitsLeadsToTheGuideForTheNewBackupThenToTheKeyPage() {
        val key64 = "0123456789abcdef".repeat(4)
        val chats = chatAppBackup(key64)
        val (host, steps) = hostAfterTheHomeFoundTheBackup()
        runBlocking { // the key of an earlier backup is still saved (its guide was seen), and a number was entered once
            A2IGetKeyViewModel(app).saveCrypt15Key("fedcba9876543210".repeat(4))
            A2IGetKeyViewModel(app).saveIsFirstInToCrypt15(true)
            WaRepositoryProvider.keyRepository(app).setPhoneNumber("7700900999")
        }
        steps.updateStepPage(StepPage(0, 1))
        waitFor { host.page<A2IParseBackupFragment>()?.binding?.rlFailed?.visibility == View.VISIBLE }
        tap(host.page<A2IParseBackupFragment>()!!.binding.btnRetryFail)
        waitFor { host.page<AlertDialog>() != null }
        tap(host.page<AlertDialog>()!!.binding.btnDialogOk) // "Another way": turn end-to-end encryption off
        waitFor { host.page<A2ICrypt15CloseGuideFragment>() != null }
        val guide = host.page<A2ICrypt15CloseGuideFragment>()!!
        tap(guide.binding.btnBackup)
        tap(guide.binding.btnBackup) // the backup is still end-to-end encrypted
        waitFor { host.page<AlertDialog>() != null }
        tap(host.page<AlertDialog>()!!.binding.btnDialogOk)
        waitFor { host.page<ChooseCrypt15EncryptTypeDialog>() != null }
        tap(host.page<ChooseCrypt15EncryptTypeDialog>()!!.binding.btnDialogCancel) // locked with a 64-digit key
        waitFor { host.page<A2IEnter64KeyFragment>() != null }
        assertEquals(LoginUIState.Code64Only, steps.loginUIState.value)
        tap(host.page<A2IEnter64KeyFragment>()!!.binding.llKeySkHelper) // how to find the key
        waitFor { host.page<A2IGuideCrypt15Retrieve64keyFragment>() != null }
        tap(host.page<A2IGuideCrypt15Retrieve64keyFragment>()!!.binding.ivClose)
        waitFor { host.page<A2IEnter64KeyFragment>()?.isHidden == false }
        val keyPage = host.page<A2IEnter64KeyFragment>()!!
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("key", key64))
        tap(keyPage.binding.tvPasteKey)
        tap(keyPage.binding.btnNext)
        waitFor { steps.a2iUiState.value.stepPage.step == 1 }
        assertArrayEquals(chats, decodedChats())
    }

    @Test
    fun backGoesToThePreviousStepAndLeavesTheFlowFromTheLoginPage() {
        val (host, steps) = hostAtTheConnectStep()
        steps.updateStepPage(StepPage(2, 1))
        waitFor { host.page<OtgWaitDeviceFragment>() != null }
        fun back(): StepPage {
            Thread.sleep(350) // the flow takes one back press in 300 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            host.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the step changes 100 ms later
            return steps.a2iUiState.value.stepPage
        }
        assertEquals(StepPage(2, 0), back())
        waitFor { host.page<A2ISelectConnectTypeFragment>() != null }
        assertEquals(StepPage(1, 0), back())
        assertEquals(StepPage(0, 0), back())
        waitFor { host.page<A2ILoginFragment>() != null }
        back()
        waitFor { host.isFinishing }
    }
}
