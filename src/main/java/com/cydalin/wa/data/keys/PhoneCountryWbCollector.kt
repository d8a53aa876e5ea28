/*
 * Serves as the adapter for PhoneCountryWbFlow, doing one key lookup per incoming snapshot and
 * emitting the result straight downstream.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the "PhoneCountryWb" value of each preferences snapshot.
 */
public class PhoneCountryWbCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    // A missing "PhoneCountryWb" entry is emitted as null. Unchanged values repeat whenever
    // another key changes.
    downstream.emit(value[stringPreferencesKey("PhoneCountryWb")])
  }
}
