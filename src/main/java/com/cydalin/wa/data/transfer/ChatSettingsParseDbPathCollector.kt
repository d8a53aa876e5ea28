/*
 * Reads the ChatSettingsParseDbPath string from each Preferences snapshot and forwards it to the
 * wrapped collector, passing null when no path has been stored.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

/**
 * chatsetting解析文件路径
 */
class ChatSettingsParseDbPathCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("ChatSettingsParseDbPath")])
    }
}
