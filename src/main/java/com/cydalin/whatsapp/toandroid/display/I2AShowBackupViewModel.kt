/*
 * Gives the backup display pages the iOS database path, which comes from the transfer data
 * repository, and the transfer type, which comes from the profile repository. Both repositories
 * are fetched once when the view model is built. Every getter is suspend and asks its repository
 * again on each call, so callers must call it from a coroutine.
 */
package com.cydalin.whatsapp.toandroid.display

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

/**
 * Provides the iOS database path and transfer type for the backup display pages
 */
class I2AShowBackupViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "I2AFindBackupViewModel"
    }

    private val profile: IWaProfileRepository =
        WaRepositoryProvider.profileRepository(application)
    private val transferDataRepository: TransferDataRepository =
        WaRepositoryProvider.transferDataRepository(application)
    val hasCallLog = MutableLiveData<Boolean>()

    // get the ios database path
    suspend fun getIOSDbPath() : String {
        return transferDataRepository.getIOSDbPath()
    }

    /**
     * True only when the stored transfer type is TransType.WB.
     */
    suspend fun isTransWB(): Boolean {
        val transType = profile.getTransType()
        return transType == TransType.WB
    }

    /**
     * The fragment calls this twice while building one path, so each call queries the profile
     * repository again.
     */
    suspend fun getTransType(): TransType {
        return profile.getTransType()
    }
}
