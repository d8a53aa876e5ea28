/*
 * Serves as the adapter PhoneCodeGdFlow puts between upstream and the caller, forwarding one lookup
 * result per snapshot.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the "PhoneCodeGd" value of each preferences snapshot.
 */
public class PhoneCodeGdCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    // The lookup gives null when "PhoneCodeGd" is missing, and there is no deduplication, so
    // repeated values pass through.
    downstream.emit(value[stringPreferencesKey("PhoneCodeGd")])
  }
}
