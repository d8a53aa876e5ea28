package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.cydalin.wa.ui.WaUIProvider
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

/** Paywall V3 as the chat screens open it (WaUIProvider -> ToStartWABillingActivity): plans, a purchase, the answer 0 or -1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrontBillActivityV3Test {
    @get:Rule
    val store = StoreRule()

    private val codes = ArrayList<Int>()
    private var trampoline: ToStartWABillingActivity? = null
    private var request: Intent? = null

    /** A chat screen asks for the subscription, as the WA module does through WaUIProvider. */
    private fun openPaywall(): FrontBillActivityV3 {
        WaUIProvider.setProvider(WaUserUIProviderImpl())
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        WaUIProvider.provider!!.showSubsUI(chat, Bundle().apply { putString("PAGE", "A2I") }) { code, _ -> codes += code }
        val started = shadowOf(chat).nextStartedActivity
        trampoline = Robolectric.buildActivity(ToStartWABillingActivity::class.java, started).setup().get()
        request = shadowOf(trampoline).nextStartedActivityForResult.intent
        val paywall = Robolectric.buildActivity(FrontBillActivityV3::class.java, request).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (paywall.mAdapter.itemCount > 0) break
            Thread.sleep(20)
        }
        return paywall
    }

    /** The paywall's result reaches the trampoline, which answers the chat screen. */
    private fun answer(paywall: FrontBillActivityV3) {
        val result = shadowOf(paywall)
        shadowOf(trampoline).receiveResult(request, result.resultCode, result.resultIntent)
    }

    private fun buy(paywall: FrontBillActivityV3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        paywall.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chatProductPlansListedAndUnpaidPurchaseKeepsThemLocked() {
        val paywall = openPaywall()
        val manager = EventManager.getInstance(paywall)
        // Full feature first, then WhatsApp; phone transfer alone is not offered to the chat screens.
        assertEquals(listOf(manager.ptWaWbSkuInfo.sku, manager.waSkuInfo.sku), paywall.mNeedBuySkuList.map { it.sku })
        assertEquals(2, paywall.mAdapter.itemCount)
        buy(paywall)
        assertTrue(AllOrderManager.isUserCanceled())
        assertFalse(paywall.isFinishing)
        assertFalse(AllOrderManager.hasWaOrder)
        paywall.finish()
        answer(paywall)
        assertEquals(listOf(-1), codes)
    }

    @Test
    fun paidPurchaseUnlocksAndReturnsOk() {
        val paywall = openPaywall()
        PaidPurchases.payNextFlow(EventManager.getInstance(paywall).ptWaWbSkuInfo.sku)
        buy(paywall)
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
        assertTrue(shadowOf(paywall).resultIntent.getBooleanExtra("IS_BUY_FOR_WHOLE_PACK", false))
        assertTrue(AllOrderManager.hasWaOrder && AllOrderManager.hasWbOrder && AllOrderManager.hasPtOrder)
        answer(paywall)
        assertEquals(listOf(0), codes)
    }

    @Test
    fun ownedPurchaseLeavesOnlyWhatIsMissing() {
        PaidPurchases.own(EventManager.getInstance(RuntimeEnvironment.getApplication()).ptSkuInfo.sku)
        AllOrderManager.fetchUserOrders()
        val paywall = openPaywall()
        // Phone transfer is owned: only the WhatsApp add-on remains.
        assertEquals(listOf(EventManager.getInstance(paywall).waAddBuySku.sku), paywall.mNeedBuySkuList.map { it.sku })
        PaidPurchases.payNextFlow(paywall.mNeedBuySkuList[0].sku)
        buy(paywall)
        assertTrue(AllOrderManager.hasWaOrder && AllOrderManager.hasPtOrder)  // a purchase adds to what is owned
    }

    @Test
    fun russiaBuysOnTheWebCheckoutAndUnlocksNothingHere() {
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale("ru", "RU"))
        try {
            val paywall = openPaywall()
            val manager = EventManager.getInstance(paywall)
            assertEquals(listOf(manager.tmsPtWaWbSkuInfo.tmsSkuId, manager.tmsWaSkuInfo.tmsSkuId), paywall.mNeedBuySkuList.map { it.tmsSkuId })
            assertEquals(2, paywall.mAdapter.itemCount)
            buy(paywall)
            val browser = shadowOf(paywall).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertTrue(browser.dataString!!.endsWith("sku_id=" + manager.tmsPtWaWbSkuInfo.tmsSkuId))
            assertFalse(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder)
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }
}
