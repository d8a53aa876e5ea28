package com.cydalin.mobiletrans.util

import android.content.Context
import com.cydalin.analytics.Tracker
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.analytics.impl.IAnalytics
import com.cydalin.mobiletrans.ui.model.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The splash reports the launch time once a cold start; only the first launch ever is a first start. */
@RunWith(RobolectricTestRunner::class)
class StartupTrackerTest {
    @Test
    fun launchesAreReportedAndTheFirstOnlyOnce() {
        val sent = CopyOnWriteArrayList<String>()
        Tracker.addAnalytics(object : IAnalytics {
            override fun preInit(context: Context, config: AnalyticsConfig) {}
            override fun init() {}
            override fun trackEvent(eventName: String, params: Map<String, Any>?) { sent += eventName }
            override fun setKeyValue(key: String, value: Any) {}
        })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The next cold start of the program.
        StartupTracker.isColdStart = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(listOf("MT_PT_First_Start", "MT_PT_Start", "MT_PT_Start"), sent.filter { it.startsWith("MT_PT_") && "Start" in it }.map { it.removeSuffix("_Test") })
    }
}
