/*
 * Turns a Preferences flow into a Long? flow. Each collect wraps the caller in
 * BuyDialogChristmasTimeCollector and collects upstream again, giving one value per snapshot with
 * no deduplication.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 购买弹窗-圣诞  显示时间
 */
class BuyDialogChristmasTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?>
{
    
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(BuyDialogChristmasTimeCollector(collector))
    }
}
