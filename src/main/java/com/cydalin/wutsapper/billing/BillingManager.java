package com.cydalin.wutsapper.billing;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Starts store purchases for the paywalls and dialogs; results reach every listener registered
 * on its BillingManagerFactory.
 */
public class BillingManager {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);

        void purchaseFlowStatus(int status);
    }

    private final BillingManagerFactory factory;

    BillingManager(BillingManagerFactory factory) {
        this.factory = factory;
    }

    /**
     * Buys planId (and offerId, when not empty) of the product; type is the product type ("subs").
     */
    public void initiatePurchaseFlow(Activity activity, String planId, String offerId,
                                     ProductDetails details, String type) {
        factory.launchBillingFlow(activity, planId, offerId, details);
    }
}
