/*
 * Turns a stream of preference snapshots into the stored sticker data path string. Each collect
 * subscribes upstream through a new StickerParseDbPathCollector.
 */
package com.cydalin.wa.data.transfer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StickerParseDbPathFlow(private val upstream: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(StickerParseDbPathCollector(collector))
    }


}
