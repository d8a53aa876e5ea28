/*
 * Forwards, for every Preferences snapshot received, the long stored under
 * "AVALIABLE_STORE_TRANSFER" to the wrapped collector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransStoreCollector(private val thisUnsafeFlow : FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // An absent key gives null, which is emitted rather than skipped; repeated equal values
        // are not filtered out.
        val key = preferences[longPreferencesKey("AVALIABLE_STORE_TRANSFER")]
        thisUnsafeFlow.emit(key)
    }
}
