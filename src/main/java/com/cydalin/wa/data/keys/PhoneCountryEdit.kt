/*
 * Builds a DataStore edit that writes a phone country under the plain key "PhoneCountry", with no
 * variant suffix.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Pass the returned lambda to DataStore's edit; null is stored as "".
 */
internal val phoneCountryEdit
    get() = fun(country: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("PhoneCountry")
        preferences[key] = country ?: ""
    }
