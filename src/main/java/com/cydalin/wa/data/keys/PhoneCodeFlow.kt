/*
 * Makes the preferences flow cold-map to nullable strings. Each collect call wraps the caller in a
 * PhoneCodeCollector and collects upstream through it.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to the "PhoneCode" value via [PhoneCodeCollector].
 */
public class PhoneCodeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    val safeCollector = PhoneCodeCollector(collector)
    // Returns only when upstream finishes. Cancellation or upstream errors propagate to the
    // caller.
    upstream.collect(safeCollector)
  }
}
