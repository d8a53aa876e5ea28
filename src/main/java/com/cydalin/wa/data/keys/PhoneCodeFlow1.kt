/*
 * Wraps a preferences flow so that collecting it hands each snapshot to a PhoneCodeFlow1Collector
 * built around the caller's collector.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to a stored phone code via [PhoneCodeFlow1Collector].
 */
public class PhoneCodeFlow1(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    val safeCollector = PhoneCodeFlow1Collector(collector)
    // Suspends until upstream completes or the collecting coroutine is cancelled, and a second
    // collect starts upstream again.
    upstream.collect(safeCollector)
  }
}
