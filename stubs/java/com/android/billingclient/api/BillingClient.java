/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing): the Play Store's billing
 * service can't be had here. It connects at once, lists the products of StoreCatalog, and owns
 * nothing: a purchase flow ends with USER_CANCELED, so every purchase check answers unpaid. The
 * owned list, the listener and paidFlow are package-private; only code in this package among the
 * tests may put a paid purchase there.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases that the store holds for this user: none, unless a test puts one here. */
    static final List<Purchase> owned = new ArrayList<>();
    /** The listener of the last client built, through which the store reports purchases. */
    static PurchasesUpdatedListener lastListener;
    /** The purchase that the next purchase flow ends with: none, unless a test puts one here. */
    static Purchase paidFlow;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        lastListener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }

    static BillingResult result(int code) { return new BillingResult(code); }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() { ready = false; }

    private BillingResult check() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product p : params.products) {
                String json = StoreCatalog.find(p.productId, p.productType);
                try {
                    if (json != null) list.add(new ProductDetails(json));
                } catch (JSONException ignored) {
                }
            }
        }
        l.onProductDetailsResponse(check(), list);
    }

    private List<Purchase> ownedOf(String type) {
        List<Purchase> list = new ArrayList<>();
        if (!ready) return list;
        for (Purchase p : owned) if (type.equals(p.json.optString("type", ProductType.SUBS))) list.add(p);
        return list;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(check(), ownedOf(params.getProductType()));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (Purchase p : ownedOf(params.getProductType())) {
            try {
                list.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
            } catch (JSONException ignored) {
            }
        }
        l.onPurchaseHistoryResponse(check(), list);
    }

    /**
     * No payment can be made here: the flow opens and closes as if the buyer backed out, unless a
     * test has put a paid purchase of this product in paidFlow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launched = check();
        if (launched.getResponseCode() != BillingResponseCode.OK || listener == null) return launched;
        Purchase paid = paidFlow;
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (paid != null && paid.getProducts().contains(productId)) {
            paidFlow = null;
            owned.add(paid);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), java.util.Collections.singletonList(paid));
        } else {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        }
        return launched;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        l.onAcknowledgePurchaseResponse(find(params.getPurchaseToken()) != null
                ? check() : result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = find(params.getPurchaseToken());
        if (p != null && ready) owned.remove(p);
        l.onConsumeResponse(p != null ? check() : result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    private static Purchase find(String token) {
        for (Purchase p : owned) if (p.getPurchaseToken().equals(token)) return p;
        return null;
    }
}
