/*
 * Saves the wait time after a WhatsApp crypt15 password error as a long preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录 WhatsApp crypt15 密码错误后的等待时间
 */
suspend fun MutablePreferences.whatsAppCrypt15PswErrorWaitTimeEdit(waitTime: Long) {
    // The value is stored as given, with no unit conversion or range check, and the newest value
    // replaces the old one.
    this[longPreferencesKey("WhatsAppCrypt15PswErrorWaitTime")] = waitTime
}
