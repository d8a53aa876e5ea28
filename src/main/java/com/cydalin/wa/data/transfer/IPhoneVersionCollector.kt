/*
 * Reads the Int under the IPHONE_VERSION key from each Preferences snapshot and forwards it
 * downstream, with null meaning no version has been stored.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * 选择 iPhone 版本
 */
class IPhoneVersionCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey("IPHONE_VERSION")])
    }
}
