package com.cydalin.tracking

import android.content.Context
import com.cydalin.analytics.Tracker
import com.cydalin.analytics.config.AnalyticsConfig
import com.cydalin.analytics.impl.IAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingWAEventsTest {
    private val events = mutableListOf<Pair<String, Map<String, Any>?>>()

    @Test
    fun decryptDoneReachesEveryProviderUnderItsSentName() {
        val recorder = object : IAnalytics {
            override fun preInit(context: Context, config: AnalyticsConfig) {}
            override fun init() {}
            override fun trackEvent(eventName: String, params: Map<String, Any>?) { events += eventName to params }
            override fun setKeyValue(key: String, value: Any) {}
        }
        Tracker.addAnalytics(recorder)

        TrackingWAEvents.WAiOSToAndroid.eventDecryptDone("ok")
        TrackingWAEvents.WBAndroidToiOS.eventClick()

        assertEquals(
            listOf("MT_WA_I2A_Decrypt_Done_Test" to mapOf("Decrypt_Result" to "ok"), "MT_WB_A2I_Click" to emptyMap<String, Any>()),
            events
        )
    }
}
