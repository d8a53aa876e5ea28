/*
 * Builds a DataStore edit that writes a phone number under the case-sensitive key "phoneNumberGb".
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The getter creates a new function on each access; null becomes "".
 */
internal val phoneNumberGbEdit
    get() = fun(number: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("phoneNumberGb")
        preferences[key] = number ?: ""
    }
