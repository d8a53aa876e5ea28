/*
 * Forwards, for every Preferences snapshot received, the int stored under "TRANS_WHATSAPP_TYPE" to
 * the wrapped collector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransTypeCollector(private val thisUnsafeFlow : FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // An absent key gives null, which is emitted as is, so collectors must handle the unset
        // case.
        val key = preferences[intPreferencesKey("TRANS_WHATSAPP_TYPE")]
        thisUnsafeFlow.emit(key)
    }
}
