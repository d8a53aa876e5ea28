/*
 * Records a Long time in the data store for each phone number.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

fun MutablePreferences.phoneCodeSendSuccessTimeEdit(
    phoneNumber: String,
    time: Long
) {
    // Phone number 123 gives the key 123_PhoneCodeSendSuccessTime, so each number keeps its own
    // time.
    val countryCode = "${phoneNumber}_PhoneCodeSendSuccessTime"
    this[longPreferencesKey(countryCode)] = time
}
