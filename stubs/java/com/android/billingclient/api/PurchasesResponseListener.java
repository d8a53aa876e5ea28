/* Stand-in for Google Play Billing (the Play Store's billing service can't be had): a BillingClient callback. */
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
