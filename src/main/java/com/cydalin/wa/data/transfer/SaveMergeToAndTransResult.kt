/*
 * Saves the result string unchanged under "merge_transfer_result", overwriting any earlier stored
 * result.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveMergeToAndTransResult(sp: MutablePreferences, result: String) =
    sp.set(stringPreferencesKey("merge_transfer_result"), result)
