/*
 * Routes every IBilling call to one implementation chosen at runtime, so callers can use a single
 * shared object. init must run before any other call. getDefBilling only prepares BillingClientApi
 * with the context and returns it; it does not install it. The usual order is therefore
 * init(getDefBilling(context)), then queries and purchases.
 */
package com.cydalin.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

object BillingManager : IBilling {

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException, so every
     * override below depends on init being called first.
     */
    private lateinit var billing: IBilling

    /**
     * Calling init again replaces the delegate, and later calls go to the new one.
     */
    fun init(billing: IBilling) {
        this.billing = billing
    }

    fun getDefBilling(appContext: Context): IBilling {
        BillingClientApi.init(appContext)
        return BillingClientApi
    }

    override suspend fun querySkuList(
        subsIds: List<String>?,
        inappIds: List<String>?,
    ) = billing.querySkuList(subsIds, inappIds)

    override suspend fun queryPurchasedPurchases(isPurchased: Boolean): List<Purchase>? {
        return billing.queryPurchasedPurchases(isPurchased)
    }

    override suspend fun queryPurchasesHistory(): List<PurchaseHistoryRecord>? {
        return billing.queryPurchasesHistory()
    }

    override suspend fun launchBillingFlow(
        activity: Activity?,
        product: ProductDetails?,
        offerToken: String?,
        userId: String?,
        accountId: String?,
        profileId: String?,
        callLaunch: (() -> Unit)?,
        callResult: ((Purchase?, Int, String) -> Unit)?,
    ) {
        billing.launchBillingFlow(
            activity,
            product,
            offerToken,
            userId,
            accountId,
            profileId,
            callLaunch,
            callResult
        )
    }

    override val billingCode: Int
        get() = billing.billingCode
}
