/*
 * Stand-in for Google Play Billing (the Play Store's billing service can't be had): a purchase, read
 * from the JSON that the store hands out.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }

    private final String originalJson;
    private final String signature;
    final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getOrderId() { return json.optString("orderId", null); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public int getPurchaseState() { return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE); }

    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }

    public List<String> getProducts() { return products(json); }

    static List<String> products(JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) for (int i = 0; i < ids.length(); i++) list.add(ids.optString(i));
        else if (json.has("productId")) list.add(json.optString("productId"));
        return list;
    }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
