package com.cydalin.mobiletrans.common.utils

import android.Manifest
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A crash is handed to the system's handler and written to the day's crash log, which the report mail attaches. */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun crashIsLoggedToTheDaysCrashFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The program's start puts the handler in place.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(before is CrashHandler)
        val handed = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handed.add(e) }
        try {
            CrashHandler.instance!!.init()
            val crash = IllegalStateException("boom in the transfer")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            // The process would end in 3 s: the test keeps it (the killer gives up when interrupted).
            var killers = emptySet<Thread>()
            repeat(100) {
                if (killers.isEmpty()) {
                    killers = Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.endsWith("ProcessKiller") } }.keys
                    Thread.sleep(10)
                }
            }
            killers.forEach { it.interrupt() }
            assertEquals(1, killers.size)
            assertEquals(listOf<Throwable>(crash), handed)

            val log = File(Environment.getExternalStorageDirectory(), "MobileTrans/mobileTrans_log/crash_trans_" + TimeUtil.getFormatDate() + ".txt")
            repeat(100) { if (!log.exists() || log.length() == 0L) Thread.sleep(20) }
            assertTrue(log.readText().startsWith("java.lang.IllegalStateException: boom in the transfer"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** The system's own handler ends the process: the crash is saved before it is handed on. */
    @Test
    fun crashIsSavedBeforeTheSystemHandlerEndsTheProcess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> throw IllegalStateException("the process ends here") }
        try {
            CrashHandler.instance!!.init()
            runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom at the end")) }
            val log = File(Environment.getExternalStorageDirectory(), "MobileTrans/mobileTrans_log/crash_trans_" + TimeUtil.getFormatDate() + ".txt")
            repeat(100) { if (!log.exists() || !log.readText().contains("boom at the end")) Thread.sleep(20) }
            assertTrue(log.exists() && log.readText().contains("boom at the end"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
            // The process would end in 3 s: the test keeps it (the killer gives up when interrupted).
            Thread.getAllStackTraces().keys.filter { t -> t.stackTrace.any { it.className.endsWith("ProcessKiller") } }.forEach { it.interrupt() }
        }
    }
}
