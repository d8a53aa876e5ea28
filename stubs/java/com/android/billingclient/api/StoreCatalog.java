/*
 * Stand-in for Google Play Billing (the Play Store's billing service can't be had): the store's
 * catalog, that is the products of this app as the store would list them, in its JSON form. A row
 * is: product id, type, then base plans "plan:price:period" and offers "plan/offer:price:period"
 * (prices in USD).
 */
package com.android.billingclient.api;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreCatalog {
    private static final String[][] PRODUCTS = {
            {"wa_wb_mt_whatsapp_annual_subscription", "subs", "region-year:59.99:P1Y", "region-year/region-year-off:29.99:P1Y"},
            {"wa_wb_mt_whatsapp_monthly_subscription", "subs", "region-month:19.99:P1M", "region-month/region-month-off:9.99:P1M"},
            {"mobiletrans_app", "subs", "region-year:39.99:P1Y", "region-month:9.99:P1M"},
            {"whatsapp_annual_subscription", "subs", "region-year:29.99:P1Y"},
            {"wb_whatsapp_annual_subscription", "subs", "region-year:29.99:P1Y"},
            {"wa_add_whatsapp_18.99_subscription", "subs", "region-year:18.99:P1Y"},
    };

    private StoreCatalog() {}

    /** The product's JSON, or null when the store has no such product of that type. */
    static String find(String productId, String type) {
        for (String[] row : PRODUCTS) {
            if (row[0].equals(productId) && row[1].equals(type)) {
                try {
                    return toJson(row);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String toJson(String[] row) throws JSONException {
        JSONObject json = new JSONObject()
                .put("productId", row[0]).put("type", row[1])
                .put("title", row[0] + " (MobileTrans)").put("name", row[0]).put("description", row[0])
                .put("localizedIn", new JSONArray().put("en-US"))
                .put("skuDetailsToken", "token-" + row[0]);
        JSONArray offers = new JSONArray();
        for (int i = 2; i < row.length; i++) {
            String[] f = row[i].split(":");
            String[] ids = f[0].split("/");
            JSONObject offer = new JSONObject().put("basePlanId", ids[0])
                    .put("offerIdToken", row[0] + ":" + f[0]).put("offerTags", new JSONArray());
            JSONArray phases = new JSONArray();
            if (ids.length > 1) {
                offer.put("offerId", ids[1]);
                phases.put(phase(f[1], f[2], 2, 1));
                phases.put(phase(basePrice(row, ids[0]), f[2], 1, 0));
            } else {
                phases.put(phase(f[1], f[2], 1, 0));
            }
            offers.put(offer.put("pricingPhases", phases));
        }
        return json.put("subscriptionOfferDetails", offers).toString();
    }

    private static String basePrice(String[] row, String plan) {
        for (int i = 2; i < row.length; i++) if (row[i].startsWith(plan + ":")) return row[i].split(":")[1];
        return "0";
    }

    private static JSONObject phase(String price, String period, int recurrenceMode, int cycles) throws JSONException {
        return new JSONObject()
                .put("priceAmountMicros", Math.round(Double.parseDouble(price) * 1_000_000))
                .put("priceCurrencyCode", "USD")
                .put("formattedPrice", String.format(Locale.US, "$%s", price))
                .put("billingPeriod", period)
                .put("recurrenceMode", recurrenceMode)
                .put("billingCycleCount", cycles);
    }
}
