package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/** The Black Friday paywall and the chat product's paywall: plans from the store, then a purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallScreensTest {
    @get:Rule
    val store = StoreRule()

    private fun <T : Activity> open(type: Class<T>, plans: Int): T {
        val paywall = Robolectric.buildActivity(type).setup().get()
        val list = paywall.findViewById<RecyclerView>(R.id.sku_list)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == plans) break
            Thread.sleep(20)
        }
        assertEquals(plans, list.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return paywall
    }

    private fun buy(paywall: Activity) {
        paywall.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blackFridayPlansAreSoldOnlyWhenPaid() {
        val paywall = open(BillOfBlackFiveActivity::class.java, 3)
        buy(paywall)
        assertFalse(paywall.isFinishing || AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder)
        PaidPurchases.payNextFlow(EventManager.getInstance(paywall).ptWaWbSkuInfo.sku)
        buy(paywall)
        assertTrue(paywall.isFinishing)
        assertTrue(AllOrderManager.hasPtOrder && AllOrderManager.hasWaOrder && AllOrderManager.hasWbOrder)
    }

    @Test
    fun chatProductPlansAreSoldOnlyWhenPaid() {
        val paywall = open(FrontBillForWAActivity::class.java, 2)
        buy(paywall)
        assertFalse(paywall.isFinishing || AllOrderManager.hasWaOrder)
        PaidPurchases.payNextFlow(paywall.mNeedBuySkuList[0].sku)
        buy(paywall)
        assertTrue(paywall.isFinishing)
        assertTrue(AllOrderManager.hasWaOrder)
    }
}
