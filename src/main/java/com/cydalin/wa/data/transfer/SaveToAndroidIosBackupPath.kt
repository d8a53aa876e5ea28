/*
 * Persists a path string under TO_ANDROID_IOS_PATH, overwriting whatever path that key held
 * before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.toAndroidIosBackupPathEdit(path: String) {
    this[stringPreferencesKey("TO_ANDROID_IOS_PATH")] = path
}
