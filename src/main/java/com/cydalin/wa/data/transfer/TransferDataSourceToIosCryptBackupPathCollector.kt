/*
 * Reads the string under TO_IOS_WA_CRYPT_PATH from each preference snapshot and emits it
 * downstream. It emits null when the key is absent, even if only other keys changed.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToIosCryptBackupPathCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("TO_IOS_WA_CRYPT_PATH")])
    }
}
