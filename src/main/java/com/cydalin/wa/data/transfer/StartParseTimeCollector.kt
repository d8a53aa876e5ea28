/*
 * Reads the START_PARSE_TIME long from each preference snapshot and forwards it downstream. It
 * emits null when the key is absent, and emits once per snapshot, even when the value repeats.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StartParseTimeCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val startParseTime = value[longPreferencesKey("START_PARSE_TIME")]
        collector.emit(startParseTime)
    }
}
