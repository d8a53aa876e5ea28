/*
 * Each collect wraps the collector in NeedTransDataDbCollector and collects upstream, emitting one
 * nullable String per Preferences snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NeedTransDataDbFlow(val upstream : Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(NeedTransDataDbCollector(collector))
    }
}
