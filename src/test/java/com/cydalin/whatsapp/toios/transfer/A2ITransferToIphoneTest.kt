package com.cydalin.whatsapp.toios.transfer

import android.database.sqlite.SQLiteDatabase
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cydalin.arch.router.Navigator
import com.cydalin.wa.ui.IUserUIProvider
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.display.A2IShowBackupDataFragment
import android.os.Environment
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cydalin.dialog.AlertDialog
import com.cydalin.res.databinding.DialogAlertBinding
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.otherview.TransferLeaveDialog
import com.cydalin.whatsapp.toios.otherview.UserQuestionnaireDialog
import android.view.View
import com.cydalin.whatsapp.toios.transfer.transfer.TransferIosUpFragment
import androidx.lifecycle.ViewModelProvider
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.transfer.transfer.TransferFailFragment
import com.cydalin.whatsapp.toios.transfer.transfer.TransferingFragment
import com.cydalin.whatsapp.toios.transfer.transfer.merge_data.TempEmptyToAndFragment
import android.provider.ContactsContract
import com.cydalin.whatsapp.toios.display.contacts.ContactsHelperTest
import com.cydalin.whatsapp.toios.display.contacts.ContactsListFragment
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import com.cydalin.whatsapp.toios.transfer.transfer.merge_data.A2IBackUpPwdToAndFragment
import com.velrerio.DataParseManager
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import kotlin.concurrent.thread
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock

/** The chats' run from Android to the iPhone (the libConnection stand-in, whose iPhone is a folder). */
@RunWith(RobolectricTestRunner::class)
class A2ITransferToIphoneTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val uuid = "00008030-00A2I"
    private lateinit var phone: File
    private var screen: ActivityController<AppCompatActivity>? = null
    private lateinit var msgStore: File
    private lateinit var wa: File
    private val hostProvider = WaUIProvider.provider

    /** The host app's subscription and rating screens: subscribed, and the rating closes at once. */
    private inner class Subscribed : IUserUIProvider {
        override fun showUserCenterUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {}
        override fun showFeedbackUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {}
        override fun showRateUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) = callback(0, null)
        override fun showSubsUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) = callback(0, null)
        override fun isShowUserQuestionnaire() = survey
    }
    private var survey = false

    private val media = listOf("Media/WhatsApp Images/IMG-1.jpg", "Media/WhatsApp Video/VID-1.mp4")

    /** A made-up decoded backup: WhatsApp's folder with a photo and a video, its message store and media list. */
    @Before
    fun setUp() = runBlocking<Unit> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)
        val root = tmp.newFolder("devices")
        System.setProperty("connection.device.root", root.path)
        phone = File(root, uuid).apply { mkdirs() }
        File(phone, "device.txt").writeText("DeviceName=Test iPhone\nProductVersion=17.0\n")
        File(phone, "apps/WhatsApp").mkdirs()
        wa = tmp.newFolder("WhatsApp")
        media.forEach { File(wa, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2048) { 7 }) }
        msgStore = File(wa, "msgstore.db")
        SQLiteDatabase.openOrCreateDatabase(msgStore, null).use {
            it.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY, key_remote_jid TEXT, data TEXT, media_wa_type INTEGER, origin INTEGER, timestamp INTEGER)")
            it.execSQL("INSERT INTO messages VALUES (1, 'a@s.whatsapp.net', 'hello', 0, 0, 1700000000000)")
            it.execSQL("INSERT INTO messages VALUES (2, 'a@s.whatsapp.net', NULL, 1, 0, 1700000001000)")
            it.execSQL("INSERT INTO messages VALUES (3, 'a@s.whatsapp.net', NULL, 3, 0, 1700000002000)")
        }
        val wsApp = File(wa, "ws_app.db")
        SQLiteDatabase.openOrCreateDatabase(wsApp, null).use {
            it.execSQL("CREATE TABLE media_info (p_path TEXT, i_path TEXT, a_path TEXT, file_uri TEXT, file_size INTEGER)")
            it.execSQL("CREATE TABLE media_and_messages_info (message_id INTEGER, media_type INTEGER, file_path TEXT, file_size INTEGER, timestamp INTEGER, origin INTEGER)")
            media.forEachIndexed { i, path ->
                it.execSQL("INSERT INTO media_info VALUES ('${wa.path}/$path', NULL, '$path', NULL, 2048)")
                it.execSQL("INSERT INTO media_and_messages_info VALUES (${i + 2}, ${i * 2 + 1}, '${wa.path}/$path', 2048, 0, 0)")
            }
        }
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID(uuid)
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyId(1)
        WaRepositoryProvider.transferDataRepository(app).apply {
            saveMsgStoreDbPath(msgStore.path)
            saveWutsFileRootPath(wa.path)
            saveWutsFilePath(File(wa, "msgstore.db.crypt14").apply { writeBytes(ByteArray(64)) }.path)
            saveWssAppDbPath(wsApp.path)
            saveNeedTransDataDb(msgStore.path)
            setTransStore(4096)
            saveNeedMergeIosData(false)
            saveIsTransFinishStep2(false)
            saveIsTransFinishStep3(false)
            setToIosStepFirstPath("")
        }
    }

    /** The repositories outlive a test: leave no iPhone or backup behind for the next one. */
    @After
    fun tearDown() = runBlocking<Unit> {
        screen?.destroy() // ends the page's stall watchdog
        if (hold.exists()) RandomAccessFile(hold, "rw").close() // frees a copy still waiting on it
        WaUIProvider.provider = hostProvider
        WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID("")
        WaRepositoryProvider.transferDataRepository(app).apply {
            saveWutsFileRootPath("")
            saveWutsFilePath("")
            saveWssAppDbPath("")
            saveNeedTransDataDb("")
            saveMsgStoreDbPath("")
            saveIsClickUserQuestionnaireDialog(false)
        }
    }

    private fun open(): Pair<AppCompatActivity, A2ITransferDataMainFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        val fragment = A2ITransferDataMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (what()) return
            Thread.sleep(25)
        }
    }

    /**
     * The flow from its start as a user goes through it: the backup's contents (after the login pages' decoding), whose
     * choice [choose] may change, then the iPhone connected (the USB connect page), the reminder (merging the iPhone's
     * chats when [merge]) and its start, confirmed.
     */
    private fun startOnTheReminder(merge: Boolean = false, choose: A2IShowBackupDataFragment.() -> Unit = {}): AppCompatActivity {
        WaUIProvider.setProvider(Subscribed())
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // Navigator's throttles keep the last times of an earlier test, whose clock may have run further
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0L) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        Navigator.Goto(activity, A2IMainFragment(), bundleOf("hasOldBackup" to true))
        waitFor { activity.shown<A2IShowBackupDataFragment>()?.binding?.tvTransText?.text?.toString() == "1" }
        activity.shown<A2IShowBackupDataFragment>()!!.apply { choose() }.binding.btnSubmit.performClick()
        waitFor { steps(activity).a2iUiState.value.stepPage == StepPage(2, 0) }
        steps(activity).updateStepPage(StepPage(3, 0)) // the iPhone is connected (the USB connect page)
        waitFor { activity.shown<A2ITransferRemindFragment>() != null }
        val remind = activity.shown<A2ITransferRemindFragment>()!!.binding
        if (merge) {
            remind.cbAccept.performClick()
            waitFor { remind.cbAccept.isSelected }
        }
        remind.btnStartTrans.performClick()
        waitFor { activity.shown<AlertDialog>() != null }
        (activity.shown<AlertDialog>()!!.binding as DialogAlertBinding).btnDialogOk.performClick() // installed and logged in
        return activity
    }

    /** The run's page, as [startOnTheReminder] opens it. */
    private fun startFromTheFlow(merge: Boolean = false, choose: A2IShowBackupDataFragment.() -> Unit = {}) =
        startOnTheReminder(merge, choose).let { activity ->
            waitFor { activity.shown<A2ITransferDataMainFragment>() != null }
            activity to activity.shown<A2ITransferDataMainFragment>()!!
        }

    /** The phone's contacts (Ann Lee, Bob), readable by the app. */
    private fun withContacts() {
        shadowOf(app).grantPermissions(*ContactsListFragment.PERMISSION)
        Robolectric.setupContentProvider(ContactsHelperTest.Contacts::class.java, ContactsContract.AUTHORITY)
        ContactManager(app).clearCaches()
    }

    @Test
    fun chosenChatsReachTheIphoneAndTheFlowEndsOnTheDonePage() {
        withContacts()
        File(phone, "apps/WhatsApp/old.txt").writeText("replaced") // what the iPhone's WhatsApp held
        val (activity, _) = startFromTheFlow {
            assertEquals("1", binding.tvTransferPhoto.text.toString())
            binding.cbCheckWaPhoto.isChecked = false // leave the photos behind
            binding.cbCheckTransContacts.isChecked = true // and take the phone's contacts
        }
        // The phone's contacts are exported for the iPhone
        val contacts = JSONObject(File(A2ITransferDataMainViewModel(app).getContactsDbPath()).readText()).getJSONArray("contacts")
        assertEquals(listOf("Ann Lee", "Bob"), (0 until contacts.length()).map { contacts.getJSONObject(it).getString("FullName") })
        // The run takes a copy of the store without the photos
        val chosen = runBlocking { WaRepositoryProvider.transferDataRepository(app).getNeedTransDataDb() }
        assertTrue(chosen, chosen.endsWith("msgstore_need_trans.db"))
        SQLiteDatabase.openDatabase(chosen, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT count(*) FROM messages WHERE media_wa_type = 1", null).use { c -> c.moveToFirst(); assertEquals(0, c.getInt(0)) }
        }
        waitFor { activity.shown<A2ITransferDoneFragment>() != null }
        // The iPhone's WhatsApp holds exactly the choice: the chosen store as its chat database, the video, the contacts
        val onPhone = File(phone, "apps/WhatsApp")
        val store = File(onPhone, runBlocking { A2ITransferDataMainViewModel(app).getIosDataName() })
        assertEquals(setOf(store, File(onPhone, media[1]), File(onPhone, "wa.db")) + listOf("Info.plist", "Manifest.db", "Manifest.plist", "Status.plist").map { File(onPhone, it) },
            onPhone.walk().filter { it.isFile }.toSet())
        SQLiteDatabase.openDatabase(store.path, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT group_concat(_id) FROM messages", null).use { c -> c.moveToFirst(); assertEquals("1,3", c.getString(0)) }
        }
        assertEquals(File(A2ITransferDataMainViewModel(app).getContactsDbPath()).readText(), File(onPhone, "wa.db").readText())
        activity.shown<A2ITransferDoneFragment>()!!.binding.btnTransDone.performClick()
        waitFor { activity.shown<A2IMainFragment>() == null }
        assertTrue(activity.shown<A2IMainFragment>() == null)
    }

    @Test
    fun contactsAloneReachTheIphoneBesideTheEmptyTemplates() {
        withContacts()
        val (activity, fragment) = startFromTheFlow {
            binding.tvSelectAll.performClick() // no messages
            binding.cbCheckTransContacts.isChecked = true
        }
        waitFor { fragment.doTransferStep >= 2 } // staged; the done page, which clears the staging, needs the main thread
        // Beside the template store, the template media list: empty, and the stand-in iPhone reads it
        SQLiteDatabase.openDatabase("${fragment.tmpPath}/Databases/ws_app.db", null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT count(*) FROM media_info, media_and_messages_info", null).use { c -> c.moveToFirst(); assertEquals(0, c.getInt(0)) }
        }
        waitFor { activity.shown<A2ITransferDoneFragment>() != null }
        assertEquals(File(A2ITransferDataMainViewModel(app).getContactsDbPath()).readText(), File(phone, "apps/WhatsApp/wa.db").readText())
    }

    private fun steps(activity: AppCompatActivity) = ViewModelProvider(activity)[A2iViewModel::class.java]

    private fun retry(fragment: A2ITransferDataMainFragment) =
        (fragment.currentFragment as TransferFailFragment).binding.btnTryFail.performClick()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> AppCompatActivity.shown(): T? =
        supportFragmentManager.all().filterIsInstance<T>().firstOrNull { it.isAdded }

    private fun space(blocks: Int) = ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, blocks, blocks)

    @Test
    fun aPhoneThatIsGoneShowsTheLostDevicePageAndRetryGoesBackToConnecting() {
        runBlocking { WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID("") }
        val (activity, fragment) = startFromTheFlow()
        waitFor { fragment.currentFragment is TransferFailFragment }
        assertTrue(fragment.currentFragment is TransferFailFragment)
        retry(fragment)
        waitFor { steps(activity).a2iUiState.value.stepPage == StepPage(2, 0) }
        assertEquals(StepPage(2, 0), steps(activity).a2iUiState.value.stepPage)
    }

    @Test
    fun aFullPhoneShowsItsPageAndRetryRunsAgainOnceThereIsRoom() {
        space(2)
        val (activity, fragment) = open()
        waitFor { fragment.currentFragment is TransferFailFragment }
        assertTrue(fragment.currentFragment is TransferFailFragment)
        assertFalse(File(phone, "apps/WhatsApp/msgstore.db").exists())
        space(1 shl 19)
        retry(fragment)
        waitFor { steps(activity).a2iUiState.value.stepPage == StepPage(3, 3) }
        assertEquals(StepPage(3, 3), steps(activity).a2iUiState.value.stepPage)
    }

    @Test
    fun theFirstNativeErrorCodeChoosesThePageAndRetryOnTheFindMyIphonePageRunsAgain() {
        space(2) // the run stops before the iPhone is asked
        val (activity, fragment) = open()
        waitFor { fragment.currentFragment is TransferFailFragment }
        fragment.transferStep(1, -37) // Find My iPhone is on
        waitFor { fragment.currentFragment is TransferIosUpFragment }
        assertTrue(fragment.currentFragment is TransferIosUpFragment)
        fragment.transferStep(64, -6) // a later code changes nothing
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.currentFragment is TransferIosUpFragment)
        space(1 shl 19)
        (fragment.currentFragment as TransferIosUpFragment).binding.btnTry.performClick() // turned off: try again
        waitFor { steps(activity).a2iUiState.value.stepPage == StepPage(3, 3) }
        assertEquals(StepPage(3, 3), steps(activity).a2iUiState.value.stepPage)
    }

    @Test
    fun theIphonesEarlierChatsAreMergedFirstAndAFailedMergeMayGoOn() {
        val model = A2ITransferDataMainViewModel(app)
        val earlier = runBlocking { File(model.getAppCacheDataPath() + "iosback_merge/$uuid/" + model.getIosDataName()) }
        earlier.mkdirs()
        File(earlier, "part").writeBytes(ByteArray(1024) { 1 }) // an earlier pull of the iPhone's chats, broken off: the converter finds no database
        val (activity, _) = startFromTheFlow(merge = true)
        // "Earlier data from <date> exists, use it?"
        val useIt = { (activity.shown<AlertDialog>()?.binding as DialogAlertBinding?)?.takeIf { it.btnDialogOk.text.toString() == app.getString(R.string.yes) } }
        waitFor { useIt() != null }
        // Back while the pull waits: the leave dialog asks why
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.shown<TransferLeaveDialog>() != null }
        activity.shown<TransferLeaveDialog>()!!.dismiss()
        useIt()!!.btnDialogOk.performClick()
        // The merge failed: continue without it
        val mergeFailed = app.getString(R.string.merge_fail_continue_dialog)
        val asked = { (activity.shown<AlertDialog>()?.binding as DialogAlertBinding?)?.takeIf { it.info.text.toString() == mergeFailed } }
        waitFor { asked() != null }
        asked()!!.btnDialogOk.performClick()
        waitFor { steps(activity).a2iUiState.value.stepPage == StepPage(3, 3) }
        assertEquals(StepPage(3, 3), steps(activity).a2iUiState.value.stepPage)
    }

    @Test
    fun aCallLogCopyWithoutItsSourceLeavesTheDatabaseInPlace() {
        val db = tmp.newFile("calllog.db").apply { writeText("calls") }
        DataParseManager.copyCallLogMergeData(db.path, File(tmp.root, "none.db").path)
        assertEquals("calls", db.readText())
    }

    @Test
    fun backOnTheFailurePageOffersTheSurveyInTheBrowserAndRemembersIt() {
        survey = true
        runBlocking { WaRepositoryProvider.waConnectRepository(app).saveDeviceTransKeyUUID("") }
        val (activity, fragment) = startFromTheFlow()
        waitFor { fragment.currentFragment is TransferFailFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { ShadowDialog.getLatestDialog() is UserQuestionnaireDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick()
        val transferData = WaRepositoryProvider.transferDataRepository(app)
        waitFor { runBlocking { transferData.isClickUserQuestionnaireDialog() } }
        assertTrue(runBlocking { transferData.isClickUserQuestionnaireDialog() })
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    /** The video, still being written on the phone (a pipe): [release] lets its copy end. */
    private val hold get() = File(wa, media[1])

    private fun release() {
        val writer = thread(isDaemon = true) { FileOutputStream(hold).close() }
        waitFor { !writer.isAlive }
        assertFalse(writer.isAlive)
    }

    @Test
    fun theProgressPageShowsTheRunAndLeavingItWithAReasonStopsTheRun() {
        hold.delete()
        assertEquals(0, ProcessBuilder("mkfifo", hold.path).start().waitFor())
        // all-files access: the run reads the media where they are (Robolectric undoes it after the test)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val (activity, fragment) = startFromTheFlow()
        val page = { fragment.currentFragment as? TransferingFragment }
        waitFor { fragment.doTransferStep == 3 && page()?.binding?.tvTransPro?.text?.toString() == "99%" } // step 3 waits on the video
        assertEquals(99, page()!!.binding.pbTransfer.progress)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.shown<TransferLeaveDialog>() != null }
        activity.shown<TransferLeaveDialog>()!!.binding.apply {
            cbReason1.performClick()
            btnDialogOk.performClick()
        }
        waitFor { activity.shown<TransferLeaveDialog>() == null }
        Thread.sleep(300) // the dialog asks the iPhone to stop on another thread
        release()
        waitFor { fragment.errorCode != 0 }
        assertTrue(fragment.errorCode != 0) // the iPhone reports the stopped step
        assertEquals(3, fragment.doTransferStep) // and is never asked to restore
    }

    @Test
    fun aDatabaseErrorThatTheIphoneReportsAtAnyOtherStepShowsTheFailurePage() {
        hold.delete()
        assertEquals(0, ProcessBuilder("mkfifo", hold.path).start().waitFor())
        val (_, fragment) = open()
        waitFor { fragment.doTransferStep == 3 && fragment.currentFragment is TransferingFragment } // step 3 waits on the video
        fragment.transferStep(3, -1001)
        waitFor { fragment.currentFragment is TransferFailFragment }
        assertTrue(fragment.currentFragment is TransferFailFragment)
        release()
    }

    @Test
    fun theIphonesOwnChatsAreFoundForTheMergeAndStayOnIt() {
        val chats = File(phone, "apps/WhatsApp" + runBlocking { A2ITransferDataMainViewModel(app).getIosDataName() }) // under its hashed name
        chats.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(chats, null).use {
            it.execSQL("CREATE TABLE ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZTEXT TEXT)")
            it.execSQL("INSERT INTO ZWAMESSAGE VALUES (1, 'from the iPhone')")
        }
        val (activity, _) = startFromTheFlow(merge = true)
        waitFor { activity.shown<A2ITransferDoneFragment>() != null }
        assertTrue(activity.shown<A2ITransferDoneFragment>() != null)
        SQLiteDatabase.openDatabase(chats.path, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT ZTEXT FROM ZWAMESSAGE", null).use { c -> c.moveToFirst(); assertEquals("from the iPhone", c.getString(0)) }
        }
    }

    @Test
    fun withoutChatsOnTheIphoneToMergeTheNoBackupPageShowsAndRetryRunsAgain() {
        val (_, fragment) = startFromTheFlow(merge = true) // the iPhone's WhatsApp holds no chats
        waitFor { fragment.currentFragment is TempEmptyToAndFragment }
        val empty = fragment.currentFragment as TempEmptyToAndFragment
        assertEquals(app.getString(R.string.no_ios_tmp), empty.binding.tvFailTitle.text.toString())
        empty.binding.btnRetry.performClick()
        waitFor { fragment.currentFragment is TransferingFragment }
        assertTrue(fragment.currentFragment is TransferingFragment)
    }

    @Test
    fun anEncryptedIphoneBackupAsksForItsPasswordAndTheRunGoesOnOnlyWithTheRightOne() {
        File(phone, "password").writeText("secret")
        val activity = startOnTheReminder()
        waitFor { activity.shown<A2IBackUpPwdToAndFragment>() != null }
        val page = activity.shown<A2IBackUpPwdToAndFragment>()!!
        page.binding.etPwd.setText("guess")
        page.binding.btnLicense.performClick()
        val wrong = { (activity.shown<AlertDialog>()?.binding as DialogAlertBinding?)?.takeIf { it.info.text.toString() == app.getString(R.string.wrong_pwd) } }
        waitFor { wrong() != null }
        wrong()!!.btnDialogOk.performClick()
        assertEquals(StepPage(3, 4), steps(activity).a2iUiState.value.stepPage)
        page.binding.etPwd.setText("secret")
        page.binding.btnLicense.performClick()
        waitFor { activity.shown<A2ITransferDataMainFragment>() != null }
        assertFalse(File(phone, "password").exists()) // the phone's backups are no longer encrypted
    }

    @Test
    fun aForgottenBackupPasswordIsClearedOnceTheIphoneHasConnectedAgain() {
        File(phone, "password").writeText("secret")
        val activity = startOnTheReminder()
        waitFor { activity.shown<A2IBackUpPwdToAndFragment>() != null }
        val page = activity.shown<A2IBackUpPwdToAndFragment>()!!
        page.connectViewModel.setConnectSuccess()
        shadowOf(Looper.getMainLooper()).idle()
        page.binding.tvForgetPwd.performClick()
        val ask = { (activity.shown<AlertDialog>()?.binding as DialogAlertBinding?)?.takeIf { it.info.text.toString() == app.getString(R.string.forget_pwd_tips) } }
        waitFor { ask() != null }
        ask()!!.btnDialogOk.performClick()
        waitFor { !File(phone, "password").exists() }
        assertFalse(File(phone, "password").exists())
        // No Find My iPhone answer came within 20 s: the flow goes back to connecting the iPhone
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); steps(activity).a2iUiState.value.stepPage == StepPage(2, 1) }
        assertEquals(StepPage(2, 1), steps(activity).a2iUiState.value.stepPage)
    }
}
