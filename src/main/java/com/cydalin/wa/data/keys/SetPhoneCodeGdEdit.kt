/*
 * Suspend edit block writing the code under "PhoneCodeGd"; a null code is stored as an empty
 * string, so the key is never removed.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

class SetPhoneCodeGdEdit(
    private val code: String?
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[stringPreferencesKey("PhoneCodeGd")] = this.code ?: ""
    }
}
