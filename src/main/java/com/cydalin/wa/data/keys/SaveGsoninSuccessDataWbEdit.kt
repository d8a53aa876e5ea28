/*
 * Suspend edit block that stores the given string verbatim under "GsoninSuccessDataWb", replacing
 * any earlier value; nothing here parses or checks its content.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

class SaveGsoninSuccessDataWbEdit(
    private val gsonStr: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[stringPreferencesKey("GsoninSuccessDataWb")] = this.gsonStr
    }
}
