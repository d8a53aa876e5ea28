/*
 * Builds a DataStore edit that writes a phone country under the key "PhoneCountryWb".
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A null country becomes an empty string, so the key is always written.
 */
internal val phoneCountryWbEdit
    get() = fun(country: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("PhoneCountryWb")
        preferences[key] = country ?: ""
    }
