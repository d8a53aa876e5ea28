package com.cydalin.wutsapper.billing.bean;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;

import java.util.List;

/**
 * A store product parsed from its JSON (or from ProductDetails.toString(), which carries the JSON
 * as jsonString), with the price lookups of the plan rows.
 */
public class SkuDetailBean {
    private String productId;
    private String type;
    private PricingPhases oneTimePurchaseOfferDetails;
    private List<OfferDetail> subscriptionOfferDetails;

    public static class OfferDetail {
        private String basePlanId;
        private String offerId;
        private String offerIdToken;
        private List<PricingPhases> pricingPhases;
    }

    public static SkuDetailBean jsonToSkuDetail(ProductDetails details) {
        return details == null ? null : jsonToSkuDetail(details.toString());
    }

    /** Null when the text holds no product JSON (for example "null"). */
    public static SkuDetailBean jsonToSkuDetail(String json) {
        if (json == null) return null;
        int start = json.indexOf("jsonString='");
        int end = json.indexOf("', parsedJson");
        if (start >= 0 && end > start) json = json.substring(start + "jsonString='".length(), end);
        try {
            return new Gson().fromJson(json, SkuDetailBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public boolean hasSubscriptionOffer() {
        return subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty();
    }

    /** The price of a one-time product, else the first phase of the first offer. */
    public PricingPhases getSkuPrice() {
        if (oneTimePurchaseOfferDetails != null) return oneTimePurchaseOfferDetails;
        return hasSubscriptionOffer() ? first(subscriptionOfferDetails.get(0)) : null;
    }

    /** The price of the base plan itself (its entry without an offer id). */
    public PricingPhases findSkuPriceByPlanid(String planId) {
        if (!hasSubscriptionOffer() || planId == null) return null;
        for (OfferDetail o : subscriptionOfferDetails) {
            if (planId.equals(o.basePlanId) && (o.offerId == null || o.offerId.isEmpty())) return first(o);
        }
        return null;
    }

    /** The first (offer) phase of the given offer under the given base plan. */
    public PricingPhases findSkuPriceByPlanidAndOffer(String planId, String offerId) {
        if (!hasSubscriptionOffer() || planId == null || offerId == null) return null;
        for (OfferDetail o : subscriptionOfferDetails) {
            if (planId.equals(o.basePlanId) && offerId.equals(o.offerId)) return first(o);
        }
        return null;
    }

    private static PricingPhases first(OfferDetail o) {
        return o.pricingPhases == null || o.pricingPhases.isEmpty() ? null : o.pricingPhases.get(0);
    }
}
