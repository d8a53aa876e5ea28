/*
 * Stores the flag under the NeedTransCallLogData key, and the suspending edit returns once the
 * write completes.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.needTransCallLogDataEdit(need: Boolean) {
    this[booleanPreferencesKey("NeedTransCallLogData")] = need
}
