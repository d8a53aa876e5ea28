/*
 * Persists a path string under TO_IOS_WA_CRYPT_PATH, replacing any value previously saved there.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.toIosCryptBackupPathEdit(path: String) {
    this[stringPreferencesKey("TO_IOS_WA_CRYPT_PATH")] = path
}
