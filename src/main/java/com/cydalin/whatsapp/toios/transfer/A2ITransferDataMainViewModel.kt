/*
 * Gives the Android-to-iOS transfer screens one ViewModel that holds their shared state and passes
 * every other call through to the profile, connection and transfer-data repositories or to
 * IOSBackupDataHelper. The current TransType read from the profile repository chooses the folders,
 * the iOS data names and the time estimate. Transfer progress is stored in the repository rather
 * than in this object, as step flags, storage figures and JSON-encoded file-check beans, so it
 * outlives the ViewModel. Only transStepPage and localTransferDataDirPath are held in memory. Most
 * accessors are suspend functions and must be called from a coroutine.
 */
package com.cydalin.whatsapp.toios.transfer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import com.cydalin.whatsapp.toios.utils.TransferManager
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import com.cydalin.whatsapp.toios.utils.tran_save_bean.Step7cFileCheckBean
import com.cydalin.whatsapp.toios.utils.tran_save_bean.StepAllFileCheckBean
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File
import kotlinx.coroutines.flow.Flow

class A2ITransferDataMainViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Carries the page the transfer fragment should show next; being a SingleLiveEvent, each
     * posted page is meant to be delivered once rather than replayed to new observers.
     */
    val transStepPage = SingleLiveEvent<A2ITransferDataMainFragment.TransferPage>()
    private val profile: IWaProfileRepository =
        WaRepositoryProvider.profileRepository(getApplication())
    private val waConnectRepository = WaRepositoryProvider.waConnectRepository(getApplication())
    private val transferDataRepository =
        WaRepositoryProvider.transferDataRepository(getApplication())
    /**
     * Kept only in memory and set through setTransferDataPath, so it is empty again whenever a new
     * ViewModel is created.
     */
    var localTransferDataDirPath = ""
    /**
     * Time buckets used by getTransTimeByTransferSize; each value is returned as the estimate for
     * one size range.
     */
    companion object {
        private const val TRANSFER_TIME_5m = 300
        private const val TRANSFER_TIME_10m = 600
        private const val TRANSFER_TIME_15m = 900
        private const val TRANSFER_TIME_25m = 1500
        private const val TRANSFER_TIME_30m = 1800
        private const val TRANSFER_TIME_35m = 2100
        private const val TRANSFER_TIME_50m = 3000
        private const val TRANSFER_TIME_60m = 3600
        private const val TRANSFER_TIME_65m = 3300
        private const val TRANSFER_TIME_80m = 4800
        private const val TRANSFER_TIME_110m = 6600
        private const val TRANSFER_TIME_120m = 7200
    }

    /**
     * Posts rather than sets the value, so the page change reaches observers through the
     * main-thread queue whichever thread calls this.
     */
    fun changeTransferStepPage(step: A2ITransferDataMainFragment.TransferPage) {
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
     * Reads the transfer type from the repository twice; WB always qualifies, and GD qualifies
     * only when UIUtils.getTransType() also reports 1.
     */
    suspend fun isTransWB(): Boolean {
        return getTransType() == TransType.WB || (getTransType() == TransType.GD && UIUtils.getTransType() == 1)
    }

    suspend fun isOnlyTransStickerData() = transferDataRepository.isOnlyTransStickerData()

    suspend fun isNeedMergeIosData(): Boolean {
        return transferDataRepository.isNeedMergeIosData()
    }

    suspend fun saveNeedMergeIosData(isNeedMerge: Boolean) {
        transferDataRepository.saveNeedMergeIosData(isNeedMerge)
    }

    suspend fun getTransAppName(): String {
        return profile.getTransAppName()
    }

    // Estimates the transfer time from message count, media folder and database sizes
    suspend fun getTransferWillNeedTime(): Long {
        // Element 8 of the array returned by gendbcount2 for the app database is added to the byte
        // sizes below as one more term of the total.
        val messageSize = WhatsAppDBHelper.gendbcount2(getWssAppDbPath())[8]
        val mediaFileSize = FileUtils.getFolderSize(getWutsFilePath())
        val fileSize = FileUtils.getFileSize(File(getNeedTransDataDb()))
        val databaseFileSize = FileUtils.getFileSize(File(getWssAppDbPath()))
        // The sum of the four terms is the only input to the bucket lookup, so any term that grows
        // moves the estimate into a later bucket.
        val totleSize = messageSize + mediaFileSize + fileSize + databaseFileSize
        return getTransTimeByTransferSize(totleSize)
    }

    /**
     * Checks the thresholds in ascending order and returns the constant of the first range the
     * total falls below. For example, 1,200,000,000 is not below 1,073,741,824 but is below
     * 1,610,612,736, so the method returns TRANSFER_TIME_15m, which is 900. Any total of
     * 37,580,963,840 or more falls to the last branch and returns 7200.
     */
    fun getTransTimeByTransferSize(totleSize: Long): Long {
        val time = when {
            totleSize < 536870912L -> {
                TRANSFER_TIME_5m
            }
            totleSize < 1073741824L -> {
                TRANSFER_TIME_10m
            }
            totleSize < 1610612736L -> {
                TRANSFER_TIME_15m
            }
            totleSize < 2147483648L -> {
                TRANSFER_TIME_25m
            }
            totleSize < 2684354560L -> {
                TRANSFER_TIME_30m
            }
            totleSize < 3221225472L -> {
                TRANSFER_TIME_35m
            }

            // The first six thresholds rise in steps of 536,870,912; from here on the steps
            // between thresholds are wider and no longer even.
            totleSize < 6979321856L -> {
                TRANSFER_TIME_50m
            }
            totleSize < 9126805504L -> {
                TRANSFER_TIME_65m
            }
            totleSize < 9663676416L -> {
                TRANSFER_TIME_60m
            }
            totleSize < 16106127360L -> {
                TRANSFER_TIME_80m
            }
            totleSize < 37580963840L -> {
                TRANSFER_TIME_110m
            }
            else -> {
                TRANSFER_TIME_120m
            }
        }
        // Logs the total in readable form beside the chosen bucket before the Int constant is
        // widened to Long.
        KLog.d("getTransTimeByTransferSize=${FileUtils.fileLengthFormat(totleSize)}  time:$time")
        return time.toLong()
    }

    suspend fun setToIosStepFirstPath(tmpPath: String) {
        transferDataRepository.setToIosStepFirstPath(tmpPath)
    }

    suspend fun getToIosStepFirstPath() =
        transferDataRepository.getToIosStepFirstPath()

    /**
     * Every path lies under the app's own Android/data folder on the SD card root. WB, GD and GB
     * each get their own subfolder, and any other type uses the shared cydalin folder. Each
     * branch fetches the type again from the repository.
     */
    suspend fun getAppCacheDataPath(): String {
        val path = when {
            getTransType() == TransType.WB -> {
                FileUtils.getSDCardDir().absolutePath + "/Android/data/${UIUtils.getPackageName()}/cydalin/wb/"
            }
            getTransType() == TransType.GD -> {
                FileUtils.getSDCardDir().absolutePath + "/Android/data/${UIUtils.getPackageName()}/cydalin/gd/"
            }
            getTransType() == TransType.GB -> {
                FileUtils.getSDCardDir().absolutePath + "/Android/data/${UIUtils.getPackageName()}/cydalin/gb/"
            }
           else -> {
                FileUtils.getSDCardDir().absolutePath + "/Android/data/${UIUtils.getPackageName()}/cydalin/"
            }
        }
        // Creates the folder before returning it, so callers can write into the returned path at
        // once.
        FileUtils.createDir(path)
        return path
    }


    suspend fun saveIsTransFinishStep2(need: Boolean) {
        transferDataRepository.saveIsTransFinishStep2(need)
    }

    suspend fun isTransFinishStep2(): Boolean {
        return transferDataRepository.isTransFinishStep2()
    }

    suspend fun saveIsTransFinishStep3(need: Boolean) {
        transferDataRepository.saveIsTransFinishStep3(need)
    }

    suspend fun isTransFinishStep3(): Boolean {
        return transferDataRepository.isTransFinishStep3()
    }

    suspend fun isTransferChatSetting() = transferDataRepository.isTransferChatSetting()

    suspend fun getMergeToAndroidIosBackupPath() = transferDataRepository.getMergeToAndroidIosBackupPath()

    suspend fun getWallpapersParseDbPath() = transferDataRepository.getWallpapersParseDbPath()

    suspend fun getChatSettingsParseDbPath() = transferDataRepository.getChatSettingsParseDbPath()

    suspend fun isNeedTransStickerData() = transferDataRepository.isNeedTransStickerData()

    /**
     * A null path from the repository becomes an empty string, so callers must test for empty
     * rather than for null.
     */
    suspend fun getStickerParseDbPath() =
        transferDataRepository.getStickerParseDbPath() ?: ""

    suspend fun isTransContactOnly(): Boolean {
        return transferDataRepository.isTransContactOnly()
    }

    fun getContactsDbPath(): String {
        return profile.getContactsDbPath()
    }

    /**
     * When the repository has no root path, tmpPath is returned unchanged, because the null root
     * becomes an empty prefix.
     */
    suspend fun getWutsAppRootPath(tmpPath: String): String {
        return (transferDataRepository.getWutsFileRootPath() ?: "") + tmpPath
    }

    suspend fun getWutsFilePath(): String {
        return transferDataRepository.getWutsFilePath() ?: ""
    }

    suspend fun getWssAppDbPath() =
        transferDataRepository.getWssAppDbPath()

    suspend fun isTransContacts() = transferDataRepository.isTransContacts()

    suspend fun getNeedTransDataDb() =
        transferDataRepository.getNeedTransDataDb()



    /**
     * The iOS message database is expected at tmpPath/<device transfer UUID>/<iOS data name for
     * the current type>. If that file is missing, the method only logs and returns.
     */
    suspend fun modifyIosDbVersion(tmpPath: String) {
        val dir =
            "$tmpPath/${waConnectRepository.getDeviceTransKeyUUID()}/${getIosDataName()}"
        KLog.d("modifyIosDbVersion", "start modify == $dir")
        // Checking that the file exists first keeps CREATE_IF_NECESSARY from making a new empty
        // database at a missing path.
        if (File(dir).exists()) {
            try {
                // 打开该文件
                val db = SQLiteDatabase.openDatabase(dir, null, SQLiteDatabase.CREATE_IF_NECESSARY)
                try {
                    // 执行更新语句
                    db.execSQL("UPDATE ZWAMESSAGE SET ZMESSAGEERRORSTATUS=0 WHERE ZMESSAGEERRORSTATUS ISNULL;")
                } finally {
                    // 关闭打开的文件
                    db.close()
                }
                KLog.d("modifyIosDbVersion", "end modify == $dir")
            } catch (e: java.lang.Exception) {
                // Any failure while opening or updating the database is logged and not rethrown,
                // so callers cannot tell whether the rows were changed.
                KLog.e("end modify ios db error")
            }
        } else {
            KLog.e("modifyIosDbVersion", "end modify == file no found")
        }
    }

    /**
     * This name and the other iOS data names below depend on the current transfer type, except the
     * labels name, which takes no type.
     */
    suspend fun getIosDataName(): String {
        return IOSBackupDataHelper.getIosDataName(getTransType())
    }
    suspend fun getCallLogIosDataName(): String {
        return IOSBackupDataHelper.getCallLogIosDataName(getTransType())
    }
    suspend fun getContactIosDataName(): String {
        return IOSBackupDataHelper.getContactIosDataName(getTransType())
    }

    suspend fun getIosDataDir(): String {
        return IOSBackupDataHelper.getIosDataDir(getTransType())
    }

    suspend fun getStickerIosDataName(): String {
        return IOSBackupDataHelper.getStickerIosDataName(getTransType())
    }

    fun getLabelsIosDataName(): String {
        return IOSBackupDataHelper.getLabelsIosDataName()
    }

    fun hasStoragePermission(): Boolean {
        return IOSBackupDataHelper.hasStoragePermission(getApplication())
    }

    suspend fun getToIosDataTimeLimit() =
        transferDataRepository.getToIosDataTimeLimit()


    suspend fun getMsgStoreDbPath() =
        transferDataRepository.getMsgStoreDbPath()

    suspend fun saveMergeToAndTransResult(result: Boolean, deviceTransKeyUUID: String?) {
        transferDataRepository.saveMergeToAndTransResult(result, deviceTransKeyUUID ?: "")
    }

    suspend fun setStartTransTime(currentTimeMillis: Long) {
        transferDataRepository.setStartTransTime(currentTimeMillis)
    }

    /**
     * The start and transfer storage figures are stored as Long values through saveStartStore and
     * saveTransStore.
     */
    suspend fun getStartStore() = transferDataRepository.getStartStore()
    suspend fun getTransStore() = transferDataRepository.getTransStore()

    /**
     * Space the iPhone needs for this transfer: the size the transfer will write.
     */
    suspend fun getNeedSpaceSize() = getTransStore()

    suspend fun saveStartStore(needSpaces: Long) {
        return transferDataRepository.setStartStore(needSpaces)
    }

    suspend fun saveTransStore(needSpaces: Long) {
        return transferDataRepository.setTransStore(needSpaces)
    }

    suspend fun getDeviceTransKeyUUID() = waConnectRepository.getDeviceTransKeyUUID()

    suspend fun saveMergeToAndroidIosBackupPath(iosBackDir: String) {
        transferDataRepository.saveMergeToAndroidIosBackupPath(iosBackDir)
    }

    suspend fun getMergeToAndTransResult() =
        transferDataRepository.getMergeToAndTransResult()


    /**
     * Runs on the IO dispatcher and returns at once, so the deletion is not finished when this
     * call returns.
     */
    fun deleteOldFile(tmpPath: String){
        launchOnIo {
            // Once step 2 or step 3 is marked finished, the temporary data is kept and nothing is
            // deleted.
            if (isTransFinishStep2()) return@launchOnIo
            if (isTransFinishStep3()) return@launchOnIo
            // Deletes only when the path is non-empty and does not end in "tmp" or "tmp/". An
            // empty path or one naming the tmp folder itself is logged and left alone.
            if (!TextUtils.isEmpty(tmpPath) && (!tmpPath.endsWith("tmp") && !tmpPath.endsWith("tmp/"))) {
                TransferManager.deleteDirInBackGround(
                    tmpPath,
                    "TransferFailFragment"
                )
            } else {
                KLog.e("TransferFailFragment", "initView:tmpPath-- $tmpPath")
            }
        }
    }

    /**
     * Stores the bean as a JSON string; getTransferInfo7c parses that string back into the bean.
     */
    suspend fun saveTransferInfo7c(info: Step7cFileCheckBean) {
        transferDataRepository.saveTransferInfo7c(GsonUtils.toJSONString(info))
    }

    /**
     * Returns a default-constructed bean if the stored JSON is missing, fails to parse or makes
     * the parser return null, so callers always get a non-null bean.
     */
    suspend fun getTransferInfo7c(): Step7cFileCheckBean {
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            return GsonUtils.parseObject(transferDataRepository.getTransferInfo7c(),Step7cFileCheckBean::class.java) ?: Step7cFileCheckBean()
        }catch (e: Exception){
            return Step7cFileCheckBean()
        }
    }

    /**
     * Works like the 7c pair above, serializing the bean to JSON for the repository.
     */
    suspend fun saveTransferInfoAll(info: StepAllFileCheckBean) {
        transferDataRepository.saveTransferInfoAll(GsonUtils.toJSONString(info))
    }

    /**
     * As with getTransferInfo7c, a null result or any parsing exception yields a fresh default
     * bean in place of an error.
     */
    suspend fun getTransferInfoAll(): StepAllFileCheckBean {
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            return GsonUtils.parseObject(transferDataRepository.getTransferInfoAll(),StepAllFileCheckBean::class.java) ?: StepAllFileCheckBean()
        }catch (e: Exception){
            return StepAllFileCheckBean()
        }
    }

    suspend fun saveIsClickUserQuestionnaireDialog(isClick: Boolean) {
        return transferDataRepository.saveIsClickUserQuestionnaireDialog(isClick)
    }

    /**
     * Only updates the in-memory field; nothing is written to the repository, so the path does not
     * survive the ViewModel.
     */
    fun setTransferDataPath(tmpPath: String) {
        localTransferDataDirPath = tmpPath
    }

    suspend fun isNeedTransCallLogData() = transferDataRepository.isNeedTransCallLogData()


}
