/*
 * Turns a stream of preference snapshots into a stream of one stored path string. Each collect
 * starts a fresh upstream collection through the matching collector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToIosCryptBackupPathFlow(private val flow: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TransferDataSourceToIosCryptBackupPathCollector(collector))
    }
}
