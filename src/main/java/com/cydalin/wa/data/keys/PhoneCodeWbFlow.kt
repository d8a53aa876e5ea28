/*
 * Wraps a preferences flow so that collecting it hands each snapshot to a PhoneCodeWbCollector
 * built around the caller's collector.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to a stored phone code via [PhoneCodeWbCollector].
 */
public class PhoneCodeWbFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    val safeCollector = PhoneCodeWbCollector(collector)
    // Suspends until upstream completes or the collecting coroutine is cancelled, and a second
    // collect starts upstream again.
    upstream.collect(safeCollector)
  }
}
