/*
 * Turns each preferences snapshot into the value of one boolean entry and emits it downstream,
 * exactly one emission per snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsTransferChatSettingCollector(
    private val downstream: FlowCollector<Boolean?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // This gives null, not false, when the key was never written, so callers must choose their
        // own default.
        val result = value[booleanPreferencesKey("IsTransferChatSetting")]
        this.downstream.emit(value = result)
    }
}
