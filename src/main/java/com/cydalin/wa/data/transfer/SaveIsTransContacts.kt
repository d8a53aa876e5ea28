/*
 * Records the trans flag under the boolean key "IsTransContacts", replacing whatever that key
 * held.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsTransContacts(sp: MutablePreferences, trans: Boolean) =
    sp.set(booleanPreferencesKey("IsTransContacts"), trans)
