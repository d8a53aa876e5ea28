/*
 * Suspend edit block, shaped as a DataStore edit transform, that overwrites WaKeyDataSource's
 * crypt version key with the given version string.
 */
package com.cydalin.wa.data.keys

import androidx.datastore.preferences.core.MutablePreferences

class SaveCryptVersionEdit(
    private val version: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        preferences: MutablePreferences
    ): Unit = preferences.let {
        it[WaKeyDataSource.WHATSAPP_CRYPT_FILE_VERSION] = this.version
    }
}
