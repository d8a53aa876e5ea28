package com.cydalin.wutsapper.billing

/**
 * A screen that lends its BillingManager to the billing dialogs that it opens.
 */
interface BillingProvider {
    fun getBillingManager(): BillingManager?
}
