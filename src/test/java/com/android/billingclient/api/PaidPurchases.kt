package com.android.billingclient.api

/** Test-only: the store sells the product, as a buyer who paid would see it. */
object PaidPurchases {
    fun buy(productId: String): Purchase {
        val purchase = Purchase(
            """{"orderId":"GPA.$productId","productId":"$productId","purchaseTime":1,"purchaseState":1,""" +
                """"purchaseToken":"token-$productId","autoRenewing":true}""", "signature"
        )
        BillingClient.owned.add(purchase)
        BillingClient.lastListener?.onPurchasesUpdated(BillingClient.result(BillingClient.BillingResponseCode.OK), listOf(purchase))
        return purchase
    }

    fun clear() = BillingClient.owned.clear()
}
