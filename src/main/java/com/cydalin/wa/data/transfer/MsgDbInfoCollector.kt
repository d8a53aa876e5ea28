/*
 * Casts each emitted value to Preferences, reads its msg_and_wss_db_info string entry and emits it
 * downstream, or null when that key is absent.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class MsgDbInfoCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Preferences)[stringPreferencesKey("msg_and_wss_db_info")])
    }

}
