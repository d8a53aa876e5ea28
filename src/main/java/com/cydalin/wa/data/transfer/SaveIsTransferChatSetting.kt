/*
 * Writes the need flag as boolean "IsTransferChatSetting", and the change stays in the passed
 * MutablePreferences.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsTransferChatSetting(sp: MutablePreferences, need: Boolean) =
    sp.set(booleanPreferencesKey("IsTransferChatSetting"), need)
