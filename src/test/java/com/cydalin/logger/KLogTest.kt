package com.cydalin.logger

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KLogTest {

    @Test
    fun debugLinesGoToTodaysFileWithTagAndCallerWhileVerboseStaysInLogcat() {
        val app = RuntimeEnvironment.getApplication()
        val logger = KLogDeftImpl(app, true, "logs", prefix = "t_")
        KLog.init(logger)
        KLog.v("Net", "verbose only")
        KLog.d("Net", "hello", 42)

        val deadline = System.currentTimeMillis() + 30_000
        var file = logger.getLatestLogFile()
        while (file?.readText()?.contains("hello") != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            file = logger.getLatestLogFile()
        }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        assertEquals("t_$today.txt", file!!.name)
        val text = file.readText()
        assertTrue(text, text.contains("KLog-Net[ (KLogTest.kt:"))
        assertTrue(text, text.contains("hello \n42"))
        assertFalse(text.contains("verbose only"))
    }
}
