package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.android.billingclient.api.PaidPurchases
import com.android.billingclient.api.StoreRule
import com.cydalin.order.AllOrderManager
import com.cydalin.wutsapper.billing.event.EventManager
import mt.cydalin.mobiletrans.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The Christmas paywall: the three plans from the store, then a purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillOfChristmasActivityTest {
    @get:Rule
    val store = StoreRule()

    private fun open(): BillOfChristmasActivity {
        val paywall = Robolectric.buildActivity(BillOfChristmasActivity::class.java).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (paywall.mAdapter.itemCount > 0) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return paywall
    }

    @Test
    fun plansListedAndUnpaidPurchaseUnlocksNothing() {
        val paywall = open()
        val manager = EventManager.getInstance(paywall)
        assertEquals(listOf(manager.ptWaWbSkuInfo.sku, manager.ptSkuInfo.sku, manager.waSkuInfo.sku), paywall.mNeedBuySkuList.map { it.sku })
        assertEquals(3, paywall.mAdapter.itemCount)
        paywall.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(paywall.isFinishing)
        assertFalse(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder)
    }

    @Test
    fun paidPurchaseUnlocksAndReturnsOk() {
        val paywall = open()
        PaidPurchases.payNextFlow(EventManager.getInstance(paywall).ptWaWbSkuInfo.sku)
        paywall.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
        assertTrue(AllOrderManager.hasPtOrder && AllOrderManager.hasWaOrder)
    }
}
