/*
 * Streams the string stored under CRYPT_ROOT_PATH from each Preferences snapshot of the wrapped
 * flow; the private collector does the lookup, and each collection of this flow collects the
 * upstream flow anew.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceGetWutsFileRootPathFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TransferDataSourceGetWutsFileRootPathCollector(collector))
    }

    private class TransferDataSourceGetWutsFileRootPathCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Null means the key is absent, not an empty path.
            collector.emit(value[stringPreferencesKey("CRYPT_ROOT_PATH")])
        }
    }
}
