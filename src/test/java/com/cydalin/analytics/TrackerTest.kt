package com.cydalin.analytics

import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.analytics.impl.FbAnalytics
import com.cydalin.analytics.impl.QtAnalytics
import android.content.Context
import com.cydalin.analytics.impl.IAnalytics
import com.cydalin.tracking.TrackingSimulator
import com.cydalin.tracking.TrackingWAEvents
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Test-only: the names of the events that the Tracker sends from now on. */
fun recordTrackedEvents(): List<String> = CopyOnWriteArrayList<String>().also { sent ->
    Tracker.addAnalytics(object : IAnalytics {
        override fun preInit(context: Context, config: AnalyticsConfig) {}
        override fun init() {}
        override fun trackEvent(eventName: String, params: Map<String, Any>?) { sent += eventName }
        override fun setKeyValue(key: String, value: Any) {}
    })
}

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    @Test
    fun chatTransferEventReachesFirebaseAndQuickTrackingWithGlobalKeys() {
        val app = RuntimeEnvironment.getApplication()
        Tracker.addAnalytics(FbAnalytics)
        Tracker.addAnalytics(QtAnalytics)
        Tracker.preInit(app, AnalyticsConfig("http://localhost:8090", "mobiletrans-android", "google", globalProperties = mapOf("app" to "mt")))
        Tracker.init()

        Tracker.setKeyValue("Subs_Source", "WA_A2I")
        TrackingWAEvents.WAiOSToAndroid.eventDecryptDone("ok")

        for (tag in listOf("FirebaseAnalytics", "QuickTracking")) {
            val events = ShadowLog.getLogsForTag(tag).map { it.msg }
            assertTrue(events.toString(), events.any {
                it.startsWith("event MT_WA_I2A_Decrypt_Done_Test") && "Decrypt_Result=ok" in it && "Subs_Source=WA_A2I" in it && "app=mt" in it
            })
        }
    }

    @Test
    fun stoppedSimulationSendsNoFurtherStep() {
        val sent = recordTrackedEvents()

        TrackingSimulator.startSimulation(TrackingSimulator.TransferScenario.WA_IOS_TO_ANDROID)
        repeat(300) { if (sent.isEmpty()) Thread.sleep(10) }
        TrackingSimulator.stopSimulation()
        Thread.sleep(200)

        assertFalse(TrackingSimulator.isSimulationRunning())
        assertEquals(listOf("MT_WA_I2A_Click"), sent)
    }
}
