/*
 * Builds a DataStore edit that writes a phone number under "phoneNumberGd", separate from the Wb
 * and Gb number keys.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Null input stores an empty string instead of clearing the key.
 */
internal val phoneNumberGdEdit
    get() = fun(number: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("phoneNumberGd")
        preferences[key] = number ?: ""
    }
