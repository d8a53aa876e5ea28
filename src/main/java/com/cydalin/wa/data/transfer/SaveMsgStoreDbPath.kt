/*
 * Persists a path string under the MSG_STORE_DB_PATH preferences key, replacing any earlier value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.msgStoreDbPathEdit(path: String) {
    this[stringPreferencesKey("MSG_STORE_DB_PATH")] = path
}
