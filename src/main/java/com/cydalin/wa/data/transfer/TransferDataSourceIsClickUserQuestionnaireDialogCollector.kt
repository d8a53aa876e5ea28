/*
 * Reads the IsClickUserQuestionnaireDialog boolean from each Preferences snapshot and emits it to
 * the wrapped collector, giving null when the key is unset.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取是否点击用户问卷弹窗的 collector
 */
class TransferDataSourceIsClickUserQuestionnaireDialogCollector(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[booleanPreferencesKey("IsClickUserQuestionnaireDialog")])
    }
}
