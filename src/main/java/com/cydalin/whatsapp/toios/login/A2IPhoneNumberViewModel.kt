/*
 * Backs a phone-number login screen: it holds the country list and the selected country, and
 * passes phone number, country, code and verification calls to the key, profile and transfer
 * repositories. initCountryList fills countryInfoList once on an IO coroutine. It then picks a
 * country from the saved phone code, the current LiveData value or the device country, and
 * publishes it through driveTypeCountryCode. The verification helpers read the saved phone code
 * and number, so setPhoneNumber and savePhoneCode must run before sendWaPhoneCode for the request
 * to carry real values. initLogoFileToDir is separate and copies a logo file into several
 * directories.
 */
package com.cydalin.whatsapp.toios.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2IPhoneNumberViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "A2IPhoneNumberViewModel"
        const val AboutFileName = "about_logo.png"
        const val WBAboutFileName = "smb_about_logo.png"
    }

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val keyRepository: IWaKeyDataRepository = WaRepositoryProvider.keyRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    //国家列表
    val countryInfoList = arrayListOf<CountryInfo>()
    /**
     * Holds the selected country for the screen. Every write uses postValue, so it can be set from
     * IO or Main and observers receive it on the main thread.
     */
    val driveTypeCountryCode: MutableLiveData<CountryInfo> =
        MutableLiveData<CountryInfo>()

    /**
     * Set when the coroutine starts and cleared on the finishing paths, so a call that arrives
     * during a load returns at once instead of starting a second load.
     */
    private var isCountryInfoLoading = false
    /*
    * 获取国家列表
    * */
    fun initCountryList() {
        if (isCountryInfoLoading){
            return
        }
        isCountryInfoLoading = true
        launchOnIo {
            try {
                // The list is built only on the first successful run; later calls reuse it and
                // only redo the country choice.
                if (countryInfoList.isEmpty()) {
                    val applicationContext = UIUtils.getContext().applicationContext
                    countryInfoList.addAll(PhoneUtil.getCountryInfoList(applicationContext))
                }
                if (!isActive) {
                    return@launchOnIo
                }
                // The phone code saved in the key repository comes first, then the code already
                // held by driveTypeCountryCode; when both are null the device-country fallback
                // below is used.
                var code: String? = getPhoneCode()
                if (code == null) {
                    code = driveTypeCountryCode.value?.phone_code
                }
                withContext(Dispatchers.Main) {
                    // When a code exists, the name is looked up in countryInfoList by that code
                    // and posted with it; code "44" is posted with whatever name the list holds
                    // for 44.
                    if (!code.isNullOrEmpty()) {
                        val countryInfo = CountryInfo()
                        countryInfo.english_name =
                            PhoneUtil.getCountryNameByCode(countryInfoList, code)
                        countryInfo.phone_code = code
                        driveTypeCountryCode.postValue(countryInfo)
                        isCountryInfoLoading = false
                        return@withContext
                    }
                    //设置默认country为locale
                    val countryCode = ToolUtil.getCountryByIms()
                    KLog.d("locale countryCode ${countryCode} ")
                    if (!countryCode.isNullOrEmpty()) {
                        val context = UIUtils.getContext()
                        val countryInfo =
                            PhoneUtil.getCountry(context, countryCode)
                        if (!isActive) {
                            return@withContext
                        }
                        withContext(Dispatchers.Main) {
                            if (countryInfo != null) {
                                code = countryInfo.phone_code
                                driveTypeCountryCode.postValue(countryInfo)
                            } else {
                                val countryInfo = CountryInfo()
                                countryInfo.english_name = "United States (USA)"
                                countryInfo.phone_code = "1"
                                driveTypeCountryCode.postValue(countryInfo)
                            }
                        }
                    }
                    if (TextUtils.isEmpty(countryCode)) {
                        val countryInfo = CountryInfo()
                        countryInfo.english_name = "United States (USA)"
                        countryInfo.phone_code = "1"
                        driveTypeCountryCode.postValue(countryInfo)
                    }
                    isCountryInfoLoading = false
                }
            } catch (e: JsonSyntaxException) {
                KLog.e(TAG,"country list init error：$e")
                isCountryInfoLoading = false
            }
        }
    }

    fun initLogoFileToDir() {
        // Runs on its own IO scope rather than viewModelScope, so the copying is not cancelled
        // when the ViewModel is cleared.
        val coroutine = CoroutineScope(Dispatchers.IO);
        coroutine.launch(Dispatchers.IO) {
            val isWB = transferDataRepository.isTransBusinessBoolean()
            // Business transfers use the smb logo name and others use the regular one. The same
            // name is passed to copyFiles as the source and used as the file name at each
            // destination.
            var fileName = if (isWB) WBAboutFileName else AboutFileName
            val fileToCacheDir = FileUtils.getCacheDir(UIUtils.getContext())
            // An empty cache path gives an empty string, which makes destFile null and skips the
            // first copy.
            val filePath = if (TextUtils.isEmpty(fileToCacheDir?.path)) "" else "${fileToCacheDir?.path}/$fileName"
            val filePath2 = "${FileUtils.getStorageDataDir()}/${fileName}"

            // The directory depends on storage permission, but the copy below runs only when
            // permission is granted, so the new-directory path appears only in the final log.
            val filePath3 =  if (!transferDataRepository.hasStoragePermission()) FileUtils.getWutsNewDir(profile.getTransType().type) + fileName
            else FileUtils.getWutsOldDir(profile.getTransType().type) + fileName

            KLog.d("filePath:$filePath")
            val destFile = if (TextUtils.isEmpty(filePath)) null else File(filePath)
            val destFile2 = File(filePath2)
            val destFile3 =  File(filePath3)
            var result = false

            // Each destination is written only if it is missing, so repeated calls do not
            // overwrite existing copies. result keeps the outcome of the last copy attempted and
            // stays false when none ran.
            if (destFile != null && !destFile.exists()) {
                result = FileUtils.copyFiles(UIUtils.getContext(),fileName,destFile)
                KLog.d("copyFiles1 result:$result exist:${destFile.absolutePath} ")
            }
            if (!destFile2.exists()) {
                result = FileUtils.copyFiles(UIUtils.getContext(),fileName,destFile2)
                KLog.d("copyFiles1 result:$result exist:${destFile2.absolutePath} ")
            }
            if(transferDataRepository.hasStoragePermission()) {
                if (!destFile3.exists()) {
                    result = FileUtils.copyFiles(UIUtils.getContext(),fileName,destFile3)
                }
            }
            KLog.d("copyFiles1 result:$result exist:${destFile3.absolutePath} ")
        }
    }


    suspend fun getTransType(): TransType {
        return profile.getTransType()
    }

    suspend fun getLatestDownloadSuccessBackupPhone(): String? {
        return transferDataRepository.getLatestDownloadSuccessBackupPhone()
    }

    suspend fun getPhoneNumber(): String? {
        return keyRepository.getPhoneNumber()
    }

    suspend fun getWutsFilePath() : String?{
        return transferDataRepository.getWutsFilePath()
    }

    suspend fun setPhoneNumber(phoneNum: String) {
        keyRepository.setPhoneNumber(phoneNum)
    }

    suspend fun getPhoneCountry(): String? {
        return keyRepository.getPhoneCountry()
    }

    suspend fun getPhoneCode(): String? {
        return keyRepository.getPhoneCode()
    }

    suspend fun saveCountry(country: String) {
        keyRepository.setPhoneCountry(country)
    }

    suspend fun savePhoneCode(code: String) {
        keyRepository.setPhoneCode(code)
    }

    suspend fun saveGsoninSuccess(gsonStr: String) {
        keyRepository.saveGsoninSuccessData(gsonStr)
    }

    suspend fun getGsoninSuccessData(): String? {
        return keyRepository.getGsoninSuccessData()
    }

    suspend fun getKeyPathByPhoneNumber(phoneNum: String) : String?{
        return keyRepository.getKeyByPhoneNumber(phoneNum, false)
    }

    /**
     * Unlike the save methods, this persists nothing and only updates the observed selection.
     */
    fun saveCountryInfo(countryInfo: CountryInfo) {
        driveTypeCountryCode.postValue(countryInfo)
    }

    fun getPhone(phoneNum: String?): String {
        // Masks four digits inside each run of eleven digits, so "13812345678" becomes
        // "138****5678". Shorter numbers come back unchanged, and null gives an empty string.
        return phoneNum?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2") ?: ""
    }

    fun forceL2R(content: String?): String? {
        if (content == null) {
            return null
        }
        val sb = StringBuilder()
        // Wraps the text in U+202D left-to-right override and U+202C pop directional formatting,
        // so digits keep their order inside right-to-left layouts.
        sb.append(0x202d.toChar())
        sb.append(content)
        sb.append(0x202c.toChar())
        return sb.toString()
    }


    fun savePhoneCodeSendSuccessTime(currentTimeMillis: Long) {
        // The timestamp is keyed by the saved phone number; if none is saved, nothing is stored.
        viewModelScope.launch(Dispatchers.IO) {
            getPhoneNumber()?.let { transferDataRepository.savePhoneCodeSendSuccessTime(it, currentTimeMillis) }
        }
    }

    suspend fun getPhoneCodeSendSuccessTime(phoneNumber: String?): Long? {
        // A null number returns null without querying the repository.
        phoneNumber?: return null
        return transferDataRepository.getPhoneCodeSendSuccessTime(phoneNumber)
    }

    suspend fun sendWaPhoneCode(isSMSType: Boolean): String? {
        // A missing saved code or number is sent as an empty string rather than skipping the
        // request.
        return keyRepository.sendWaPhoneCode(getPhoneCode()?:"", getPhoneNumber()?:"", isSMSType)
    }

    suspend fun sendPhoneCheckPointCode(code : String) : String? {
        return keyRepository.sendPhoneCheckPointCode(code)
    }

    suspend fun checkPhoneCode(code : String) : String? {
        return keyRepository.checkPhoneCode(code)
    }

    suspend fun checkPhoneStep2Code(smsCode: String): String? {
        return keyRepository.checkPhoneStep2Code(smsCode)
    }

    fun getCrypt1214PhoneLastTwoSuffix(smsCode: String):String?{
        // Not suspending, unlike the other key-repository calls, so it runs on the caller's
        // thread.
        return keyRepository.getCrypt1214PhoneLastTwoSuffix(smsCode)
    }

}
