/*
 * Holds the state shared by the screens of a cloud login, backup-selection and download flow.
 * Screens call the setters, which post into observable fields, and the screens then react to those
 * changes. Persistent values, such as the transfer type and the last successful download details,
 * are read and written through suspend calls that pass straight to the profile and transfer-data
 * repositories, so callers must be in a coroutine. Loading and navigation signals are posted from
 * blocks started with launchOnMain.
 */
package com.cydalin.googlecloud

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.googlecloud.data.UserDrive
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.progress.DownloadProgressStatus
import com.cydalin.googlecloud.progress.LoginProgressStatus
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

class GDCloud2IViewModel(application: Application) : AndroidViewModel(application) {
    val userDrive = SingleLiveEvent<UserDrive>()
    val loginStatus = SingleLiveEvent<LoginProgressStatus?>()
    val stepPage = SingleLiveEvent<StepPage?>()
    val downloadStatus = SingleLiveEvent<DownloadProgressStatus?>()
    val backupData = MutableLiveData<WaBackupData?>()

    /**
     * loading状态
     */
    val loadingStatus = MutableLiveData<Boolean>()

    val toWebLoginEvent = SingleLiveEvent<Boolean?>()
    val toWebLoginTwoStepEvent = SingleLiveEvent<Boolean?>()

    /**
     * This is a plain field, not LiveData, so changes are not observed; it stays 0 until a caller
     * assigns it.
     */
    var driveTokenTime = 0L


    /**
     * Both repositories are obtained from WaRepositoryProvider with the Application rather than an
     * Activity.
     */
    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val transferDataRepository =
        WaRepositoryProvider.transferDataRepository(application)

    suspend fun getTransType(): TransType {
        return profile.getTransType()
    }

    fun setUserDrive(userDrive: UserDrive) {
        // postValue may be called from any thread and delivers later on the main thread; several
        // posts before delivery collapse into the last one.
        this.userDrive.postValue(userDrive)
    }


    fun setLoginStatus(loginStatus: LoginProgressStatus) {
        this.loginStatus.postValue(loginStatus)
    }

    fun setStepPage(stepPage: StepPage) {
        this.stepPage.postValue(stepPage)
    }


    fun setDownloadStatus(downloadStatus: DownloadProgressStatus) {
        this.downloadStatus.postValue(downloadStatus)
    }

    suspend fun getTransAppPackageName(): String? {
        return profile.getTransAppPackageName()

    }

    /**
     * The time is kept as a String and returned unparsed by getLastDownloadSuccessBackupTime.
     */
    suspend fun setLastDownloadSuccessBackupTime(time: String) {
        transferDataRepository.setLastDownloadSuccessBackupTime(time)
    }

    suspend fun setLastDownloadSuccessBackupPhone(checkedItemPhone: String) {
        transferDataRepository.setLastDownloadSuccessBackupPhone(checkedItemPhone)
    }

    /**
     * Unlike getTransAppPackageName, this result is typed non-null.
     */
    suspend fun getLatestDownloadSuccessBackupPhone(): String {
        return transferDataRepository.getLatestDownloadSuccessBackupPhone();
    }

    suspend fun getLastDownloadSuccessBackupTime(): String {
        return transferDataRepository.getLastDownloadSuccessBackupTime()

    }

    fun showLoadingDialog() {
        // The post is still asynchronous, so a show followed at once by a dismiss may deliver only
        // false.
        launchOnMain { loadingStatus.postValue(true) }
    }

    fun dismissLoadingDialog() {
        launchOnMain { loadingStatus.postValue(false) }
    }

    /**
     * @param finishPage 是否关闭 google cloud 页面  关闭  true  不关闭 false
     */
    fun toWebLoginActivity(finishPage: Boolean) {
        launchOnMain { toWebLoginEvent.postValue(finishPage) }
    }

    suspend fun getCloudCryptSourceDir(): String? {
        return profile.getCloudCryptSourceDir()
    }

    fun toLoadTwoStepVerification(){
        // The value posted is always true, so observers act on the arrival of the event, not on
        // its content.
        launchOnMain { toWebLoginTwoStepEvent.postValue(true) }
    }
}
