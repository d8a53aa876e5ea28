/*
 * Gives the iPhone-to-Android transfer screens one place to read and save transfer state. Almost
 * every call is passed straight to the profile or transfer-data repository, or to
 * IOSBackupDataHelper. The helpers that name iOS data files first read the current transfer type,
 * so their result follows whatever type the profile holds at that moment. The step page is sent
 * through a one-shot event. The SVE file path is the only state kept inside the ViewModel itself,
 * and it lives only in memory.
 */
package com.cydalin.whatsapp.toandroid.transfer

import android.app.Application
import android.database.sqlite.SQLiteDatabase

import androidx.lifecycle.AndroidViewModel

import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.cennect.IWaCennetRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * The three repositories are built once from the application, so every method here works on the
 * same stores for as long as the ViewModel lives.
 */
class I2ATransferDataMainViewModel(application: Application) : AndroidViewModel(application) {
    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val waConnectRepository: IWaCennetRepository = WaRepositoryProvider.waConnectRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    /**
     * Each posted page reaches an active observer only once, so a fragment that is re-created does
     * not replay the last step.
     */
    val transStepPage = SingleLiveEvent<I2ATransferDataMainFragment.TransferPage>()
    fun changeTransferStepPage(step: I2ATransferDataMainFragment.TransferPage) {
        // postValue is used inside a main-thread launch, so this method may be called from any
        // thread, and the value is still set asynchronously.
        launchOnMain {
            transStepPage.postValue(step)
        }
    }

    fun getTransTypeFlow(): Flow<TransType> {
        return profile.getTransTypeFlow()
    }

    suspend fun getTransType(): TransType {
        return profile.getTransType()
    }

    /**
     * Reads the transfer type again on every call, with no caching, and returns true only when it
     * equals TransType.WB.
     */
    suspend fun isTransWB(): Boolean {
        return getTransType() == TransType.WB
    }

    suspend fun isOnlyTransStickerData(): Boolean {
        return transferDataRepository.isOnlyTransStickerData()
    }

    suspend fun isNeedMergeIosData(): Boolean{
        return transferDataRepository.isNeedMergeIosData()
    }

    suspend fun saveNeedMergeIosData(isNeedMerge: Boolean) {
        transferDataRepository.saveNeedMergeIosData(isNeedMerge)
    }

    suspend fun getTransAppName(): String? {
        return profile.getTransAppName()
    }

   /**
     * 从sve解析或iCloud下载下来的整包
     */
    suspend fun setToIosStepFirstPath(tmpPath: String) {
        transferDataRepository.setToIosStepFirstPath(tmpPath)
    }

    suspend fun getToIosStepFirstPath(): String {
        return transferDataRepository.getToIosStepFirstPath()
    }
    /**
     * sve解析
     */
    var sveAllFilePath = ""
    /**
     * Stored only in this field and never passed to a repository, so the path is lost when the
     * ViewModel is cleared.
     */
    fun sveAllFile(path: String) {
        sveAllFilePath = path
    }

    suspend fun getAppCacheDataPath(): String {
        // The cache folder depends on the numeric type of the current transfer type, so two
        // transfer types give two different folders.
        return FileUtils.getAppCacheDataPath(getTransType().type)
    }

    suspend fun saveIsTransFinishStep2(bool: Boolean) {
        transferDataRepository.saveIsTransFinishStep2(bool)
    }

    suspend fun isTransFinishStep2(): Boolean {
        return transferDataRepository.isTransFinishStep2()
    }

    suspend fun saveIsTransFinishStep3(bool: Boolean) {
        transferDataRepository.saveIsTransFinishStep3(bool)
    }

    suspend fun isTransFinishStep3(): Boolean {
        return transferDataRepository.isTransFinishStep3()
    }

    /**
     * 检测是否做过聊天设置 iCloud
     */
    suspend fun isTransferChatSetting(): Boolean {
        return transferDataRepository.isTransferChatSetting()
    }
    /**
     * 合包文件
     */
    suspend fun getMergeToAndroidIosBackupPath(): String? {
        return transferDataRepository.getMergeToAndroidIosBackupPath()
    }
    /**
     * 墙纸、聊天设置 解析入库DB
     */
    suspend fun getWallpapersParseDbPath(): String? {
        return transferDataRepository.getWallpapersParseDbPath()
    }
    /**
     * 聊天设置、头像、通知声音、mute 解析入库DB
     */
    suspend fun getChatSettingsParseDbPath(): String? {
        return transferDataRepository.getChatSettingsParseDbPath()
    }
    /**
     * 是否需要转贴纸数据
     */
    suspend fun isNeedTransStickerData(): Boolean {
        return transferDataRepository.isNeedTransStickerData()
    }
    /**
     * 贴纸数据 解析入库DB
     */
    suspend fun getStickerParseDbPath(): String {
        // A missing path comes back as an empty string instead of null, so callers should check
        // isEmpty rather than null.
        return transferDataRepository.getStickerParseDbPath() ?: ""
    }

    /**
     * 是否是转联系人
     */
    suspend fun isTransContactOnly(): Boolean {
        return transferDataRepository.isTransContactOnly()
    }

    /**
     * 获取联系人DB路径
     */
    fun getContactsDbPath(): String {
        return profile.getContactsDbPath()
    }

    /**
     * 获取联系人整包的路径
     */
    suspend fun getWutsAppRootPath(str: String): String {
        // No separator is added between the root and str. A root of "/a/" with str "b" gives
        // "/a/b", and a null root returns str unchanged.
        return (transferDataRepository.getWutsFileRootPath() ?: "") + str
    }

    /**
     * iPhone 数据包解析的路径
     */
    suspend fun getWutsFilePath(): String {
        return transferDataRepository.getWutsFilePath() ?: ""
    }
    /**
     * Wa Business 整包DB
     */
    suspend fun getWssAppDbPath(): String? {
        return transferDataRepository.getWssAppDbPath()
    }

    suspend fun isTransContacts(): Boolean {
        return transferDataRepository.isTransContacts()
    }

    suspend fun getNeedTransDataDb(): String? {
        return transferDataRepository.getNeedTransDataDb()
    }

    /**
     * 修正数据库版本
     */
    suspend fun modifyIosDbVersion(tmpPath: String) {
        // With tmpPath "/cache" and a device key "u1", this builds "/cache/u1/", and the message
        // database file name is then appended to it.
        val destDirPath = "$tmpPath/${waConnectRepository.getDeviceTransKeyUUID()}/"
        val iosMsgDbFilePath = destDirPath + getIosDataName()
        KLog.d( "modifyIosDbVersion", "start modify == $iosMsgDbFilePath")

        val iosMsgDbFile = File(iosMsgDbFilePath)
        // The update runs only on a file that already exists, so opening with CREATE_IF_NECESSARY
        // never creates a new database here.
        if (iosMsgDbFile.exists()) {
            try {
                val iosMsgDb = SQLiteDatabase.openDatabase(
                    iosMsgDbFilePath,
                    null,
                    SQLiteDatabase.CREATE_IF_NECESSARY
                )
                // Only rows whose error status is NULL are changed, to 0. Rows that already hold a
                // value stay as they are, so running this twice changes nothing more.
                try {
                    iosMsgDb.execSQL("UPDATE ZWAMESSAGE SET ZMESSAGEERRORSTATUS=0 WHERE ZMESSAGEERRORSTATUS ISNULL;")
                } finally {
                    iosMsgDb.close()
                }
                KLog.d( "modifyIosDbVersion", "end modify == $iosMsgDbFilePath")
            } catch (e: Exception) {
                // The exception is logged and then dropped, so the caller cannot tell whether the
                // update worked.
                KLog.e("end modify ios db error")
            }
        } else {
            KLog.e( "modifyIosDbVersion", "end modify == file no found")
        }
    }

    suspend fun getIosDataName(): String {
        // The file name is chosen from the transfer type at call time, and the helper methods
        // below work the same way.
        return IOSBackupDataHelper.getIosDataName(getTransType())
    }

    suspend fun getCallLogIosDataName(): String? {
        return IOSBackupDataHelper.getCallLogIosDataName(getTransType())
    }

    suspend fun getContactIosDataName(): String? {
        return IOSBackupDataHelper.getContactIosDataName(getTransType())
    }

    suspend fun getIosDataDir(): String {
        return IOSBackupDataHelper.getIosDataDir(getTransType())
    }

    suspend fun getStickerIosDataName(): String? {
        return IOSBackupDataHelper.getStickerIosDataName(getTransType())
    }

    fun getLabelsIosDataName(): String {
        // Unlike the other name getters, this one does not depend on the transfer type and does
        // not suspend.
        return IOSBackupDataHelper.getLabelsIosDataName()
    }

    fun hasStoragePermission(): Boolean {
        // The application context is passed in, so the check never holds a reference to an
        // Activity.
        return IOSBackupDataHelper.hasStoragePermission(getApplication())
    }

    suspend fun getToIosDataTimeLimit(): Int? {
        return transferDataRepository.getToIosDataTimeLimit()
    }
    /**
     * 新版本预加的数据库文件
     */
    suspend fun getMsgStoreDbPath(): String? {
        return transferDataRepository.getMsgStoreDbPath()
    }

    suspend fun saveTransResult(res: Boolean, deviceTransKeyUUID: String?) {
        transferDataRepository.saveTransResult(res, deviceTransKeyUUID ?: "")
    }

    suspend fun readTransResult(): String {
        return transferDataRepository.readTransResult()
    }
    /**
     * sve iossb包地址
     */
    suspend fun saveToAndroidIosBackupPath(iosBackDir: String) {
        transferDataRepository.saveToAndroidIosBackupPath(iosBackDir)
    }

    /**
     * Each value is a number of seconds written as minutes times 60. For example, 25 * 60 gives
     * 1500.
     */
    companion object {
        private const val TRANSFER_TIME_5m = 5 * 60
        private const val TRANSFER_TIME_10m = 10 * 60
        private const val TRANSFER_TIME_15m = 15 * 60
        private const val TRANSFER_TIME_25m = 25 * 60

        private const val TRANSFER_TIME_30m = 30 * 60
        private const val TRANSFER_TIME_35m = 35 * 60
        private const val TRANSFER_TIME_50m = 50 * 60

        private const val TRANSFER_TIME_60m = 60 * 60
        private const val TRANSFER_TIME_65m = 3300
        private const val TRANSFER_TIME_80m = 80 * 60
        private const val TRANSFER_TIME_110m = 110 * 60
        private const val TRANSFER_TIME_120m = 120 * 60
    }
}
