/*
 * Writes the available storage value taken when a transfer starts into mutable preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录传输启动时可用存储空间
 */
suspend fun MutablePreferences.startStoreEdit(store: Long) {
    // Replaces any earlier value stored under this exact, case-sensitive key.
    this[longPreferencesKey("AVALIABLE_STORE_START")] = store
}
