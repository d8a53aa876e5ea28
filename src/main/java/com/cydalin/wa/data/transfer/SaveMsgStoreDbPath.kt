/*
 * Persists a path string under the MSG_STORE_DB_PATH preferences key, replacing any earlier value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveMsgStoreDbPath(path: String) {
    dataStore.edit {
        it[stringPreferencesKey("MSG_STORE_DB_PATH")] = path
    }
}
