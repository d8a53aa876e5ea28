/*
 * When invoked on MutablePreferences, records hasPermission under the storage-permission boolean
 * key, so a later false overwrites an earlier true.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveHasStoragePermissionEdit(val hasPermission: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(key = booleanPreferencesKey("has_storage_permission"), value = hasPermission)
    }
}
