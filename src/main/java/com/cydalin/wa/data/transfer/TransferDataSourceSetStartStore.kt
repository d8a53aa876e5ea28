/*
 * Writes the available storage value taken when a transfer starts into mutable preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 记录传输启动时可用存储空间
 */
private suspend fun MutablePreferences.setStartStoreEdit(store: Long) {
    // Replaces any earlier value stored under this exact, case-sensitive key.
    this[PreferencesKeys.longKey("AVALIABLE_STORE_START")] = store
}
