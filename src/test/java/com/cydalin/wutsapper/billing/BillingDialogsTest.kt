package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.cydalin.order.AllOrderManager
import com.cydalin.wutsapper.billing.event.EventBean
import cydalin.billing.BillConstantHelper
import cydalin.billing.R
import com.android.billingclient.api.StoreRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Locale

/** The purchase gate dialogs that screens open before a paid step: store plans, or the web checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingDialogsTest {
    private val bought = ArrayList<EventBean.SkuInfo>()
    private lateinit var activity: Activity

    @get:Rule
    val store = StoreRule()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun showAndBuy(dialog: android.app.Dialog) {
        val list = dialog.findViewById<RecyclerView>(R.id.sku_list)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        assertTrue(dialog.isShowing && list.adapter!!.itemCount > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.btn_buy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storeDialogListsPlansAndHandsTheChosenOneOn() {
        var details: Map<String, ProductDetails>? = null
        AllOrderManager.getBillingManagerFactory()!!.querySkuDetailsAsync(
            listOf(BillConstantHelper.mtSku, BillConstantHelper.mtWaWbSku)
        ) { _, list -> details = list.associateBy { it.productId } }
        for (i in 0 until 100) {
            if (details != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = BillingDialog(activity, object : BillingDialog.OnDialogButtonClickListener {
            override fun onBuy(buySku: EventBean.SkuInfo) { bought += buySku }
            override fun onFree() {}
            override fun onLogin() {}
            override fun onCancel() {}
        }, RequestBillingType.PhoneTrans)
        dialog.showPrice(details!!, -1, false)
        dialog.show()
        showAndBuy(dialog.mDialog)
        assertEquals(1, bought.size)
        assertTrue(details!!.containsKey(bought[0].sku))
    }

    @Test
    fun webCheckoutDialogOpensTheCheckoutPage() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("ru", "RU"))
        try {
            val dialog = RussiaBillingDialog(activity, object : RussiaBillingDialog.OnDialogButtonClickListener {
                override fun onBuy(buySku: EventBean.SkuInfo) { bought += buySku }
                override fun onFree() {}
                override fun onLogin() {}
                override fun onCancel() {}
            }, RequestBillingType.PhoneTrans)
            dialog.showPrice(-1, false)
            dialog.show()
            showAndBuy(dialog.mDialog)
            val browser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertTrue(browser.dataString!!.contains("sku_id=" + bought.single().tmsSkuId))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
