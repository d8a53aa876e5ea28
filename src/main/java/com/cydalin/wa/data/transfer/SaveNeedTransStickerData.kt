/*
 * Writes the flag under SP_IS_NEED_TRANS_STICKER_DATA through an atomic data store edit,
 * overwriting earlier values.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.needTransStickerDataEdit(need: Boolean) {
    this[booleanPreferencesKey("SP_IS_NEED_TRANS_STICKER_DATA")] = need
}
