/*
 * Saves a path under SP_STICKER_DATA_PATH in the preferences data store, replacing any earlier
 * path.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.stickerParseDbPathEdit(path: String) {
    this[stringPreferencesKey("SP_STICKER_DATA_PATH")] = path
}
