/*
 * Persists the chosen transfer type and tab type and mirrors each into a static helper. It exposes
 * the stored type once or as a Flow, signals observers to refresh subscription status, and picks a
 * backup key folder for the key repository. The repositories are fetched once, when the view model
 * is created.
 */
package com.cydalin.mutsapper.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.walogin.FileUtils
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import kotlinx.coroutines.flow.Flow
import mt.cydalin.baselibrary.utils.UIUtils

class WhatsTransMainViewModel(application: Application) : AndroidViewModel(application) {
    private val profile = WaRepositoryProvider.profileRepository(application)
    private val transferDataRepository = WaRepositoryProvider.transferDataRepository(application)
    private val keyRepository = WaRepositoryProvider.keyRepository(application)

    //刷新订阅状态
    var needRefreshSubStatus : SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * The repository is written before the FileUtils copy, so the copy is not updated if the save
     * throws.
     */
    suspend fun setTransType(type: TransType) {
        profile.saveTransType(type)
        FileUtils.setTransType(type.type)
    }

    suspend fun setTransTabType(type: Int) {
        transferDataRepository.saveTransType(type)
        UIUtils.setTransType(type)
    }

    suspend fun getTransType(): TransType = profile.getTransType()

    fun getTransTypeFlow(): Flow<TransType> = profile.getTransTypeFlow()

    fun refreshSubStatues() {
        // Posts the inverse of the current value, with null counting as false, so successive calls
        // alternate between true and false.
        needRefreshSubStatus.postValue(!(needRefreshSubStatus.value ?: false))
    }

    suspend fun initGetKeyTool(){
        val externalCacheDir: File? = getApplication<Application>().externalCacheDir
        var backUpKeyPath: String? = externalCacheDir?.parentFile?.path
        // Maps the external cache parent to its media counterpart, e.g.
        // /storage/emulated/0/Android/data/pkg/cache gives /storage/emulated/0/Android/media/pkg.
        backUpKeyPath = if (externalCacheDir != null && externalCacheDir.parentFile != null && backUpKeyPath != null) {
            backUpKeyPath.replace("/data/", "/media/")
        }else{
            null
        }
        // Without external storage, falls back to Android/media/<package name>/ under the SD card
        // directory.
        if (TextUtils.isEmpty(backUpKeyPath)){
            val dir = FileUtils.getSDCardDir()
            backUpKeyPath = "${dir.path}/Android/media/${getApplication<Application>().packageName}/"
        }
        if (backUpKeyPath == null){
            backUpKeyPath = getApplication<Application>().filesDir.path
        }
        keyRepository.initGetKeyTool(backUpKeyPath)
    }
}
