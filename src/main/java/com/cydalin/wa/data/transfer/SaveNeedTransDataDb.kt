/*
 * Saves a database path string under SP_NEED_TRANS_DATA_DB, replacing any prior value for that
 * key.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveNeedTransDataDb(dbPath: String) {
    dataStore.edit {
        it[stringPreferencesKey("SP_NEED_TRANS_DATA_DB")] = dbPath
    }
}
