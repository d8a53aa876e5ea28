package com.cydalin.order

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.BillingManagerFactory
import com.cydalin.wutsapper.billing.bean.PricingPhases
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventManager
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * The user's orders: phone transfer (PT), WhatsApp (WA) and WhatsApp Business (WB). An order is
 * a purchase that the store holds now, or one that the account server granted (SaveUtils flags).
 * Also the discount countdown and the price of the last full-feature product shown.
 */
object AllOrderManager {

    private var storePt = false
    private var storeWa = false
    private var storeWb = false
    private var userCanceled = false
    private var canceledSku: String? = null
    private val orders = MutableLiveData<List<Purchase>>()

    @get:JvmName("hasPtOrderValue")
    val hasPtOrder: Boolean get() = storePt || SaveUtils.getHasPhoneOrder()

    @get:JvmName("hasWaOrderValue")
    val hasWaOrder: Boolean get() = storeWa || SaveUtils.getHasWaOrder()

    @get:JvmName("hasWbOrderValue")
    val hasWbOrder: Boolean get() = storeWb || SaveUtils.getHasWbOrder()

    fun getHasPtOrder() = hasPtOrder
    fun getHasWaOrder() = hasWaOrder
    fun getHasWbOrder() = hasWbOrder

    @get:JvmName("billingManagerFactoryValue")
    var billingManagerFactory: BillingManagerFactory? = null
        private set

    /** The store connection, made on first use. */
    fun getBillingManagerFactory(): BillingManagerFactory? {
        if (billingManagerFactory == null) {
            billingManagerFactory = BillingManagerFactory.newInstance(UIUtils.getContext())
        }
        return billingManagerFactory
    }

    @get:JvmName("billingClientResponseCodeValue")
    val billingClientResponseCode: Int get() = getBillingManagerFactory()!!.billingClientResponseCode

    fun getBillingClientResponseCode() = billingClientResponseCode

    /** The store's products as the paywalls last listed them, for the leave-user discount. */
    private val payDetails = HashMap<String, ProductDetails>()

    internal fun cachePayDetails(list: List<ProductDetails>) {
        if (payDetailsShown) payDetails.clear()
        payDetailsShown = false
        list.forEach { payDetails[it.productId] = it }
    }

    /** The full-feature product as the store last listed it. */
    @get:JvmName("preProductDetailsValue")
    val preProductDetails: ProductDetails? get() = payDetails[event().ptWaWbSkuInfo.sku]

    fun getPreProductDetails() = preProductDetails

    private fun event() = EventManager.getInstance(UIUtils.getContext())

    fun ordersLiveData(): LiveData<List<Purchase>> = orders

    /** Asks the store again for what the user owns. */
    fun fetchUserOrders() {
        getBillingManagerFactory()?.queryPurchases()
    }

    /**
     * Sets the order flags from the purchases that the store reports as owned (all of them), or
     * adds those of a new purchase to what is owned (all = false).
     */
    fun updateOrders(purchases: List<Purchase>, all: Boolean = true) {
        if (all) {
            storePt = false
            storeWa = false
            storeWb = false
        }
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }.forEach { sku ->
                if (sku.contains("mt_") || sku.contains("mobiletrans")) storePt = true
                if (sku.contains("wa_wb_") || (sku.contains("whatsapp") && !sku.contains("wb_"))) storeWa = true
                if (sku.contains("wb_")) storeWb = true
            }
        orders.postValue(purchases)
    }

    fun isUserCanceled() = userCanceled

    fun resetUserCanceled() {
        userCanceled = false
    }

    /** Whether the purchase that the user last left was phone transfer alone. */
    fun isCanceledPt() = canceledSku == event().ptSkuInfo.sku

    internal fun setUserCanceled(sku: String) {
        userCanceled = true
        canceledSku = sku
    }

    /** Set once a paywall has shown its prices: the next listing replaces this one. */
    private var payDetailsShown = false

    /**
     * The paywalls call this once their rows stand. The listing stays until the next one comes,
     * as the leave-user coupons re-offer and price from it after the paywall has closed.
     */
    fun clearCachePayInfo() {
        payDetailsShown = true
    }

    fun getCachePayPricingPhasesByPlanId(planId: String): PricingPhases? =
        SkuDetailBean.jsonToSkuDetail(preProductDetails)?.findSkuPriceByPlanid(planId)

    /** The yearly price of the full feature. */
    fun getCachePayPricingPhases(): PricingPhases? = getCachePayPricingPhasesByPlanId(event().ptWaWbSkuInfo.planId)

    /** The price of phone transfer alone. */
    fun getCachePayPtPricingPhases(): PricingPhases? = event().ptSkuInfo.let {
        SkuDetailBean.jsonToSkuDetail(payDetails[it.sku])?.findSkuPriceByPlanid(it.planId)
    }

    /** Offers again the product that the user left (the full feature if none), at its discount offer. */
    fun rePayDiscount(activity: Activity) {
        val info = if (isCanceledPt()) event().ptSkuInfo else event().ptWaWbSkuInfo
        val details = payDetails[info.sku] ?: return
        getBillingManagerFactory()?.billingManager?.initiatePurchaseFlow(activity, info.planId, info.offerId, details, "subs")
    }

    private val handler = Handler(Looper.getMainLooper())
    private val countDownCallbacks = ArrayList<(String, String, String) -> Unit>()
    private val tick = object : Runnable {
        override fun run() {
            var left = SaveUtils.getDiscountTime() - (System.currentTimeMillis() - SaveUtils.getBuyDialogLeaveCouponTime()) / 1000
            if (left <= 0) {
                // The window has run out: it starts again from now.
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                left = SaveUtils.getDiscountTime()
            }
            val h = "%02d".format(left / 3600)
            val m = "%02d".format(left % 3600 / 60)
            val s = "%02d".format(left % 60)
            countDownCallbacks.toList().forEach { it(h, m, s) }
            if (countDownCallbacks.isNotEmpty()) handler.postDelayed(this, 1000)
        }
    }

    /** Calls back each second with the hours, minutes and seconds left of the discount. */
    fun startCountDown(callback: (String, String, String) -> Unit) {
        if (!countDownCallbacks.contains(callback)) countDownCallbacks.add(callback)
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun removeCountDownCallback(callback: (String, String, String) -> Unit) {
        countDownCallbacks.remove(callback)
        if (countDownCallbacks.isEmpty()) handler.removeCallbacks(tick)
    }
}
