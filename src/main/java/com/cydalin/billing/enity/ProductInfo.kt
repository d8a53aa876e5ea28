/*
 * Mirrors a product's JSON so Gson can fill it, keeps the source ProductDetails, and finds one
 * subscription offer by plan and offer id.
 */
package com.cydalin.billing.enity

import com.android.billingclient.api.ProductDetails

data class ProductInfo(
    var productId: String,
    val type: String,
    val title: String,
    val name: String,
    val description: String,
    val localizedIn: List<String>,
    val skuDetailsToken: String,
    val oneTimePurchaseOfferDetails: PricingPhases?,
    val subscriptionOfferDetails: List<SubsOfferDetail>?
) {
    var productDetails: ProductDetails? = null

    /**
     * True for one-time products, and also when the subscription list is null or empty, so the
     * lookup returns null.
     */
    private val oneTimePurchaseOffer: Boolean
        get() = oneTimePurchaseOfferDetails != null || (subscriptionOfferDetails == null || subscriptionOfferDetails!!.isEmpty())

    fun findSkuOfferDetailById(planId: String?, offerId: String?): SubsOfferDetail? {
        if (planId == null || oneTimePurchaseOffer)
            return null
        // A null offerId picks the base plan's own entry: plan "monthly" matches only the item
        // with basePlanId "monthly" and no offerId.
        return if (offerId == null)
            subscriptionOfferDetails?.firstOrNull { planId == it.basePlanId && (it.offerId.isNullOrEmpty()) }
        else
            subscriptionOfferDetails?.firstOrNull { planId == it.basePlanId
                    && offerId == it.offerId }
    }
}
