/*
 * Suspend edit block writing the code under "PhoneCodeGd"; a null code is stored as an empty
 * string, so the key is never removed.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

class SetPhoneCodeGdEdit(
    private val code: String?
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[PreferencesKeys.stringKey("PhoneCodeGd")] = this.code ?: ""
    }
}
