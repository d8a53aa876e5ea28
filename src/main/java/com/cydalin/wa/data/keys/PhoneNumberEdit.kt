/*
 * Builds a DataStore edit that writes a phone number under the plain key "phoneNumber".
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Run the returned lambda inside DataStore's edit; null becomes "".
 */
internal val phoneNumberEdit
    get() = fun(number: String?): suspend (MutablePreferences) -> Unit = { preferences ->
        val key = stringPreferencesKey("phoneNumber")
        preferences[key] = number ?: ""
    }
