/*
 * Stores the versions string unchanged under SP_TO_ANDROID_ENCRYPT_VERSION_INFO, replacing the
 * previous value in one edit.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.toAndroidVersionEdit(versions: String) {
    this[stringPreferencesKey("SP_TO_ANDROID_ENCRYPT_VERSION_INFO")] = versions
}
