/*
 * When invoked on MutablePreferences, writes path under the TO_ANDROID_IOS_PATH string key, stored
 * unvalidated and replacing the old value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveIOSDbPathEdit(val path: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(key = stringPreferencesKey("TO_ANDROID_IOS_PATH"), value = path)
    }
}
