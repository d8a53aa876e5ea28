/*
 * When invoked on MutablePreferences, writes path under the chat-settings parse-database string
 * key, overwriting the previous value; the path is stored as given, unvalidated.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

internal class SaveChatSettingsParseDbPathEdit(val path: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(stringKey("ChatSettingsParseDbPath"), path)
    }
}
