/*
 * Turns a Preferences flow into a flow of the stored phone number, collecting upstream only when
 * collected and mapping every snapshot through PhoneNumberFlowCollector.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            PhoneNumberFlowCollector(
                collector
            )
        )
    }
}
