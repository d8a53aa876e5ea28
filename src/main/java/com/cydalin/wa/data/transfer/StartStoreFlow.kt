/*
 * Turns a stream of preference snapshots into the stored store start time. Each collect subscribes
 * upstream through a new StartStoreCollector.
 */
package com.cydalin.wa.data.transfer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StartStoreFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(StartStoreCollector(collector))
    }


}
