/*
 * Reads the string under TO_ANDROID_IOS_PATH from each preference snapshot and emits it
 * downstream. It emits null when the key is absent and repeats unchanged values.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToAndroidIosBackupPathCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("TO_ANDROID_IOS_PATH")])
    }
}
