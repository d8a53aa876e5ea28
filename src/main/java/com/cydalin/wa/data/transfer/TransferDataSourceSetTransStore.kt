/*
 * Writes the available storage value measured during a transfer into mutable preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录传输时可用存储空间
 */
suspend fun MutablePreferences.transStoreEdit(store: Long) {
    // This key is separate from the start value, so both figures are kept and each write replaces
    // only its own entry.
    this[longPreferencesKey("AVALIABLE_STORE_TRANSFER")] = store
}
