/*
 * The chosen chat app, its names and backup folders, and the temporary database paths.
 */
package com.cydalin.wa.domain.repository.profile

import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.flow.Flow

interface IWaProfileRepository {
    suspend fun saveTransType(transType: TransType)
    suspend fun getTransType(): TransType
    fun getTransTypeFlow(): Flow<TransType>
    suspend fun getWutsNewDir(): String
    suspend fun getWutsOldDir(): String
    suspend fun getCloudCryptSourceDir(): String
    suspend fun getTransAppName(type: TransType? = null): String
    suspend fun getTransAppPackageName(type: TransType? = null): String
    fun getWssAppDbPath(): String
    fun getStickerAppDbPath(): String
    fun getWallpapersAppDbPath(): String
    fun getChatSettingsDbPath(): String
    fun getWaTokenDbPath(): String
    fun reCreateWssAppDbPath(): String
    fun reCreateAllDbPath()
    fun getMsgStoreDbPath(): String
    fun getContactsDbPath(): String
}
