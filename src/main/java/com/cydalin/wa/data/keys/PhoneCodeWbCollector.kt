/*
 * Emits the Business app's saved country calling code (PhoneCodeWb), or null when it is absent.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

public class PhoneCodeWbCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    downstream.emit(value[stringPreferencesKey("PhoneCodeWb")])
  }
}
