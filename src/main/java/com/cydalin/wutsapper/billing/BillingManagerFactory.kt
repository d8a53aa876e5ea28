package com.cydalin.wutsapper.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cydalin.billing.enity.transToProductInfo
import com.cydalin.order.AllOrderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.cydalin.billing.BillingManager as Billing

/**
 * The paywalls' access to the store, over com.cydalin.billing.BillingManager: it connects when
 * made, then tells its listeners (one a tag) of the connection and of each purchase.
 */
class BillingManagerFactory private constructor() {

    companion object {
        private var billingReady = false

        @JvmStatic
        fun newInstance(context: Context): BillingManagerFactory {
            if (!billingReady) {
                Billing.init(Billing.getDefBilling(context.applicationContext))
                billingReady = true
            }
            return BillingManagerFactory().apply { queryPurchases() }
        }
    }

    private val scope = MainScope()
    private val listeners = LinkedHashMap<String, BillingManager.BillingUpdatesListener>()

    @get:JvmName("billingManagerValue")
    val billingManager = BillingManager(this)

    fun getBillingManager(): BillingManager = billingManager

    val billingClientResponseCode: Int
        get() = Billing.billingCode

    fun setBillingUpdatesListener(tag: String, listener: BillingManager.BillingUpdatesListener) {
        listeners[tag] = listener
    }

    fun destroy(tag: String) {
        listeners.remove(tag)
    }

    /** The store's products of these ids (subscriptions), or an error code and no product. */
    fun querySkuDetailsAsync(skuIds: List<String>, callback: (BillingResult, List<ProductDetails>) -> Unit) {
        scope.launch(Dispatchers.Main.immediate) {
            val list = Billing.querySkuList(skuIds, null)
            val code = if (list == null) Billing.billingCode.takeIf { it != BillingResponseCode.OK }
                ?: BillingResponseCode.ERROR else BillingResponseCode.OK
            list?.let { AllOrderManager.cachePayDetails(it) }
            callback(BillingResult.newBuilder().setResponseCode(code).build(), list ?: emptyList())
        }
    }

    /** Reads what the user owns; the connection's end and the purchases reach the listeners. */
    fun queryPurchases() {
        scope.launch(Dispatchers.Main.immediate) {
            val purchases = Billing.queryPurchasedPurchases(true)
            if (purchases != null) AllOrderManager.updateOrders(purchases)
            listeners.values.toList().forEach {
                if (Billing.billingCode == BillingResponseCode.OK) it.onBillingClientSetupFinished()
                if (purchases != null) it.onPurchasesUpdated(purchases)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, planId: String?, offerId: String?, details: ProductDetails) {
        val offer = details.transToProductInfo()?.findSkuOfferDetailById(planId, offerId?.ifEmpty { null })
        scope.launch(Dispatchers.Main.immediate) {
            Billing.launchBillingFlow(activity, details, offer?.offerIdToken, callLaunch = null) { purchase, code, _ ->
                if (purchase != null && code == BillingResponseCode.OK) {
                    AllOrderManager.updateOrders(listOf(purchase), all = false)
                    listeners.values.toList().forEach { it.onPurchasesUpdated(listOf(purchase)) }
                } else {
                    if (code == BillingResponseCode.USER_CANCELED) AllOrderManager.setUserCanceled(details.productId)
                    listeners.values.toList().forEach { it.purchaseFlowStatus(code) }
                }
            }
        }
    }
}
