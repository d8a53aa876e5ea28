package com.cydalin.mobiletrans

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test-only: runs the main looper, 100 ms at a time, until check holds; fails after 400 rounds. */
fun waitFor(what: String, check: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}
