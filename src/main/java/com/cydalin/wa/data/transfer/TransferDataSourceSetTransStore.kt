/*
 * Writes the available storage value measured during a transfer into mutable preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 记录传输时可用存储空间
 */
private suspend fun MutablePreferences.setTransStoreEdit(store: Long) {
    // This key is separate from the start value, so both figures are kept and each write replaces
    // only its own entry.
    this[PreferencesKeys.longKey("AVALIABLE_STORE_TRANSFER")] = store
}
