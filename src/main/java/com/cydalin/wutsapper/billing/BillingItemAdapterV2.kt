package com.cydalin.wutsapper.billing

import android.content.Context

/**
 * The plan rows of the older paywalls: the rows of BillingItemAdapterV3 (layout item_billing_v2).
 * The paywall's style stays with the screen.
 */
class BillingItemAdapterV2(context: Context, style: Any? = null, isTestStyle: Boolean = false) :
    BillingItemAdapterV3(context)
