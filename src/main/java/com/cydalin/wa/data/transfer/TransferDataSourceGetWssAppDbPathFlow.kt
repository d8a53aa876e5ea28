/*
 * Exposes the saved WSS app database path as a Flow: the private collector reads one string key
 * from each upstream Preferences snapshot and forwards it, so every snapshot gives exactly one
 * emission.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取保存的 WSS App 数据库路径的 Flow
 */
class TransferDataSourceGetWssAppDbPathFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TransferDataSourceGetWssAppDbPathCollector(collector))
    }

    private class TransferDataSourceGetWssAppDbPathCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null, which is forwarded rather than skipped.
            val path = value[stringPreferencesKey("WSS_APP_DB_PATH")]
            collector.emit(path)
        }
    }
}
