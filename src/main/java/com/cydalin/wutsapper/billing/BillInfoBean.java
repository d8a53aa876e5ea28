package com.cydalin.wutsapper.billing;

/**
 * The fields of a store purchase's JSON that the paywalls read (Gson-filled).
 */
public class BillInfoBean {
    private String orderId;
    private String productId;
    private long purchaseTime;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
