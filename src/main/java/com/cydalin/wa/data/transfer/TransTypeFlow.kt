/*
 * Turns a flow of Preferences into a flow of nullable Int values, wrapping the downstream
 * collector in a TransTypeCollector on every collection.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransTypeFlow(private val thisUnsafeTransformInlined : Flow<Preferences>) :
    Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Each upstream snapshot produces exactly one downstream value, in the same order.
        thisUnsafeTransformInlined.collect(TransTypeCollector(collector))
    }
}
