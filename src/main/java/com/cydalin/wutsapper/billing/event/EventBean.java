package com.cydalin.wutsapper.billing.event;

/**
 * Campaign configuration: each plan that a paywall offers is a SkuInfo.
 */
public class EventBean {

    /**
     * One plan row: a store product (sku, base plan, offer) or, when tmsSkuId is not -1, an
     * order-server product bought on the web. isCheck marks the selected row.
     */
    public static class SkuInfo {
        public String sku = "";
        public String planId = "";
        public String offerId;
        public long tmsSkuId = -1L;
        public String trial_tip;
        public String tag;
        public String paymentCycle;
        public String warningId;
        public String yearOff;
        public int sku_off;
        public boolean isCheck;

        public SkuInfo() {
        }

        public SkuInfo(String sku, String planId, String offerId, long tmsSkuId) {
            this.sku = sku;
            this.planId = planId;
            this.offerId = offerId;
            this.tmsSkuId = tmsSkuId;
        }

        @Override
        public String toString() {
            return "SkuInfo{" + sku + ", " + planId + ", " + offerId + ", " + tmsSkuId + "}";
        }
    }
}
