/*
 * Reads the SP_STICKER_DATA_PATH string from each preference snapshot and forwards it downstream.
 * It emits null when the key is absent, and emits once per snapshot, even when the value repeats.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StickerParseDbPathCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("SP_STICKER_DATA_PATH")])
    }

}
