/*
 * Reads the long under AVALIABLE_STORE_START from each preference snapshot and forwards it
 * downstream. It emits null when the key is absent, and emits once per snapshot, even when the
 * value repeats.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StartStoreCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val startStoreTime = value[longPreferencesKey("AVALIABLE_STORE_START")]
        collector.emit(startStoreTime)
    }
}
