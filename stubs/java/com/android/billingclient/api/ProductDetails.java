/*
 * Stand-in for Google Play Billing (the Play Store's billing service can't be had): a product of
 * the store's catalog, read from its JSON. toString() carries the JSON as jsonString, which the
 * app cuts out of it.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final String jsonString;
    private final JSONObject parsedJson;

    ProductDetails(String jsonString) throws JSONException {
        this.jsonString = jsonString;
        this.parsedJson = new JSONObject(jsonString);
    }

    public String getProductId() { return parsedJson.optString("productId"); }

    public String getProductType() { return parsedJson.optString("type"); }

    public String getTitle() { return parsedJson.optString("title"); }

    public String getName() { return parsedJson.optString("name"); }

    public String getDescription() { return parsedJson.optString("description"); }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        JSONArray offers = parsedJson.optJSONArray("subscriptionOfferDetails");
        if (offers == null) return null;
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
        return list;
    }

    public static final class SubscriptionOfferDetails {
        private final JSONObject json;

        SubscriptionOfferDetails(JSONObject json) { this.json = json; }

        public String getBasePlanId() { return json.optString("basePlanId"); }

        public String getOfferId() { return json.has("offerId") ? json.optString("offerId") : null; }

        public String getOfferToken() { return json.optString("offerIdToken"); }
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + jsonString + "', parsedJson=" + parsedJson
                + ", productId='" + getProductId() + "'}";
    }
}
