/*
 * Keeps the given path string as passed under "merge_to_android_ios_path" in the supplied
 * preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveMergeToAndroidIosBackupPath(sp: MutablePreferences, path: String) =
    sp.set(stringPreferencesKey("merge_to_android_ios_path"), path)
