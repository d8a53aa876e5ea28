package com.cydalin.googlecloud.progress

import android.app.Application
import android.os.Looper
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.data.UserDrive
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.util.DriveFileUtil
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginHelperTest {
    private lateinit var viewModel: GDCloud2IViewModel

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        UIUtils.init(app, 1, "1", true)
        DriveFileUtil.clearRootPath()
        val drive = Files.createTempDirectory("gdrive").toFile()
        System.setProperty("gdrive.root", drive.path)
        val account = File(drive, "ann@example.com").apply { mkdirs() }
        File(account, "password").writeText("secret")
        for (phone in listOf("15550001", "15550002")) {
            File(account, "backups/$phone/files/Databases").mkdirs()
            File(account, "backups/$phone/files/Databases/msgstore.db.crypt14").writeText("db of $phone")
        }
        viewModel = GDCloud2IViewModel(app)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun logsInAndListsBothBackups() {
        LoginHelper(viewModel).start(UserDrive("ann@example.com", "secret"))
        waitFor { viewModel.loginStatus.value != null }
        assertEquals(LoginProgressStatus.STEP_BACK_UP_JSON, viewModel.loginStatus.value!!.step)
        val phones = runBlocking { WaBackupData.newInstance() }!!.backups!!.map { it.phone }
        assertEquals(setOf("15550001", "15550002"), phones.toSet())
    }

    @Test
    fun wrongPasswordGetsNoToken() {
        LoginHelper(viewModel).start(UserDrive("ann@example.com", "wrong"))
        waitFor { viewModel.loadingStatus.value == false }
        assertFalse(viewModel.loadingStatus.value!!)
        assertNull(viewModel.loginStatus.value)
        assertFalse(DriveFileUtil.getUserJsonFileString().contains("loginToken"))
    }
}
