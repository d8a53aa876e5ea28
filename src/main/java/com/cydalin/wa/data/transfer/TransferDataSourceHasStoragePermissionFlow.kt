/*
 * Streams the stored has_storage_permission flag: every Preferences snapshot from the wrapped flow
 * passes through the private collector, which reads the boolean key and forwards it downstream.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceHasStoragePermissionFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(TransferDataSourceHasStoragePermissionCollector(collector))
    }

    private class TransferDataSourceHasStoragePermissionCollector(
        private val collector: FlowCollector<Boolean?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Null, distinct from false, means the flag was never written, so callers choose their
            // own default.
            collector.emit(value[booleanPreferencesKey("has_storage_permission")])
        }
    }
}
