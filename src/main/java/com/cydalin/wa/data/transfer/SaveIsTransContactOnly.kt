/*
 * Sets the "IsTransContactOnly" boolean in the passed MutablePreferences, and an existing entry is
 * simply overwritten.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsTransContactOnly(sp: MutablePreferences, only: Boolean) =
    sp.set(booleanPreferencesKey("IsTransContactOnly"), only)
