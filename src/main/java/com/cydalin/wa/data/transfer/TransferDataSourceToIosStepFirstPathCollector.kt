/*
 * Reads the string under to_ios_transfer_data_path from each preference snapshot and emits it
 * downstream. It emits null when the key is absent and repeats unchanged values.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToIosStepFirstPathCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("to_ios_transfer_data_path")])
    }
}
