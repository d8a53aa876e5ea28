/*
 * Saves the result string unchanged under "merge_transfer_result", overwriting any earlier stored
 * result.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

fun saveMergeToAndTransResult(sp: MutablePreferences, result: String) =
    sp.set(stringKey("merge_transfer_result"), result)
