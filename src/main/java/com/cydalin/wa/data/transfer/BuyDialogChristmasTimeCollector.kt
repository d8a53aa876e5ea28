/*
 * Maps each Preferences snapshot to its Long under the BuyDialogChristmasTime key and passes it
 * on, emitting null whenever that key is absent.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class BuyDialogChristmasTimeCollector(private val collector: FlowCollector<Long?>) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        collector.emit(value[longPreferencesKey("BuyDialogChristmasTime")])
    }
}
