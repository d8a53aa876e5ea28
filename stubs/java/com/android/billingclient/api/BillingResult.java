/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store's
 * billing service: a response code.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) { this.responseCode = responseCode; return this; }

        public BillingResult build() { return new BillingResult(responseCode); }
    }

    public int getResponseCode() { return responseCode; }

    @Override
    public String toString() { return "BillingResult{" + responseCode + "}"; }
}
