/*
 * Writes the info string as-is to the key "msg_and_wss_db_info", replacing the previous value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveMsgDbInfoData(sp: MutablePreferences, info: String) =
    sp.set(stringPreferencesKey("msg_and_wss_db_info"), info)
