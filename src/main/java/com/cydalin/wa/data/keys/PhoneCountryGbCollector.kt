/*
 * Serves as the adapter for PhoneCountryGbFlow, producing exactly one emission for every snapshot
 * it receives from upstream.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the "PhoneCountryGb" value of each preferences snapshot.
 */
public class PhoneCountryGbCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    // Emits null when "PhoneCountryGb" is absent. There is no filtering, so identical values
    // arrive again after unrelated edits.
    downstream.emit(value[stringPreferencesKey("PhoneCountryGb")])
  }
}
