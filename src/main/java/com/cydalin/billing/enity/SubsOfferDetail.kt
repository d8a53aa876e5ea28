/*
 * Describes one subscription offer under a base plan; only offerIdToken can be reassigned.
 */
package com.cydalin.billing.enity

data class SubsOfferDetail(
    val basePlanId: String,
    val offerId: String? = null,
    var offerIdToken: String,
    val pricingPhases: List<PricingPhases>? = null,
    val offerTags: List<String>? = null
)
