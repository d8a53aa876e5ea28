/*
 * When invoked on MutablePreferences, records hasPermission under the storage-permission boolean
 * key, so a later false overwrites an earlier true.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

internal class SaveHasStoragePermissionEdit(val hasPermission: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(key = booleanKey("has_storage_permission"), value = hasPermission)
    }
}
