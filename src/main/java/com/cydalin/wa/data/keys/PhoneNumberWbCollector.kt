/*
 * Reads one string entry from each Preferences snapshot it receives and forwards that value to the
 * wrapped downstream collector.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberWbCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent, null is emitted rather than skipped. The key is rebuilt on every
        // emission.
        downstream.emit(value[stringPreferencesKey("phoneNumberWb")])
    }
}
