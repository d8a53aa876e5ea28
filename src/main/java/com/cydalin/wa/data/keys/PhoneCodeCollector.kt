/*
 * Serves as the adapter PhoneCodeFlow uses, emitting exactly one string or null for every
 * Preferences snapshot.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the "PhoneCode" value of each preferences snapshot.
 */
public class PhoneCodeCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(`value`: Preferences) {
    // A snapshot without "PhoneCode" yields null. Edits to other keys re-emit the current value,
    // since nothing filters duplicates.
    downstream.emit(value[stringPreferencesKey("PhoneCode")])
  }
}
