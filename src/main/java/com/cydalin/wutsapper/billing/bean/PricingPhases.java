package com.cydalin.wutsapper.billing.bean;

/**
 * One pricing phase of a subscription offer, as the store's product JSON gives it (prices in
 * micros, so 59990000 is 59.99).
 */
public class PricingPhases {
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String formattedPrice;
    private String billingPeriod;
    private int recurrenceMode;
    private int billingCycleCount;

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public int getBillingCycleCount() {
        return billingCycleCount;
    }
}
