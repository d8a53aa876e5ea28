/*
 * Writes the info string as-is to the key "msg_and_wss_db_info", replacing the previous value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

fun saveMsgDbInfoData(sp: MutablePreferences, info: String) =
    sp.set(stringKey("msg_and_wss_db_info"), info)
