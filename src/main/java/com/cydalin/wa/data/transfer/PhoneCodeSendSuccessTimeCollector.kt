/*
 * Emits the Long stored under phoneNumber followed by _PhoneCodeSendSuccessTime, or null if
 * absent; for phoneNumber 123 the key is 123_PhoneCodeSendSuccessTime.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class PhoneCodeSendSuccessTimeCollector<T>(private val downstream: FlowCollector<Long?>, private val phoneNumber : String) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Preferences)[longPreferencesKey(phoneNumber+"_PhoneCodeSendSuccessTime")])
    }

}
