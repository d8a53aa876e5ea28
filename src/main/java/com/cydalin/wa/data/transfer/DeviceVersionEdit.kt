/*
 * When invoked on MutablePreferences, writes deviceVersion under the DEVICE_VERSION int key and
 * replaces any value stored there before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class DeviceVersionEdit(val deviceVersion: Int) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(intPreferencesKey("DEVICE_VERSION"), deviceVersion)
    }
}
