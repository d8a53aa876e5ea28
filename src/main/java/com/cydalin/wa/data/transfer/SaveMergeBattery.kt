/*
 * Stores the battery value as a float under "MergeBattery", kept exactly as passed in.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveMergeBattery(sp: MutablePreferences, battery: Float) =
    sp.set(floatPreferencesKey("MergeBattery"), battery)
