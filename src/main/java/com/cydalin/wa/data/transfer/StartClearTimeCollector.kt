/*
 * Reads the START_CLEAR_TIME long from each preference snapshot and forwards it downstream. It
 * emits null when the key is absent, and emits once per snapshot, even when the value repeats.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StartClearTimeCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val startClearTime = value[longPreferencesKey("START_CLEAR_TIME")]
        collector.emit(startClearTime)
    }
}
