package com.cydalin.adjust

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdjustManagerTest {
    @Test
    fun attributionIsCachedAndRevenueIsSentInCurrencyUnits() {
        val context = RuntimeEnvironment.getApplication()
        AdjustManager.preInit(context, "apptoken", isTest = true)
        AdjustManager.init()

        val adid = AdjustManager.getAdjustAdId()
        assertNotNull(adid)
        assertEquals(adid, context.getSharedPreferences("GOOGLE_ADID_CACHE", Context.MODE_PRIVATE).getString("ADJUST_ADID_CACHE", null))
        assertEquals("Organic", AdjustManager.getAdjustNetwork())

        AdjustManager.trackEvent("purchase", "order-1", 4_990_000L, "USD")
        AdjustManager.trackEvent("open", price = 4_990_000L)

        assertEquals(
            listOf("event purchase revenue=4.99 USD order=order-1", "event open"),
            ShadowLog.getLogsForTag("Adjust").map { it.msg }.filter { it.startsWith("event") }
        )
    }
}
