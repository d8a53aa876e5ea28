/*
 * Turns a stream of preference snapshots into the stored parse start time. Each collect subscribes
 * upstream through a new StartParseTimeCollector.
 */
package com.cydalin.wa.data.transfer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StartParseTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(StartParseTimeCollector(collector))
    }


}
