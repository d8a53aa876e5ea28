/*
 * Turns a stream of preference snapshots into the stored transfer start time. Each collect
 * subscribes upstream through a new StartTransTimeCollector.
 */
package com.cydalin.wa.data.transfer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StartTransTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(StartTransTimeCollector(collector))
    }


}
