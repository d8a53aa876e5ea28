/*
 * Suspend edit block that stores the given string verbatim under "GsoninSuccessDataGb", replacing
 * any earlier value; nothing here parses or checks its content.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

class SaveGsoninSuccessDataGbEdit(
    private val gsonStr: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[PreferencesKeys.stringKey("GsoninSuccessDataGb")] = this.gsonStr
    }
}
