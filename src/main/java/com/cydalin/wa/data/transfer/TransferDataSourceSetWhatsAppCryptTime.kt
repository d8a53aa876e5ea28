/*
 * Saves the WhatsApp crypt parse start time, passed in as startParseTime, as a long preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * 记录 WhatsApp crypt 解析时间
 */
private suspend fun MutablePreferences.setWhatsAppCryptTimeEdit(startParseTime: Long) {
    // This key is distinct from the with-login key, so the two timings are stored apart.
    this[PreferencesKeys.longKey("WHATSAPP_CRYPT_TIME")] = startParseTime
}
