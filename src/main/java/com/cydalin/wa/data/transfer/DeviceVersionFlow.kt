/*
 * Turns a Preferences flow into an Int? flow. Each collect wraps the caller in
 * DeviceVersionCollector and collects upstream again, one value per snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *  android  设置手机版本
 */
class DeviceVersionFlow(private val upstream: Flow<Preferences>) : Flow<Int?>
{
    
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(DeviceVersionCollector(collector))
    }
}
