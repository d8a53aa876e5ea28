/*
 * Reads the long under whatsapp_crypt_time_with_login from each preference snapshot and emits it
 * downstream, null when the key is absent.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceGetWhatsAppCryptTimeWithLoginCollector(private val collector: FlowCollector<Long?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey("whatsapp_crypt_time_with_login")])
    }
}
