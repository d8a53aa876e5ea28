package com.cydalin.whatsapp.toios.display

import android.app.Activity
import android.app.AppOpsManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.cydalin.arch.router.Navigator
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.ui.IUserUIProvider
import com.cydalin.wa.ui.WaUIProvider
import androidx.core.os.bundleOf
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.display.contacts.CalendarAdapter
import com.cydalin.whatsapp.toios.display.contacts.ContactsHelperTest
import com.cydalin.whatsapp.toios.display.contacts.ContactsListFragment
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import com.cydalin.whatsapp.toios.display.file_display.BigStickerGroupListFragment
import com.cydalin.whatsapp.toios.display.file_display.BigStickerListFragment
import com.cydalin.whatsapp.toios.display.file_display.CallLogListFragment
import com.cydalin.whatsapp.toios.display.file_display.ImageAndVideoDisplayFragment
import com.cydalin.whatsapp.toios.display.file_display.ImageAndVideoListFragment
import com.cydalin.whatsapp.toios.display.file_display.ImageOrVideoFragment2
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSystemClock

/** What the decoded backup holds: the subscription gate before choosing, the call logs, the phone's contacts, the photos and their viewer, the sticker packs. (Choosing: A2ITransferToIphoneTest.) */
@RunWith(RobolectricTestRunner::class)
class A2IBackupContentsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<AppCompatActivity>>()
    private lateinit var msgStore: File
    private val subscriptions = mutableListOf<String>()
    private var paid = 0
    private val hostProvider = WaUIProvider.provider

    /** The host app's subscription screen, answering as the test says (0 = subscribed). */
    private inner class Subscriptions : IUserUIProvider {
        override fun showUserCenterUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {}
        override fun showFeedbackUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {}
        override fun showRateUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {}
        override fun showSubsUI(activity: Activity, params: Bundle?, callback: (Int, Bundle?) -> Unit) {
            subscriptions += params?.getString("PAGE").orEmpty()
            callback(paid, null)
        }
        override fun isShowUserQuestionnaire() = false
    }

    /** A made-up decoded backup: 3 texts, 2 photos, 1 video in one chat, and 2 calls. */
    @Before
    fun setUp() = runBlocking<Unit> {
        ShadowEnvironment.addExternalDir("sdcard") // the phone's shared storage
        msgStore = File(tmp.newFolder("db"), "msgstore.db")
        SQLiteDatabase.openOrCreateDatabase(msgStore, null).use {
            it.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY, key_remote_jid TEXT, data TEXT, media_wa_type INTEGER, origin INTEGER, timestamp INTEGER)")
            for ((id, type) in listOf(0, 0, 0, 1, 1, 3).withIndex()) {
                it.execSQL("INSERT INTO messages VALUES (${id + 1}, 'ann@s.whatsapp.net', 'm$id', $type, 0, ${1_700_000_000_000 + id})")
            }
            it.execSQL("CREATE TABLE jid (_id INTEGER PRIMARY KEY, user TEXT, type INTEGER, raw_string TEXT)")
            it.execSQL("INSERT INTO jid VALUES (1, '447700900123', 0, '447700900123@s.whatsapp.net')")
            it.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY, jid_row_id INTEGER, from_me INTEGER, timestamp INTEGER, video_call INTEGER)")
            it.execSQL("INSERT INTO call_log VALUES (1, 1, 1, 1700000000000, 0)")
            it.execSQL("INSERT INTO call_log VALUES (2, 1, 0, 1700000100000, 1)")
        }
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        // The media list that decoding made: two photos of one day
        val wsApp = File(msgStore.parentFile, "ws_app.db")
        SQLiteDatabase.openOrCreateDatabase(wsApp, null).use {
            it.execSQL("CREATE TABLE media_and_messages_info (file_path TEXT, file_uri TEXT, file_size INTEGER, timestamp INTEGER, media_duration INTEGER, media_type INTEGER, origin INTEGER)")
            for (i in 1..2) {
                val photo = File(msgStore.parentFile, "IMG-$i.jpg").apply { writeBytes(ByteArray(512)) }
                it.execSQL("INSERT INTO media_and_messages_info VALUES ('${photo.path}', NULL, 512, ${1_700_000_000_000 + i}, 0, 1, 0)")
            }
        }
        WaRepositoryProvider.transferDataRepository(app).saveMsgStoreDbPath(msgStore.path)
        WaRepositoryProvider.transferDataRepository(app).saveWssAppDbPath(wsApp.path)
        WaUIProvider.setProvider(Subscriptions())
        // Navigator's 200 ms throttle keeps the last time of an earlier test, whose clock may have run further
        Navigator::class.java.getDeclaredField("lastNavigationTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() = runBlocking<Unit> {
        screens.forEach { it.destroy() } // stops the pages' work before the next test
        WaUIProvider.provider = hostProvider
        WaRepositoryProvider.transferDataRepository(app).apply {
            saveMsgStoreDbPath("")
            saveWssAppDbPath("")
            saveStickerParseDbPath("")
            saveNeedTransDataDb("")
        }
    }

    private fun settle() {
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (what()) return
            Thread.sleep(25)
        }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The flow's start once the login pages found and decoded the backup: its contents, counted. */
    private fun open(): Pair<AppCompatActivity, A2IShowBackupDataFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        Navigator.Goto(activity, A2IMainFragment(), bundleOf("hasOldBackup" to true))
        val page = { activity.supportFragmentManager.all().filterIsInstance<A2IShowBackupDataFragment>().firstOrNull() }
        waitFor { page()?.binding?.tvTransText?.text?.toString() == "3" } // the counts are read
        return activity to page()!!
    }

    @Test
    fun withoutASubscriptionThePageStays() {
        paid = 1
        val (activity, page) = open()
        page.binding.btnSubmit.performClick()
        settle()
        assertEquals(1, subscriptions.size)
        assertEquals(StepPage(1, 0), ViewModelProvider(activity)[A2iViewModel::class.java].a2iUiState.value.stepPage)
    }

    @Test
    fun theCallLogRowOpensTheBackupsCalls() {
        val (activity, page) = open()
        waitFor { page.callLogCount > 0 } // the row opens once the calls are counted
        page.binding.viewTransCallLogs.performClick()
        waitFor { activity.supportFragmentManager.all().any { it is CallLogListFragment } }
        val calls = activity.supportFragmentManager.all().filterIsInstance<CallLogListFragment>().single()
        waitFor { calls.binding.rvDataList.adapter?.itemCount == 2 }
        assertEquals(2, calls.binding.rvDataList.adapter!!.itemCount)
    }

    @Test
    fun theContactsRowListsThePhonesContactsByLetter() {
        shadowOf(app).grantPermissions(*ContactsListFragment.PERMISSION)
        Robolectric.setupContentProvider(ContactsHelperTest.Contacts::class.java, ContactsContract.AUTHORITY)
        ContactManager(app).clearCaches()
        val (activity, page) = open()
        page.binding.viewTransContacts.performClick()
        waitFor { activity.supportFragmentManager.all().any { it is ContactsListFragment } }
        val contacts = activity.supportFragmentManager.all().filterIsInstance<ContactsListFragment>().single()
        val list = { (contacts.binding.rvDataList.adapter as CalendarAdapter).data.map { it.displayName } }
        waitFor { list().isNotEmpty() }
        assertEquals(listOf("Ann Lee", "Bob"), list()) // Cy has no number; Bob's two entries are one
        assertEquals(View.VISIBLE, contacts.binding.hintSideBar.visibility)
    }

    @Test
    fun thePhotosRowListsThePhotosAndATapOpensTheViewerOnIt() {
        val (activity, page) = open()
        page.binding.viewPhotos.performClick()
        val list = { activity.supportFragmentManager.all().filterIsInstance<ImageAndVideoListFragment>().firstOrNull() }
        waitFor { (list()?.binding?.rvDataList?.adapter?.itemCount ?: 0) == 3 } // the day's header and two photos
        assertEquals(3, list()!!.binding.rvDataList.adapter!!.itemCount)
        list()!!.binding.rvDataList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.all().any { it is ImageAndVideoDisplayFragment } }
        val viewer = activity.supportFragmentManager.all().filterIsInstance<ImageAndVideoDisplayFragment>().single()
        assertEquals(1, viewer.binding.viewpager.currentItem)
    }

    @Test
    fun anAnimatedStickerThatOnlyItsUriCanReadIsShown() {
        val sticker = tmp.newFile("sticker.json").apply { writeText("""{"v":"5.5.7","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}""") }
        shadowOf(app.getSystemService(AppOpsManager::class.java)) // no all-files access
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        val page = ImageOrVideoFragment2.newInstance("/sdcard/WhatsApp/Media/sticker.json", Uri.fromFile(sticker).toString(), false, 20)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.binding.lottieAnimationView.composition != null }
        assertNotNull(page.binding.lottieAnimationView.composition)
    }

    @Test
    fun theStickerRowListsThePacksAndAPackItsStickers() {
        val stickers = tmp.newFolder("stickers")
        SQLiteDatabase.openOrCreateDatabase(File(stickers, "stickers.db"), null).use {
            it.execSQL("CREATE TABLE installed_sticker_packs (installed_id TEXT, installed_name TEXT)")
            it.execSQL("INSERT INTO installed_sticker_packs VALUES ('p1', 'Cats')")
            it.execSQL("CREATE TABLE stickers (plain_file_hash TEXT, file_path TEXT, sticker_pack_id TEXT)")
            for (name in listOf("a.webp", "b.webp")) {
                File(stickers, name).writeBytes(ByteArray(256))
                it.execSQL("INSERT INTO stickers VALUES ('h-$name', '/data/stickers/p1/$name', 'p1')")
            }
        }
        runBlocking { WaRepositoryProvider.transferDataRepository(app).saveStickerParseDbPath(stickers.path + "/") }
        val (activity, page) = open()
        waitFor { page.hasStickerDB }
        page.binding.viewWaBigGif.performClick()
        val packs = { activity.supportFragmentManager.all().filterIsInstance<BigStickerListFragment>().firstOrNull() }
        waitFor { (packs()?.imageListAdapter?.data?.size ?: 0) > 0 }
        assertEquals(listOf("Cats"), packs()!!.imageListAdapter.data.map { it.stickerName })
        packs()!!.binding.rvDataList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { activity.supportFragmentManager.all().any { it is BigStickerGroupListFragment } }
        val pack = activity.supportFragmentManager.all().filterIsInstance<BigStickerGroupListFragment>().single()
        waitFor { pack.binding.rvDataList.adapter?.itemCount == 2 }
        assertEquals(2, pack.binding.rvDataList.adapter!!.itemCount)
    }
}
