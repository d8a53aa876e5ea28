/*
 * When invoked on MutablePreferences, writes path under the chat-settings parse-database string
 * key, overwriting the previous value; the path is stored as given, unvalidated.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

internal class SaveChatSettingsParseDbPathEdit(val path: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(stringPreferencesKey("ChatSettingsParseDbPath"), path)
    }
}
