package com.cydalin.wutsapper.billing

/** The older web-checkout paywall dialog: its plans and checkout are those of RussiaBillingDialogV3. */
typealias RussiaBillingOldDialog = RussiaBillingDialogV3
