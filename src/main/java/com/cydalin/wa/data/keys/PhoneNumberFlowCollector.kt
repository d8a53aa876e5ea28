/*
 * Maps each DataStore Preferences snapshot to its "phoneNumber" string and forwards it downstream,
 * passing null when the key is absent rather than skipping that snapshot.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val phoneNumber = value[stringPreferencesKey("phoneNumber")]
        this.collector.emit(phoneNumber)
    }
}
