/*
 * Builds a DataStore edit that writes a phone country under the key "PhoneCountryGb", separate
 * from the Wb and Gd keys.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The getter returns a fresh function on each read; null is stored as "".
 */
internal val phoneCountryGbEdit
    get() = fun(country: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("PhoneCountryGb")
        preferences[key] = country ?: ""
    }
