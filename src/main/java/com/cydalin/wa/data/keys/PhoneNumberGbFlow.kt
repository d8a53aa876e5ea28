/*
 * Maps each upstream Preferences snapshot to an optional string by passing every emission through
 * PhoneNumberGbCollector.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberGbFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // A new collector wraps each collection, so separate collectors share no state.
        upstream.collect(PhoneNumberGbCollector(collector))
    }
}
