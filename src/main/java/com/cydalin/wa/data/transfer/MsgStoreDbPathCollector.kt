/*
 * Casts each emitted value to Preferences, reads its MSG_STORE_DB_PATH string entry and emits it
 * downstream, or null when that key is missing.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class MsgStoreDbPathCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Preferences)[stringPreferencesKey("MSG_STORE_DB_PATH")])
    }

}
