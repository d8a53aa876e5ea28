/*
 * Saves the step-two finish state as boolean "TRANS_STEP_2", overwriting any previous value there.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsTransFinishStep2(sp: MutablePreferences, finish: Boolean) =
    sp.set(booleanPreferencesKey("TRANS_STEP_2"), finish)
