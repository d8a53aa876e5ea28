package com.cydalin.whatsapp.toios.transfer

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.StepPage
import com.walogin.FileUtils
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The desktop-helper route: the chosen chats become iPhone backup files for the desktop program. */
@RunWith(RobolectricTestRunner::class)
class A2IDesktopTransferTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<AppCompatActivity>>()

    @Before
    fun setUp() = runBlocking<Unit> {
        val db = tmp.newFolder("db")
        val msgStore = File(db, "msgstore.db")
        SQLiteDatabase.openOrCreateDatabase(msgStore, null).use {
            it.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY, data TEXT, media_wa_type INTEGER)")
            it.execSQL("INSERT INTO messages VALUES (1, 'hello', 0)")
        }
        val wsApp = File(db, "ws_app.db")
        SQLiteDatabase.openOrCreateDatabase(wsApp, null).use { it.execSQL("CREATE TABLE media_info (p_path TEXT)") }
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        WaRepositoryProvider.transferDataRepository(app).apply {
            saveNeedTransDataDb(msgStore.path)
            saveWssAppDbPath(wsApp.path)
        }
    }

    @After
    fun tearDown() = runBlocking<Unit> {
        screens.forEach { it.destroy() } // stops the pages' work before the next test
        WaRepositoryProvider.transferDataRepository(app).apply {
            saveNeedTransDataDb("")
            saveWssAppDbPath("")
        }
    }

    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (what()) return
            Thread.sleep(25)
        }
    }

    private fun start(): Pair<A2IDesktopTransferFragment, A2iViewModel> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        val page = A2IDesktopTransferFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the page makes its view model on a worker as it opens; a user's tap comes after that, not
        // at the same instant (two threads at once would each make one, and the result would be lost)
        waitFor { page.viewModelStore.keys().isNotEmpty() }
        page.binding.btnStartTransfer.performClick()
        return page to ViewModelProvider(activity)[A2iViewModel::class.java]
    }

    @Test
    fun theChatsBecomeIphoneBackupFilesAndTheFlowEnds() {
        val (_, steps) = start()
        waitFor { steps.a2iUiState.value.stepPage == StepPage(3, 3) }
        assertEquals(StepPage(3, 3), steps.a2iUiState.value.stepPage)
        val made = File(FileUtils.getStorageDataDir(), "desktophelper/iosdb").walk().map { it.name }.toList()
        assertTrue(made.toString(), "ChatStorage.sqlite" in made)
    }

    @Test
    fun withoutTheChatsTheErrorOffersToTryAgain() {
        runBlocking { WaRepositoryProvider.transferDataRepository(app).saveNeedTransDataDb(File(tmp.root, "gone.db").path) }
        val (page, steps) = start()
        waitFor { page.binding.tvFinishError.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.tvFinishError.visibility)
        assertEquals(StepPage(0, 0), steps.a2iUiState.value.stepPage)
    }
}
