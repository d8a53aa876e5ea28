/*
 * Value holder for one price offer, filled by Gson when ProductInfo is parsed.
 */
package com.cydalin.billing.enity

data class PricingPhases(
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val formattedPrice: String,
    val billingPeriod: String,
    val recurrenceMode: Int,
    val billingCycleCount: Int
)
