/*
 * Writes the show flag into the given MutablePreferences under "isFirstInToCrypt15", replacing any
 * earlier value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsFirstInToCrypt15(
    sp: MutablePreferences,
    show: Boolean
) =
    sp.set(booleanPreferencesKey("isFirstInToCrypt15"), show)
