/*
 * Each collect passes the collector and phoneNumber to PhoneCodeSendSuccessTimeCollector, so every
 * Preferences snapshot becomes one nullable Long for that number.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneCodeSendSuccessTimeFlow(val upstream: Flow<Preferences>, private val phoneNumber : String) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(PhoneCodeSendSuccessTimeCollector(collector, phoneNumber))
    }
}
