/*
 * Reads the Int under SP_TO_IOS_DATA_TIME_LIMIT from each preference snapshot and emits it
 * downstream. It emits null when the key is unset, never zero.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransferDataSourceToIosDataTimeLimitCollector(private val collector: FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey("SP_TO_IOS_DATA_TIME_LIMIT")])
    }
}
