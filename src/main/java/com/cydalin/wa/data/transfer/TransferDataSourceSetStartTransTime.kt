/*
 * Saves the time a transfer connection succeeded as a long preference entry.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 记录传输连接成功的时间
 */
private suspend fun MutablePreferences.setStartTransTimeEdit(connectTime: Long) {
    // A later call overwrites this value, and a read needs the same name and long type.
    this[PreferencesKeys.longKey("START_TRANS_TIME")] = connectTime
}
