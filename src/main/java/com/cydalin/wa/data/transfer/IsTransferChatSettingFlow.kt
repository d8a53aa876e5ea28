/*
 * Exposes the stored transfer-chat flag as a flow by passing each preferences snapshot from
 * upstream through IsTransferChatSettingCollector.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the preferences flow to the stored "IsTransferChatSetting" flag.
 */
class IsTransferChatSettingFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Collection stays cold: nothing is read until a collector subscribes, and the upstream is
        // collected once per collect call.
        upstream.collect(IsTransferChatSettingCollector(collector))
    }
}
