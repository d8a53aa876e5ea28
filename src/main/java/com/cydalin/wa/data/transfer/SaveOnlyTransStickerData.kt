/*
 * Writes the flag under SP_IS_ONLY_TRANS_STICKER_DATA, and the suspending edit completes after the
 * change is persisted.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.onlyTransStickerDataEdit(only: Boolean) {
    this[booleanPreferencesKey("SP_IS_ONLY_TRANS_STICKER_DATA")] = only
}
