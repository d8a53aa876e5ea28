/*
 * Saves the wait time after a WhatsApp crypt15 password error as a long preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 记录 WhatsApp crypt15 密码错误后的等待时间
 */
private suspend fun MutablePreferences.setWhatsAppCrypt15PswErrorWaitTimeEdit(waitTime: Long) {
    // The value is stored as given, with no unit conversion or range check, and the newest value
    // replaces the old one.
    this[PreferencesKeys.longKey("WhatsAppCrypt15PswErrorWaitTime")] = waitTime
}
