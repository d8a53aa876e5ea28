/*
 * Turns a flow of Preferences into a flow of nullable String values by collecting upstream through
 * a TransferInfo7cCollector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferInfo7cFlow(private val thisUnsafeTransformInlined : Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Every snapshot yields one emission, even when the stored string has not changed.
        thisUnsafeTransformInlined.collect(TransferInfo7cCollector(collector))
    }
}
