/*
 * Exposes the preferences flow as a flow of nullable strings. Collecting it wraps the caller in a
 * PhoneCodeGdCollector and then collects upstream through it.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to the "PhoneCodeGd" value via [PhoneCodeGdCollector].
 */
public class PhoneCodeGdFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    // Built anew on every collect, so each collection keeps its own downstream.
    val safeCollector = PhoneCodeGdCollector(collector)
    upstream.collect(safeCollector)
  }
}
