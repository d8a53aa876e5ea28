/*
 * Stand-in for Google Play Billing (the Play Store's billing service can't be had): one past
 * purchase, read from the store's JSON.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public List<String> getProducts() { return Purchase.products(json); }

    @Override
    public String toString() { return "PurchaseHistoryRecord. Json: " + originalJson; }
}
