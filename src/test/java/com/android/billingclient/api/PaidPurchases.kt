package com.android.billingclient.api

/** Test-only: the store sells the product, as a buyer who paid would see it. */
object PaidPurchases {
    private fun purchase(productId: String) = Purchase(
        """{"orderId":"GPA.$productId","productId":"$productId","purchaseTime":1,"purchaseState":1,""" +
            """"purchaseToken":"token-$productId","autoRenewing":true}""", "signature"
    )

    /** The user owns the product already (bought before, or elsewhere). */
    fun own(productId: String) {
        BillingClient.owned.add(purchase(productId))
    }

    /** The next purchase flow of the product is paid. */
    fun payNextFlow(productId: String) {
        BillingClient.paidFlow = purchase(productId)
    }

    fun clear() {
        BillingClient.owned.clear()
        BillingClient.paidFlow = null
    }
}

/** Test-only: the app's start (UIUtils, as MSInitViewModel sets it) before each test, an empty store after it. */
class StoreRule : org.junit.rules.ExternalResource() {
    override fun before() = mt.cydalin.baselibrary.utils.UIUtils.init(
        org.robolectric.RuntimeEnvironment.getApplication(), 1, "1.0", false
    )

    override fun after() {
        PaidPurchases.clear()
        com.cydalin.order.AllOrderManager.fetchUserOrders()
    }
}
