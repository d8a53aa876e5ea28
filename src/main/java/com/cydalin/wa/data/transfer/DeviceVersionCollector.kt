/*
 * Reads the Int under the DEVICE_VERSION key from each Preferences snapshot and forwards it
 * downstream, with null meaning no version has been stored.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 *  android  设置手机版本
 */
class DeviceVersionCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey("DEVICE_VERSION")])
    }
}
