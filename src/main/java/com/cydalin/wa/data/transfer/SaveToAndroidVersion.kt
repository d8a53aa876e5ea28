/*
 * Stores the versions string unchanged under SP_TO_ANDROID_ENCRYPT_VERSION_INFO, replacing the
 * previous value in one edit.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveToAndroidVersion(versions: String) {
    dataStore.edit {
        it[stringPreferencesKey("SP_TO_ANDROID_ENCRYPT_VERSION_INFO")] = versions
    }
}
