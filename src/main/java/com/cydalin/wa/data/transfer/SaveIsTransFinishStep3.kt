/*
 * Stores the finish flag under boolean key "TRANS_STEP_3" in the given MutablePreferences,
 * replacing prior values.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsTransFinishStep3(sp: MutablePreferences, finish: Boolean) =
    sp.set(booleanPreferencesKey("TRANS_STEP_3"), finish)
