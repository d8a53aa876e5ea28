/*
 * Casts each value to Preferences and emits its long entry under AVALIABLE_STORE_SELECT
 * downstream, or null when no such entry exists.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SelectStoreCollector<T>(private val downstream: FlowCollector<Long?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Preferences)[longPreferencesKey("AVALIABLE_STORE_SELECT")])
    }

}
