/*
 * Writes the show flag into the given MutablePreferences under "isFirstInToCrypt15", replacing any
 * earlier value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

fun saveIsFirstInToCrypt15(
    sp: MutablePreferences,
    show: Boolean
) =
    sp.set(booleanKey("isFirstInToCrypt15"), show)
