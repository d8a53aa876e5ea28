/*
 * Maps a preferences flow to nullable strings. Collecting it wraps the caller in a
 * PhoneCountryWbCollector and then collects upstream through that wrapper.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to the "PhoneCountryWb" value via [PhoneCountryWbCollector].
 */
public class PhoneCountryWbFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    // A new instance per collect, so collectors never share a downstream.
    val safeCollector = PhoneCountryWbCollector(collector)
    upstream.collect(safeCollector)
  }
}
