/*
 * Persists a boolean under SP_IS_NEED_MERGE_IOS_DATA in the data store, overwriting the previously
 * stored flag.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.needMergeIosDataEdit(need: Boolean) {
    this[booleanPreferencesKey("SP_IS_NEED_MERGE_IOS_DATA")] = need
}
