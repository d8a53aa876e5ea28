/*
 * Persists a path string under TO_IOS_WA_CRYPT_PATH, replacing any value previously saved there.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveToIosCryptBackupPath(path: String) {
    dataStore.edit {
        it[stringPreferencesKey("TO_IOS_WA_CRYPT_PATH")] = path
    }
}
