/*
 * Builds a DataStore edit that writes a phone country under the key "PhoneCountryGd", so it never
 * overwrites the other variants.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Null input writes an empty string rather than removing the key.
 */
internal val phoneCountryGdEdit
    get() = fun(country: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("PhoneCountryGd")
        preferences[key] = country ?: ""
    }
