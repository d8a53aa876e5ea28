/*
 * Reads the string under SP_TO_ANDROID_ENCRYPT_VERSION_INFO from each preference snapshot and
 * emits it downstream. It emits null when the key is missing, once for every upstream snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToAndroidVersionCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("SP_TO_ANDROID_ENCRYPT_VERSION_INFO")])
    }
}
