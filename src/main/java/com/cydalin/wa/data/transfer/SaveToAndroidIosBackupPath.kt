/*
 * Persists a path string under TO_ANDROID_IOS_PATH, overwriting whatever path that key held
 * before.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveToAndroidIosBackupPath(path: String) {
    dataStore.edit {
        it[stringPreferencesKey("TO_ANDROID_IOS_PATH")] = path
    }
}
