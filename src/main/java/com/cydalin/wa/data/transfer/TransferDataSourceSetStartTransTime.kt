/*
 * Saves the time a transfer connection succeeded as a long preference entry.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录传输连接成功的时间
 */
suspend fun MutablePreferences.startTransTimeEdit(connectTime: Long) {
    // A later call overwrites this value, and a read needs the same name and long type.
    this[longPreferencesKey("START_TRANS_TIME")] = connectTime
}
