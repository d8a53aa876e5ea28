/*
 * A view model that forwards transfer settings and database-path lookups to repositories taken
 * from WaRepositoryProvider. Paths and options are read and written through TransferDataRepository
 * in suspend calls. The contacts database path is the only value served by the profile repository,
 * and it is read synchronously.
 */
package com.cydalin.whatsapp.toios.display

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

class A2IShowDataViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created once per view model from the application context and shared by every transfer getter
     * and setter below.
     */
    private val transferDataRepository: TransferDataRepository =
        WaRepositoryProvider.transferDataRepository(application)
    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)

    /**
     * Each getter returns whatever path the repository holds; no checks or defaults are added
     * here.
     */
    suspend fun getStickerParseDbPath(): String = transferDataRepository.getStickerParseDbPath()

    suspend fun getMsgStoreDbPath(): String = transferDataRepository.getMsgStoreDbPath()

    suspend fun getWssAppDbPath(): String = transferDataRepository.getWssAppDbPath()

    /**
     * The integer tag is passed through unchanged; its meaning is defined by the caller and the
     * repository.
     */
    suspend fun saveToIosDataTimeLimit(selectTimeTag: Int) {
        transferDataRepository.saveToIosDataTimeLimit(selectTimeTag)
    }

    suspend fun saveOnlyTransStickerData(isOnlyTransStickerData: Boolean) {
        transferDataRepository.saveOnlyTransStickerData(isOnlyTransStickerData)
    }

    suspend fun saveIsTransContacts(transContacts: Boolean) {
        transferDataRepository.saveIsTransContacts(transContacts)
    }

    suspend fun saveIsTransContactOnly(checkTransContactOnly: Boolean) {
        transferDataRepository.saveIsTransContactOnly(checkTransContactOnly)
    }

    suspend fun saveNeedTransStickerData(isNeedTransStickerData: Boolean) {
        transferDataRepository.saveNeedTransStickerData(isNeedTransStickerData)
    }

    /**
     * Pairs with getNeedTransDataDb, which reads back the path stored here.
     */
    suspend fun saveNeedTransDataDb(msgStoreDbPath: String) {
        transferDataRepository.saveNeedTransDataDb(msgStoreDbPath)
    }

    suspend fun getNeedTransDataDb(): String = transferDataRepository.getNeedTransDataDb()

    /**
     * This is the only non-suspend member, so callers may use it outside a coroutine.
     */
    fun getContactsDbPath(): String = profile.getContactsDbPath()

    suspend fun saveNeedTransCallLogData(need: Boolean) {
        transferDataRepository.saveNeedTransCallLogData(need)
    }

}
