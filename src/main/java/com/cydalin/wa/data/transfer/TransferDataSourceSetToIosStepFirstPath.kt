/*
 * Saves the data path for a transfer to iOS as a string preference.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

/**
 * 记录传输到 iOS 的数据路径
 */
suspend fun MutablePreferences.toIosStepFirstPathEdit(path: String) {
    // Only the latest path is kept, because the assignment replaces the existing entry.
    this[stringPreferencesKey("to_ios_transfer_data_path")] = path
}
