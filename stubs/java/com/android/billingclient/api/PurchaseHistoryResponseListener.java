/* Stand-in for Google Play Billing (the Play Store's billing service can't be had): a BillingClient callback. */
package com.android.billingclient.api;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, java.util.List<PurchaseHistoryRecord> records);
}
