/*
 * Turns a Preferences flow into a String? flow. Each collect wraps the caller in
 * ChatSettingsParseDbPathCollector and collects upstream again, one path value per snapshot.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * chatsetting解析文件路径
 */
class ChatSettingsParseDbPathFlow(private val upstream: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ChatSettingsParseDbPathCollector(collector))
    }
}
