package com.cydalin.wutsapper.billing

/** A plan's price and discount as the paywall dialogs are handed them. */
class PricePercent
