/*
 * Turns a preferences flow into a flow of nullable strings. Nothing runs until collect is called,
 * and each collect starts its own upstream collection.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preferences flow mapped to the "PhoneCodeGb" value via [PhoneCodeGbCollector].
 */
public class PhoneCodeGbFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    // A fresh wrapper per collect call, so separate collectors never share a downstream.
    val safeCollector = PhoneCodeGbCollector(collector)
    upstream.collect(safeCollector)
  }
}
