/*
 * When invoked on MutablePreferences, writes deviceVersion under the IPHONE_VERSION int key and
 * replaces any value stored there before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intKey

internal class IphoneVersionEdit(val deviceVersion: Int) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(intKey("IPHONE_VERSION"), deviceVersion)
    }
}
