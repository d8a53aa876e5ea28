/*
 * Exposes the stored transfer result as a flow by passing each preferences snapshot from upstream
 * through ReadTransResultCollector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the preferences flow to the stored "transfer_result" string.
 */
class ReadTransResultFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Collection stays cold: nothing is read until a collector subscribes, and the upstream is
        // collected once per collect call.
        upstream.collect(ReadTransResultCollector(collector))
    }
}
