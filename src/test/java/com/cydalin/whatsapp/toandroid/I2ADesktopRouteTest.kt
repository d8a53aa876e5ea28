package com.cydalin.whatsapp.toandroid

import android.app.AppOpsManager
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.display.CallLogListFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.login.I2AParseAndCreate15DataFragment
import com.cydalin.whatsapp.toandroid.login.I2APhoneNumberFragment
import com.cydalin.whatsapp.toandroid.transfer.I2ADesktopTransferFragment
import com.cydalin.whatsapp.toandroid.transfer.I2AGuideCloseEndToEndFragment
import com.walogin.FileUtils
import cydalin.common.utils.SaveUtils
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import standin.wa.AccountServer

/** The desktop program's backup on this phone: found, summed up, its call logs listed, and written out as a crypt15 backup. */
@RunWith(RobolectricTestRunner::class)
class I2ADesktopRouteTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = AccountServer()
    private lateinit var flow: I2ATestHost

    /** Writes a backup as the desktop program leaves it: a folder with the manifest, the chats and the call history. */
    private fun backup(name: String, texts: Int, calls: Boolean = false): File {
        val dir = File(FileUtils.getToAndStorageRunFilesDir(0), "iosback/$name")
        File(dir, "Manifest.db").apply { parentFile!!.mkdirs() }.writeText("manifest")
        val chats = File(dir, "7c/7c7fba66680ef796b916b067077cc246adacf01d").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(chats, null).use { db ->
            db.execSQL("CREATE TABLE ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGETYPE INTEGER)")
            repeat(texts) { db.execSQL("INSERT INTO ZWAMESSAGE (ZMESSAGETYPE) VALUES (0)") }
        }
        if (calls) SQLiteDatabase.openOrCreateDatabase(File(dir, "1b/1b432994e958845fffe8e2f190f26d1511534088")
            .apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE ZWAAGGREGATECALLEVENT (Z_PK INTEGER PRIMARY KEY, ZINCOMING INTEGER, ZVIDEO INTEGER)")
            db.execSQL("CREATE TABLE ZWACDCALLEVENT (Z_PK INTEGER PRIMARY KEY, ZDATE REAL, ZGROUPCALLCREATORUSERJIDSTRING TEXT, ZGROUPJIDSTRING TEXT, Z1CALLEVENTS INTEGER)")
            db.execSQL("CREATE TABLE ZWACDCALLEVENTPARTICIPANT (Z1PARTICIPANTS INTEGER, ZJIDSTRING TEXT)")
            db.execSQL("INSERT INTO ZWAAGGREGATECALLEVENT VALUES (1, 0, 0), (2, 1, 1), (3, 1, 0)")
            db.execSQL("INSERT INTO ZWACDCALLEVENT VALUES (1, 700000000, NULL, NULL, 1), (2, 700000100, '447700900222@s.whatsapp.net', NULL, 2), " +
                "(3, 700000200, '447700900333@s.whatsapp.net', '1203@g.us', 3)")
            db.execSQL("INSERT INTO ZWACDCALLEVENTPARTICIPANT VALUES (1, '447700900111@s.whatsapp.net')")
        }
        return chats
    }

    @Before
    fun setUp() = runBlocking {
        // shared storage that the user let the app manage (Robolectric undoes both after the test)
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000) // 2 GB free
        WaKeyDataRepository.accountServerUrl = server.url()
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        I2ATestHost.signOut("7700900123")
    }

    @After
    fun tearDown() = runBlocking {
        server.stop()
        flow.close()
        I2ATestHost.clearStorage()
        SaveUtils.setHasWaOrder(false)
        I2ATestHost.signOut("7700900123")
        WaRepositoryProvider.transferDataRepository(app).run { saveIOSDbPath(""); saveTransResult(false, "") }
    }

    @Test
    fun newestDesktopBackupIsConvertedToCrypt15ForANumberThatNeverLoggedInAndTheGuideFollows() {
        backup("older", texts = 7).setLastModified(System.currentTimeMillis() - 86_400_000)
        backup("newer", texts = 2)
        // with Google Play services the chat home asks for the number first, then how the iPhone comes in
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        flow = I2ATestHost(I2APhoneNumberFragment(), Bundle().apply { putBoolean("isCrypt15", true) })
        val number = flow.page<I2APhoneNumberFragment>().binding
        number.tvCountycode.setText("44")
        number.etPhone.setText("7700900123")
        number.nextBtn.performClick()
        flow.page<I2ASelectConnectTypeFragment>().binding.btnDesktopApplet.performClick()
        flow.page<I2AGuideCloseEndToEndFragment>().binding.btnCloseDone.performClick()
        flow.page<I2ADesktopTransferFragment>().binding.btnComplete.performClick()
        val summary = flow.page<I2AShowBackupDataFragment>().binding
        flow.waitFor("counts of the newer backup") { summary.tvTransferText.text.toString() == "2" }

        SaveUtils.setHasWaOrder(true) // paid (set here, among the tests)
        summary.btnSubmit.performClick()
        val parse = flow.page<I2AParseAndCreate15DataFragment>()
        flow.installTheChatApp(parse.binding.rlFailed, parse.binding.btnRetryFail)
        val crypt15 = File(FileUtils.getWutsNewDir(0), "Databases/msgstore.db.crypt15")
        // the number never logged in: the backup is encrypted with the number itself as the key
        File(WaRepositoryProvider.keyRepository(app).getKeyPath("7700900123")).apply { parentFile!!.mkdirs() }
            .writeBytes(MessageDigest.getInstance("SHA-256").digest("7700900123".toByteArray()))
        assertEquals(2, I2ATestHost.messagesIn(crypt15, "7700900123", tmp.root)) // the newer backup's chats
    }

    @Test
    fun callLogsOfTheBackupAreListedWithoutGroupCalls() {
        val chats = backup("found", texts = 1, calls = true)
        runBlocking { WaRepositoryProvider.transferDataRepository(app).saveIOSDbPath(chats.path) } // as the chat home's search leaves it
        flow = I2ATestHost(I2AShowBackupDataFragment())
        val summary = flow.page<I2AShowBackupDataFragment>().binding
        flow.waitFor("call-log row") { summary.viewTransCallLogs.visibility == View.VISIBLE }
        summary.viewTransCallLogs.performClick()
        val list = flow.page<CallLogListFragment>().binding
        flow.waitFor("the two calls with one person (not the group call)") { list.rvDataList.adapter?.itemCount == 2 }
        assertTrue(list.textName.text.contains("2")) // the header counts them
    }
}
