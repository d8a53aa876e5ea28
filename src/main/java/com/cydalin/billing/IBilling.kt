/*
 * Declares the billing operations the app uses as suspend functions: loading product details,
 * reading purchases and history, and starting a purchase flow. Results are nullable lists, so
 * callers must handle null as well as empty.
 */
package com.cydalin.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

interface IBilling {

    /**
     * Query the product commodity list.
     */
    suspend fun querySkuList(
        subsIds: List<String>? = null,
        inappIds: List<String>? = null,
    ): List<ProductDetails>?

    /**
     * Query successful purchases.
     */
    suspend fun queryPurchasedPurchases(isPurchased: Boolean): List<Purchase>?

    /**
     * Query purchase history.
     */
    suspend fun queryPurchasesHistory(): List<PurchaseHistoryRecord>?

    /**
     * Launching google billing services.
     */
    suspend fun launchBillingFlow(
        activity: Activity?,
        product: ProductDetails?,
        offerToken: String?,
        userId: String? = null,
        accountId: String? = null,
        profileId: String? = null,
        callLaunch: (() -> Unit)?,
        callResult: ((Purchase?, Int, String) -> Unit)?,
    )

    /**
     * A read-only Int that BillingManager forwards unchanged from its delegate.
     */
    val billingCode: Int
}
