/*
 * Turns a flow of Preferences into a flow of nullable Long values, wrapping the downstream
 * collector in a TransStoreCollector on every collection.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransStoreFlow(private val thisUnsafeTransformInlined : Flow<Preferences>) :
    Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Collection stays cold: nothing is read until a caller collects, and each upstream
        // snapshot produces exactly one downstream value.
        thisUnsafeTransformInlined.collect(TransStoreCollector(collector))
    }
}
