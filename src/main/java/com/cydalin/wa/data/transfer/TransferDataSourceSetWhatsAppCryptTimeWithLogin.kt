/*
 * Saves the WhatsApp crypt parse start time for the with-login flow as a long preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录 WhatsApp 带登录的 crypt 解析时间
 */
suspend fun MutablePreferences.whatsAppCryptTimeWithLoginEdit(startParseTime: Long) {
    // The function is private, so only code in this file can call it, and its lowercase key is a
    // different entry from WHATSAPP_CRYPT_TIME.
    this[longPreferencesKey("whatsapp_crypt_time_with_login")] = startParseTime
}
