/*
 * Keeps the chosen chat-app type in a Preferences DataStore and names the temporary databases that
 * parsing a backup writes, all in one folder under the app's files directory. The reCreate calls
 * delete the old files so the next parse starts empty.
 */
package com.cydalin.wa.data.profile

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.model.profile.getTransTypeByIndex
import com.cydalin.wa.domain.repository.profile.IWaProfileDataSource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class WaProfileDataSource(private val context: Context) : IWaProfileDataSource {
    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "wa_profile_datastore")
        private val transTypeKey = intPreferencesKey("TRANS_TYPE")
        private val dbNames = listOf("ws_app.db", "stickers.db", "wallpapers.db", "chatsettings.db", "wa_token.db", "msgstore.db", "wa.db")
    }

    override suspend fun saveTransType(transType: TransType) {
        context.dataStore.edit { it[transTypeKey] = transType.type }
    }

    override suspend fun getTransType(): TransType = getTransTypeFlow().first()

    override fun getTransTypeFlow(): Flow<TransType> =
        context.dataStore.data.map { getTransTypeByIndex(it[transTypeKey] ?: TransType.WA.type) }

    private fun dbPath(name: String): String {
        val dir = File(context.filesDir, "wa_db")
        dir.mkdirs()
        return File(dir, name).path
    }

    override fun getWssAppDbPath(): String = dbPath(dbNames[0])

    override fun getStickerAppDbPath(): String = dbPath(dbNames[1])

    override fun getWallpapersAppDbPath(): String = dbPath(dbNames[2])

    override fun getChatSettingsDbPath(): String = dbPath(dbNames[3])

    override fun getWaTokenDbPath(): String = dbPath(dbNames[4])

    override fun getMsgStoreDbPath(): String = dbPath(dbNames[5])

    override fun getContactsDbPath(): String = dbPath(dbNames[6])

    override fun reCreateWssAppDbPath(): String {
        val path = getWssAppDbPath()
        File(path).delete()
        return path
    }

    override fun reCreateAllDbPath() {
        dbNames.forEach { File(dbPath(it)).delete() }
    }
}
