/*
 * Each collect wraps the collector in SelectStoreCollector and collects upstream, emitting one
 * nullable Long per Preferences snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectStoreFlow(val upstream: Flow<Preferences>) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(SelectStoreCollector(collector))
    }
}
