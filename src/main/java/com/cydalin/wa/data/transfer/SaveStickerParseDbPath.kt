/*
 * Saves a path under SP_STICKER_DATA_PATH in the preferences data store, replacing any earlier
 * path.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun TransferDataSource.saveStickerParseDbPath(path: String) {
    dataStore.edit {
        it[stringPreferencesKey("SP_STICKER_DATA_PATH")] = path
    }
}
