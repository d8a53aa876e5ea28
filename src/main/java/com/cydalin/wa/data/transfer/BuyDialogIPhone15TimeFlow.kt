/*
 * Turns a Preferences flow into a Long? flow. Each collect wraps the caller in
 * BuyDialogIPhone15TimeCollector and collects upstream again, so repeated snapshots give repeated
 * values.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 购买弹窗-iPhone15  显示时间
 */
class BuyDialogIPhone15TimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?>
{
    
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(BuyDialogIPhone15TimeCollector(collector))
    }
}
