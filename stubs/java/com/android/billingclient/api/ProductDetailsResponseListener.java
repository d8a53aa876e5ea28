/* Stand-in for Google Play Billing (the Play Store's billing service can't be had): a BillingClient callback. */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
