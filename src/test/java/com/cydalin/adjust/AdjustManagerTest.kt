package com.cydalin.adjust

import com.adjust.sdk.Adjust
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdjustManagerTest {
    @Test
    fun attributionIsCachedAndRevenueIsSentInCurrencyUnits() {
        AdjustManager.preInit(RuntimeEnvironment.getApplication(), "apptoken", isTest = true)
        AdjustManager.init()

        assertNotNull(AdjustManager.getAdjustAdId())
        Adjust.getAdid { assertEquals(it, AdjustManager.getAdjustAdId()) }
        assertEquals("Organic", AdjustManager.getAdjustNetwork())

        AdjustManager.trackEvent("purchase", "order-1", 4_990_000L, "USD")
        AdjustManager.trackEvent("open", price = 4_990_000L)

        assertEquals(
            listOf("event purchase revenue=4.99 USD order=order-1", "event open"),
            ShadowLog.getLogsForTag("Adjust").map { it.msg }.filter { it.startsWith("event") }
        )
    }
}
