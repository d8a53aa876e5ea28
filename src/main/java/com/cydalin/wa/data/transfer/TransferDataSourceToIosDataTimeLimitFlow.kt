/*
 * Turns a stream of preference snapshots into a stream of one stored integer limit. Each collect
 * starts a fresh upstream collection through the matching collector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToIosDataTimeLimitFlow(private val flow: Flow<Preferences>) :
    Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(TransferDataSourceToIosDataTimeLimitCollector(collector))
    }
}
