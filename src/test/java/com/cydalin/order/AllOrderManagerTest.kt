package com.cydalin.order

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PaidPurchases
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.android.billingclient.api.StoreRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllOrderManagerTest {
    @get:Rule
    val store = StoreRule()

    private val statuses = ArrayList<Int>()
    private val bought = ArrayList<Purchase>()
    private val listener = object : BillingManager.BillingUpdatesListener {
        override fun onBillingClientSetupFinished() {}
        override fun onConsumeFinished(token: String?, result: Int) {}
        override fun onPurchasesUpdated(purchases: List<Purchase>) { bought.addAll(purchases) }
        override fun purchaseFlowStatus(status: Int) { statuses.add(status) }
    }

    private fun fullFeature(): ProductDetails {
        var found: List<ProductDetails>? = null
        val sku = EventManager.getInstance(null).ptWaWbSkuInfo.sku
        AllOrderManager.getBillingManagerFactory()!!.querySkuDetailsAsync(listOf(sku)) { result, list ->
            assertEquals(BillingResponseCode.OK, result.responseCode)
            found = list
        }
        for (i in 0 until 100) {
            if (found != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return found!!.single()
    }

    @Test
    fun storeListsThePlanWithItsPriceAndOffer() {
        val info = EventManager.getInstance(null).ptWaWbSkuInfo
        val bean = SkuDetailBean.jsonToSkuDetail(fullFeature())!!
        assertEquals(59_990_000L, bean.findSkuPriceByPlanid(info.planId).priceAmountMicros)
        assertEquals(29_990_000L, bean.findSkuPriceByPlanidAndOffer(info.planId, info.offerId).priceAmountMicros)
    }

    @Test
    fun purchaseThatTheStoreLeavesUnpaidUnlocksNothing() {
        val factory = AllOrderManager.getBillingManagerFactory()!!
        factory.setBillingUpdatesListener("test", listener)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = EventManager.getInstance(activity).ptWaWbSkuInfo
        factory.billingManager.initiatePurchaseFlow(activity, info.planId, info.offerId, fullFeature(), "subs")
        shadowOf(Looper.getMainLooper()).idle()
        factory.destroy("test")
        assertEquals(listOf(BillingResponseCode.USER_CANCELED), statuses)
        assertTrue(bought.isEmpty())
        AllOrderManager.fetchUserOrders()
        assertFalse(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder || AllOrderManager.hasWbOrder)
        assertTrue(AllOrderManager.isUserCanceled() && !AllOrderManager.isCanceledPt())
    }

    @Test
    fun paidPurchasesUnlockTheirFamiliesAndAreRestored() {
        val factory = AllOrderManager.getBillingManagerFactory()!!
        factory.setBillingUpdatesListener("test", listener)
        PaidPurchases.own("whatsapp_annual_subscription")
        AllOrderManager.fetchUserOrders()
        shadowOf(Looper.getMainLooper()).idle()
        factory.destroy("test")
        assertEquals(listOf("whatsapp_annual_subscription"), bought.flatMap { it.products }.distinct())
        assertTrue(AllOrderManager.hasWaOrder)
        assertFalse(AllOrderManager.hasPtOrder || AllOrderManager.hasWbOrder)
        PaidPurchases.own("wa_wb_mt_whatsapp_annual_subscription")
        AllOrderManager.fetchUserOrders()
        assertTrue(AllOrderManager.hasPtOrder && AllOrderManager.hasWaOrder && AllOrderManager.hasWbOrder)
    }
}
