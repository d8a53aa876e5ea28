/*
 * Provides a cold flow of nullable strings over preferences snapshots. Each collect wraps the
 * caller in a PhoneCountryGbCollector and then collects upstream.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to the "PhoneCountryGb" value via [PhoneCountryGbCollector].
 */
public class PhoneCountryGbFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    val safeCollector = PhoneCountryGbCollector(collector)
    // Runs until upstream completes. Failures or cancellation propagate out of this collect call.
    upstream.collect(safeCollector)
  }
}
