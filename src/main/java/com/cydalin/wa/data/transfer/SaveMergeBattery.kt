/*
 * Stores the battery value as a float under "MergeBattery", kept exactly as passed in.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatKey

fun saveMergeBattery(sp: MutablePreferences, battery: Float) =
    sp.set(floatKey("MergeBattery"), battery)
