/*
 * Serves as the per-collection adapter for PhoneCodeGbFlow, turning every Preferences snapshot it
 * receives into one string emission.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the "PhoneCodeGb" value of each preferences snapshot.
 */
public class PhoneCodeGbCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    // Null goes downstream when the key is absent, and an unchanged value is emitted again
    // whenever any other key changes.
    downstream.emit(value[stringPreferencesKey("PhoneCodeGb")])
  }
}
