/*
 * Turns a flow of Preferences into a flow of nullable String values by collecting upstream through
 * a WallpapersParseDbPathCollector, one value per snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WallpapersParseDbPathFlow(private val thisUnsafeTransformInlined : Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Collection is cold and restarts the upstream flow for each new collector.
        thisUnsafeTransformInlined.collect(WallpapersParseDbPathCollector(collector))
    }
}
