package com.cydalin.ios.sms.backup

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.role.RoleManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cydalin.ios.sms.R
import com.cydalin.ios.sms.SMSManager
import com.cydalin.ios.sms.TelephonyTestProvider
import com.cydalin.ios.sms.data.calllog.CallLogManager
import cydalin.common.utils.ChangeDefaultSMSActivity
import org.junit.Assert.assertEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupScreensTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: TelephonyTestProvider
    private val backupDir get() = File(Environment.getExternalStorageDirectory(), "MobileTrans/Backup")

    @Before
    fun setUp() {
        provider = TelephonyTestProvider.install(tmp.root)
        backupDir.deleteRecursively()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
    }

    /** Runs the main looper until the screen's background work has shown its result. */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Clicks a card of the hub and returns the screen it opens. */
    private fun <T : Activity> openFromHub(card: Int, screen: Class<T>): ActivityController<T> {
        val hub = Robolectric.buildActivity(BackupMainActivity::class.java).setup().get()
        hub.findViewById<View>(card).performClick()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return Robolectric.buildActivity(screen, next).setup()
    }

    private fun clickInDialog(id: Int) {
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backupWritesTheChosenSmsAndCallLogsToAFile() {
        val choose = openFromHub(R.id.cd_backup, BackupActivity::class.java).get()
        val rows = choose.findViewById<android.view.ViewGroup>(R.id.ll_items)
        waitFor { (rows.getChildAt(0).findViewById<TextView>(R.id.text_content)).text.startsWith("4/4") }
        assertEquals("2/2 items, 1KB", rows.getChildAt(1).findViewById<TextView>(R.id.text_content).text)

        choose.findViewById<View>(R.id.select_done_button).performClick()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(choose).nextStartedActivity).setup().get()
        waitFor { progress.findViewById<View>(R.id.ll_result).visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.backup_sucess), progress.findViewById<TextView>(R.id.title_text).text)
        val helper = BackupSQLiteHelper(app, backupDir.listFiles()!!.single().path, false)
        assertEquals(4, helper.smsCount)
        assertEquals(2, helper.callLogsCount)
    }

    @Test
    fun restoreWarnsAsksForTheSmsRoleThenPutsTheBackupBack() {
        BackupManager.getInstance(app).createBackupFile(true, true)
        SMSManager.getInstance(app).deleteAll()
        CallLogManager(app).deleteAllCallLog()
        val controller = openFromHub(R.id.cd_restore, RestoreActivity::class.java)
        val restore = controller.get()
        // the list's container shows from the start: wait for the listed backup itself
        waitFor { restore.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRestore).adapter!!.itemCount > 0 }

        restore.findViewById<View>(R.id.restore_button).performClick()
        clickInDialog(R.id.btn_dialog_ok)      // the overwrite warning
        clickInDialog(R.id.btn_dialog_ok)      // "set this app as the default SMS app"
        assertEquals(ChangeDefaultSMSActivity::class.java.name, shadowOf(restore).nextStartedActivity.component!!.className)
        shadowOf(app.getSystemService(RoleManager::class.java)).apply {
            addAvailableRole(RoleManager.ROLE_SMS)
            addHeldRole(RoleManager.ROLE_SMS)
        }
        controller.pause().resume()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(restore).nextStartedActivity).setup().get()
        waitFor { progress.findViewById<View>(R.id.ll_result).visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.restore_success), progress.findViewById<TextView>(R.id.title_text).text)
        assertEquals(3, provider.count("sms"))
        assertEquals(1, provider.count("pdu"))
        assertEquals(2, provider.count("calls"))
    }
}
