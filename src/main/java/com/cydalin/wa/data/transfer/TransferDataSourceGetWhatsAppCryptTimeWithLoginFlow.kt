/*
 * Turns DataStore Preferences snapshots into nullable Long values by passing each snapshot to a
 * collector that wraps the downstream one, keeping no state of its own.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceGetWhatsAppCryptTimeWithLoginFlow(
    private val flow: Flow<Preferences>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(TransferDataSourceGetWhatsAppCryptTimeWithLoginCollector(collector))
    }
}
