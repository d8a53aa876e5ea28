/*
 * The stored chat-app type and the temporary database paths that parsing writes to.
 */
package com.cydalin.wa.domain.repository.profile

import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.flow.Flow

interface IWaProfileDataSource {
    suspend fun saveTransType(transType: TransType)
    suspend fun getTransType(): TransType
    fun getTransTypeFlow(): Flow<TransType>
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
