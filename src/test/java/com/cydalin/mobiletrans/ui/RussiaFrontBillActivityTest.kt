package com.cydalin.mobiletrans.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.order.AllOrderManager
import com.android.billingclient.api.StoreRule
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

/** The web-checkout paywall: the order server's plans, the price intro, and the checkout page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RussiaFrontBillActivityTest {
    @get:Rule
    val store = StoreRule()

    @Test
    fun plansFromTheOrderServerAreBoughtOnTheWeb() {
        val paywall = Robolectric.buildActivity(RussiaFrontBillActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(paywall.findViewById<RecyclerView>(R.id.rvSkuItem).adapter!!.itemCount > 0)

        paywall.findViewById<View>(R.id.iv_warning).performClick()
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)

        paywall.findViewById<View>(R.id.btn_buy).performClick()
        val browser = shadowOf(paywall).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.contains("sku_id="))
        assertFalse(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder)
    }
}
