/*
 * Suspend edit block writing the code under "PhoneCodeWb"; a null code is stored as an empty
 * string, so the key is never removed.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

class SetPhoneCodeWbEdit(
    private val code: String?
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[stringPreferencesKey("PhoneCodeWb")] = this.code ?: ""
    }
}
