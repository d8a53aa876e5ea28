/*
 * Maps each Preferences snapshot of the wrapped flow to the string stored under CRYPT_PATH and
 * forwards it through a private collector, one output per upstream snapshot with repeats left in.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceGetWutsFilePathFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TransferDataSourceGetWutsFilePathCollector(collector))
    }

    private class TransferDataSourceGetWutsFilePathCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Emits null whenever the key has never been written.
            collector.emit(value[stringPreferencesKey("CRYPT_PATH")])
        }
    }
}
