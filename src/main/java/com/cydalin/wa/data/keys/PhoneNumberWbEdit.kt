/*
 * Builds a DataStore edit that writes a phone number under "phoneNumberWb", whose lowercase first
 * letter differs from the country keys.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * A null number is written as an empty string, so the key always holds a value.
 */
internal val phoneNumberWbEdit
    get() = fun(number: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("phoneNumberWb")
        preferences[key] = number ?: ""
    }
