/*
 * Saves a database path string under SP_NEED_TRANS_DATA_DB, replacing any prior value for that
 * key.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.needTransDataDbEdit(dbPath: String) {
    this[stringPreferencesKey("SP_NEED_TRANS_DATA_DB")] = dbPath
}
