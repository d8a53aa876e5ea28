/*
 * Casts each emitted value to Preferences, reads its SP_NEED_TRANS_DATA_DB string entry and emits
 * it downstream, or null when the key is missing.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class NeedTransDataDbCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Preferences)[stringPreferencesKey("SP_NEED_TRANS_DATA_DB")])
    }

}
