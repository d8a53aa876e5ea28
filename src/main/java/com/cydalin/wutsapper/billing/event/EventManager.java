/*
 * Stand-in for the remote campaign configuration (Firebase Remote Config), which can't be had: it
 * answers the default campaign, with no A/B test running. The plans name the store products of
 * cydalin.billing.BillingConstants and the order server's product ids.
 */
package com.cydalin.wutsapper.billing.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cydalin.billing.BillingConstants;

public class EventManager {
    private static final String YEAR = "region-year";
    private static final String MONTH = "region-month";
    private static EventManager instance;

    private Boolean isABTest = false;
    private Boolean isPayWallABTest = false;
    private boolean isChristmasTest;
    private boolean isMonthlyShow;

    public static synchronized EventManager getInstance(Context context) {
        if (instance == null) instance = new EventManager();
        return instance;
    }

    public Boolean isABTest() {
        return isABTest;
    }

    public Boolean isPayWallABTest() {
        return isPayWallABTest;
    }

    public boolean isChristmasTest() {
        return isChristmasTest;
    }

    public boolean isMonthlyShow() {
        return isMonthlyShow;
    }

    public boolean getTestAB240520() {
        return false;
    }

    /** No mid-year sale is running. */
    public boolean get2024MidYearAlert() {
        return false;
    }

    /** No remote configuration here: the default campaign stays. */
    public void updateSubsCampaign() {
    }

    public void updateSubsCampaignFull() {
    }

    private static EventBean.SkuInfo google(String sku, String planId, String offerId) {
        return new EventBean.SkuInfo(sku, planId, offerId, -1L);
    }

    private static EventBean.SkuInfo tms(String sku, long tmsSkuId) {
        return new EventBean.SkuInfo(sku, YEAR, null, tmsSkuId);
    }

    /** Phone transfer, WhatsApp and WhatsApp Business together (full feature), yearly. */
    public EventBean.SkuInfo getPtWaWbSkuInfo() {
        return getPtWaWbSkuInfo(true);
    }

    public EventBean.SkuInfo getPtWaWbSkuInfo(boolean yearly) {
        return yearly ? google(BillingConstants.SKU_PACKAGE_PRICE, YEAR, YEAR + "-off")
                : google("wa_wb_mt_whatsapp_monthly_subscription", MONTH, MONTH + "-off");
    }

    public EventBean.SkuInfo getPtSkuInfo() {
        return google(BillingConstants.SKU_GOLD_YEARLY, YEAR, null);
    }

    public EventBean.SkuInfo getWaSkuInfo() {
        return google(BillingConstants.SKU_SUS_YEARLY_OF_WUTSAPPER, YEAR, null);
    }

    public EventBean.SkuInfo getWaAddBuySku() {
        return google(BillingConstants.SKU_WA_ADD, YEAR, null);
    }

    public EventBean.SkuInfo getTmsPtWaWbSkuInfo() {
        return tms(BillingConstants.SKU_PACKAGE_PRICE, 20024157L);
    }

    public EventBean.SkuInfo getTmsPtSkuInfo() {
        return tms(BillingConstants.SKU_GOLD_YEARLY, 100081565167L);
    }

    public EventBean.SkuInfo getTmsWaSkuInfo() {
        return tms(BillingConstants.SKU_SUS_YEARLY_OF_WUTSAPPER, 20024017L);
    }

    public EventBean.SkuInfo getTmsWaAddSkuInfo() {
        return tms(BillingConstants.SKU_WA_ADD, 20024127L);
    }

    public EventBean.SkuInfo getTmsWbSkuInfo() {
        return tms(BillingConstants.SKU_SUS_YEARLY_OF_WUTSAPPER_WB, 24199001L);
    }

    public EventBean.SkuInfo getTmsPtWaSkuInfo() {
        return tms(BillingConstants.SKU_WA_AND_MT_PACKAGE, 20024157L);
    }

    /** Russia's basic tab: phone transfer alone. */
    public List<EventBean.SkuInfo> getNoneBuySkuBasic() {
        List<EventBean.SkuInfo> list = new ArrayList<>();
        list.add(getTmsPtSkuInfo());
        return list;
    }

    /** Russia's premium tab: the full feature, then WhatsApp. */
    public List<EventBean.SkuInfo> getNoneBuySkuPremium() {
        List<EventBean.SkuInfo> list = new ArrayList<>();
        list.add(getTmsPtWaWbSkuInfo());
        list.add(getTmsWaSkuInfo());
        return list;
    }
}
