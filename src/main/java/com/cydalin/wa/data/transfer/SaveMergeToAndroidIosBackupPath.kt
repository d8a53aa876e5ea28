/*
 * Keeps the given path string as passed under "merge_to_android_ios_path" in the supplied
 * preferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

fun saveMergeToAndroidIosBackupPath(sp: MutablePreferences, path: String) =
    sp.set(stringKey("merge_to_android_ios_path"), path)
