/*
 * Saves the WhatsApp crypt parse start time, passed in as startParseTime, as a long preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录 WhatsApp crypt 解析时间
 */
suspend fun MutablePreferences.whatsAppCryptTimeEdit(startParseTime: Long) {
    // This key is distinct from the with-login key, so the two timings are stored apart.
    this[longPreferencesKey("WHATSAPP_CRYPT_TIME")] = startParseTime
}
