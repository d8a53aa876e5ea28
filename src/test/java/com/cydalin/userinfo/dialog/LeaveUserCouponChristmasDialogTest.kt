package com.cydalin.userinfo.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.PaidPurchases
import com.cydalin.order.AllOrderManager
import com.cydalin.userinfo.R
import com.cydalin.wutsapper.billing.event.EventManager
import cydalin.common.utils.SaveUtils
import com.android.billingclient.api.StoreRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The leave-user coupon: after a purchase was left, 20% off the full feature, bought through the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaveUserCouponChristmasDialogTest {
    private lateinit var activity: Activity

    @get:Rule
    val store = StoreRule()

    @Before
    fun setUp() {
        SaveUtils.saveHadReceiveCouponPercent(-1) // no coupon received yet
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val full = EventManager.getInstance(activity).ptWaWbSkuInfo
        val factory = AllOrderManager.getBillingManagerFactory()!!
        factory.querySkuDetailsAsync(listOf(full.sku)) { _, _ -> }
        for (i in 0 until 100) {
            if (AllOrderManager.preProductDetails != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The user leaves the full-feature purchase: the store takes no payment.
        factory.billingManager.initiatePurchaseFlow(activity, full.planId, full.offerId, AllOrderManager.preProductDetails!!, "subs")
    }

    private fun receiveCoupon(): LeaveUserCouponChristmasDialog {
        val dialog = LeaveUserCouponChristmasDialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)
        assertEquals(20, SaveUtils.hadReceiveCouponPercent())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_tip).text.contains("47.99"))
        dialog.findViewById<TextView>(R.id.btnReceiveCoupon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun couponWithoutPaymentUnlocksNothing() {
        val dialog = receiveCoupon()
        assertFalse(dialog.isShowing)
        assertTrue(AllOrderManager.isUserCanceled())
        assertFalse(AllOrderManager.hasWaOrder || AllOrderManager.hasPtOrder)
    }

    @Test
    fun paidCouponPurchaseUnlocksTheFullFeature() {
        PaidPurchases.payNextFlow(EventManager.getInstance(activity).ptWaWbSkuInfo.sku)
        receiveCoupon()
        assertTrue(AllOrderManager.hasWaOrder && AllOrderManager.hasPtOrder && AllOrderManager.hasWbOrder)
    }

    @Test
    fun shownOnlyOnceAfterALeftPurchase() {
        LeaveUserCouponChristmasDialog(activity).show()
        val second = LeaveUserCouponChristmasDialog(activity)
        second.show()
        assertFalse(second.isShowing)
    }
}
