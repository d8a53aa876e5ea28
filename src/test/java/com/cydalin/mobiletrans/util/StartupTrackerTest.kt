package com.cydalin.mobiletrans.util

import com.cydalin.analytics.recordTrackedEvents
import com.cydalin.mobiletrans.ui.model.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The splash reports the launch time once a cold start; only the first launch ever is a first start. */
@RunWith(RobolectricTestRunner::class)
class StartupTrackerTest {
    @Test
    fun launchesAreReportedAndTheFirstOnlyOnce() {
        val sent = recordTrackedEvents()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The next cold start of the program.
        StartupTracker.isColdStart = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(listOf("MT_PT_First_Start", "MT_PT_Start", "MT_PT_Start"), sent.filter { it.startsWith("MT_PT_") && "Start" in it }.map { it.removeSuffix("_Test") })
    }
}
