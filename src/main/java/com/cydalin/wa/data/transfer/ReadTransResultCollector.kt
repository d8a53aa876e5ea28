/*
 * Turns each preferences snapshot into the value of one string entry and emits it downstream, one
 * emission per snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadTransResultCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // This gives null when the key is absent, which is distinct from a stored empty string.
        val result = value[stringPreferencesKey("transfer_result")]
        this.downstream.emit(value = result)
    }
}
