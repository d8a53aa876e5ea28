package com.cydalin.wutsapper.billing;

/**
 * Which product a paywall sells: WhatsApp transfer or phone transfer.
 */
public enum RequestBillingType {
    Wutsapper, PhoneTrans
}
