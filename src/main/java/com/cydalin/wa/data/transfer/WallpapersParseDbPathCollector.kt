/*
 * Forwards, for every Preferences snapshot received, the string stored under
 * "WallpapersParseDbPath" to the wrapped collector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WallpapersParseDbPathCollector(private val thisUnsafeFlow : FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // An absent key gives null, which is passed downstream instead of being dropped.
        val key = preferences[stringPreferencesKey("WallpapersParseDbPath")]
        thisUnsafeFlow.emit(key)
    }
}
