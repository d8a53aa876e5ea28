/*
 * Keeps the state of a data transfer between runs of the process: storage sizes, file and database
 * paths, step and option flags, start times, result strings and retry counters, all in one
 * Preferences DataStore behind ITransferDataSource. Each setter opens a DataStore edit transaction
 * and hands the mutable preferences to a per-key extension function. Each getter takes the first
 * snapshot of the data flow through a matching extension and falls back to a fixed default when no
 * value comes back. No state is held in memory, so a value read after a completed set is the new
 * one, and values survive a restart. A few getters combine keys: the device version has a backup
 * key, the merge flag also honours the sticker-only flag, and the transfer database path falls
 * back to the message-store path.
 */
package com.cydalin.wa.data.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.repository.transfer.ITransferDataSource
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds only the Context, and every value lives in the shared DataStore. Separate instances
 * therefore read and write the same data, and a value saved through one instance is visible
 * through another once its edit has returned.
 */
class TransferDataSource(
    private val context: Context,
) : ITransferDataSource {
    companion object {
        /**
         * The preferencesDataStore delegate gives one DataStore per process for this file name.
         * Keeping it in the companion means every instance reuses it; the library rejects two
         * active DataStores on the same file in one process.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "TransferDataSource")
    }


    // 扫描存储
    override suspend fun getGuideStore(): Long = context.dataStore
        .data
        .guideStoreFlow()
        .firstOrNull() ?: 0

    /**
     * edit runs the lambda as one atomic transaction and suspends until the change is written. A
     * getGuideStore call made after this returns sees the new value; if nothing was ever saved it
     * reads 0.
     */
    override suspend fun setGuideStore(store: Long) {
        context.dataStore
            .edit {
                it.guideStoreEdit(store)
            }
    }

    // 选择存储
    override suspend fun getSelectStore(): Long = context.dataStore
        .data
        .selectStoreFlow()
        .firstOrNull() ?: 0

    /**
     * Same write path as the scan size, under its own key. The four size values are independent,
     * and nothing here keeps them consistent with one another.
     */
    override suspend fun setSelectStore(store: Long) {
        context.dataStore
            .edit {
                it.selectStoreEdit(store)
            }
    }

    // 可用
    override suspend fun getStartStore(): Long = context.dataStore
        .data
        .startStoreFlow()
        .firstOrNull() ?: 0

    override suspend fun setStartStore(store: Long) {
        context.dataStore
            .edit {
                it.startStoreEdit(store)
            }
    }

    // 已转移
    override suspend fun getTransStore(): Long = context.dataStore
        .data
        .transStoreFlow()
        .firstOrNull() ?: 0

    /**
     * The transferred size is written on its own, so it can run ahead of or behind the available
     * size depending on the order in which callers save them.
     */
    override suspend fun setTransStore(store: Long) {
        context.dataStore
            .edit {
                it.transStoreEdit(store)
            }
    }

    // 安卓到ios 是否解析和转移成功
    override suspend fun saveTransStatus(isTransSuccess: Boolean) {
        // Records whether parsing and transfer finished, and getIsTransSuccess reads the flag
        // back.
        context.dataStore
            .edit {
                it.transStatusEdit(isTransSuccess)
            }
    }

    /**
     * Defaults to false, so a status that was never saved reads the same as a failed one.
     */
    override suspend fun getIsTransSuccess(): Boolean = context.dataStore
        .data
        .isTransSuccessFlow()
        .firstOrNull() ?: false

    //保存wuts文件路径
    override suspend fun saveWutsFilePath(path: String) {
        // The path is logged before the edit starts, so a log line appears even if the write then
        // throws.
        KLog.e(
            "saveWutsFilePath", "saveWutsFilePath: $path"
        )
        context.dataStore
            .edit {
                it.wutsFilePathEdit(path)
            }
    }

    /**
     * An empty string means no path has been saved, and callers must treat "" as absent rather
     * than as a real path.
     */
    override suspend fun getWutsFilePath(): String = context.dataStore
        .data
        .wutsFilePathFlow()
        .firstOrNull() ?: ""

    //保存wuts文件解压后的文件夹路径
    override suspend fun saveWutsFileRootPath(path: String) {
        KLog.d(
            "saveWutsFileRootPath", "saveWutsFileRootPath: $path"
        )
        context.dataStore
            .edit {
                it.wutsFileRootPathEdit(path)
            }
    }

    override suspend fun getWutsFileRootPath(): String = context.dataStore
        .data
        .wutsFileRootPathFlow()
        .firstOrNull() ?: ""

    //保存解析成功后数据库rootPath 绝对路径
    override suspend fun saveMsgStoreDbPath(path: String) {
        KLog.e(
            "saveMsgStoreDbPath", "saveMsgStoreDbPath: $path"
        )
        context.dataStore
            .edit {
                it.msgStoreDbPathEdit(path)
            }
    }

    /**
     * Besides its own callers, this value is the fallback that getNeedTransDataDb returns when no
     * transfer database path is stored.
     */
    override suspend fun getMsgStoreDbPath(): String =
        context.dataStore
            .data
            .msgStoreDbPathFlow()
            .firstOrNull() ?: ""

    // 保存 WssApp 数据库完整路径
    override suspend fun saveWssAppDbPath(path: String) {
        KLog.e(
            "saveWssAppDbPath", "saveWssAppDbPath: $path"
        )
        context.dataStore
            .edit {
                it.wssAppDbPathEdit(path)
            }
    }

    override suspend fun getWssAppDbPath(): String =
        context.dataStore
            .data
            .wssAppDbPathFlow()
            .firstOrNull() ?: ""

    // 保存备份文件转移结果
    override suspend fun saveTransResult(resultBoolen: Boolean, keyUuid: String) {

        // TextUtils.isEmpty treats both null and "" as empty, so an empty uuid leaves whatever
        // uuid was saved before under that key. The combined result string below still records the
        // empty uuid.
        if (!TextUtils.isEmpty(keyUuid)) {
            context.dataStore
                .edit {
                    it.transKeyUuidEdit(keyUuid)
                }
        }

        // 结果格式为 "结果,uuid"
        val formatTransResult = "$resultBoolen,$keyUuid"
        // This is a second transaction, separate from the uuid write above, so a reader between
        // the two can see the new uuid with the old result. Example: true with "a1b2" is stored as
        // "true,a1b2", and false with "" is stored as "false,".
        context.dataStore
            .edit {
                it.transResultEdit(formatTransResult)
            }
    }

    // 读取备份文件转移结果
    override suspend fun readTransResult(): String =
        context.dataStore
            .data
            .readTransResultFlow()
            .firstOrNull() ?: "-1"

    // 保存设备当前的WhatsApp版本
    override suspend fun saveDeviceVersion(deviceVersion: Int) {
        // The primary and backup keys are written in two transactions, primary first. Both always
        // receive the same number, so a later read that finds the primary missing can still
        // recover it from the backup.
        context.dataStore
            .edit {
                it.deviceVersionEdit(deviceVersion)
            }
        // 设置后台安全的版本数据返回，下次如果设备版本没有获取到就从这里兜底
        context.dataStore
            .edit {
                it.deviceVersionCheckEdit(deviceVersion)
            }
    }

    // 获取设备当前的WhatsApp版本
    override suspend fun getDeviceVersion(): Int {
        // 先从正常的地方取数据
        var deviceVersion = context.dataStore
            .data
            .deviceVersionFlow()
            .firstOrNull() ?: 0
        // 如果没有就到兜底的地方去拿
        if (deviceVersion == 0) {
            // Reached when the primary read gives 0, whether the key is missing or 0 was stored.
            // Example: primary absent and backup 231 returns 231; both absent returns 0.
            deviceVersion = context.dataStore
                .data
                .deviceVersionFallbackFlow()
                .firstOrNull() ?: 0
        }

        // 0 is the only "unknown" value, so callers cannot tell a stored 0 from no data.
        return deviceVersion
    }

    // 保存ios数据库路径
    override suspend fun saveIOSDbPath(path: String) {
        KLog.e(
            "toAndroidIOSDbPath", "saveIOSDbPath: $path"
        )
        context.dataStore
            .edit {
                it.iosDbPathEdit(path)
            }
    }

    override suspend fun getIOSDbPath(): String = context.dataStore
        .data
        .iosDbPathFlow()
        .firstOrNull() ?: ""

    // 设置是否已建立连接（与App连接）
    override suspend fun setIsConnected(isConnected: Boolean) {
        // Stored with no expiry, so the flag stays true across restarts until a caller writes
        // false.
        context.dataStore
            .edit {
                it.isConnectedEdit(isConnected)
            }
    }

    // 获取是否已建立连接（与App连接）
    override suspend fun getIsConnected(): Boolean = context.dataStore
        .data
        .isConnectedFlow()
        .firstOrNull() ?: false

    // 设置开始清理的时间
    override suspend fun setStartClearTime(clearTime: Long) {
        // The clear, transfer and parse start times are stored exactly as passed. The getters
        // return 0 when unset, so any elapsed-time sum a caller makes from an unset start is
        // measured from 0.
        context.dataStore
            .edit {
                it.startClearTimeEdit(clearTime)
            }
    }

    // 获取开始清理的时间
    override suspend fun getStartClearTime(): Long = context.dataStore
        .data
        .startClearTimeFlow()
        .firstOrNull() ?: 0

    // 设置开始转移时间
    override suspend fun setStartTransTime(connectTime: Long) {
        context.dataStore
            .edit {
                it.startTransTimeEdit(connectTime)
            }
    }

    // 获取开始转移时间
    override suspend fun getStartTransTime(): Long = context.dataStore
        .data
        .startTransTimeFlow()
        .firstOrNull() ?: 0

    // 设置开始解析时间
    override suspend fun setStartParseTime(startParseTime: Long) {
        context.dataStore
            .edit {
                it.startParseTimeEdit(startParseTime)
            }
    }

    // 获取开始解析时间
    override suspend fun getStartParseTime(): Long = context.dataStore
        .data
        .startParseTimeFlow()
        .firstOrNull() ?: 0

    // 设置是否是安卓到ios
    override suspend fun setIsToIos(toIos: Boolean) {
        // Unlike the other flags, the isToIos getter defaults to true, so until a caller saves a
        // direction the transfer is treated as Android to iOS.
        context.dataStore
            .edit {
                it.isToIosEdit(toIos)
            }
    }

    // 是否是安卓到ios
    override suspend fun isToIos(): Boolean = context.dataStore
        .data
        .isToIosFlow()
        .firstOrNull() ?: true


    // 保存是否已授权存储权限
    override suspend fun saveHasStoragePermission(hasPermission: Boolean) {
        // Stores a cached answer only; reading it back does not query the system's actual
        // permission state.
        context.dataStore
            .edit {
                it.hasStoragePermissionEdit(hasPermission)
            }
    }


    // 是否授权了存储权限
    override suspend fun hasStoragePermission(): Boolean = context.dataStore
        .data
        .hasStoragePermissionFlow()
        .firstOrNull() ?: false


// 保存开始Whatsapp的crypt文件解析时间
    override suspend fun setWhatsAppCryptTime(startParseTime: Long) {
        context.dataStore
            .edit {
                it.whatsAppCryptTimeEdit(startParseTime)
            }
    }

    // 获取开始Whatsapp的crypt文件解析时间
    override suspend fun getWhatsAppCryptTime(): Long = context.dataStore
        .data
        .whatsAppCryptTimeFlow()
        .firstOrNull() ?: 0

    // 保存转移第2步是否已成功
    override suspend fun saveIsTransFinishStep2(finish: Boolean) {
        // The step 2 and step 3 flags are separate keys, and nothing here forces step 3 to be set
        // only after step 2.
        context.dataStore
            .edit {
                it.isTransFinishStep2Edit(finish)
            }
    }

    // 转移第2步是否已成功
    override suspend fun isTransFinishStep2(): Boolean = context.dataStore
        .data
        .isTransFinishStep2Flow()
        .firstOrNull() ?: false

    // 保存转移第3步是否已成功
    override suspend fun saveIsTransFinishStep3(finish: Boolean) {
        context.dataStore
            .edit {
                it.isTransFinishStep3Edit(finish)
            }
    }

    // 转移第3步是否已成功
    override suspend fun isTransFinishStep3(): Boolean = context.dataStore
        .data
        .isTransFinishStep3Flow()
        .firstOrNull() ?: false

    // 记录从首页开始转移的第一步骤
    override suspend fun setToIosStepFirstPath(path: String) {
        // Stored verbatim; the getter returns "" when no first step was recorded.
        context.dataStore
            .edit {
                it.toIosStepFirstPathEdit(path)
            }
    }

    // 获取从首页开始转移的第一步骤
    override suspend fun getToIosStepFirstPath(): String =
        context.dataStore
            .data
            .toIosStepFirstPathFlow()
            .firstOrNull() ?: ""


    // 将安卓的备份文件转移到ios
    override suspend fun saveToAndroidIosBackupPath(path: String) {
        KLog.e(
            "saveToAndroidIosBackupPath", "ios backup: $path"
        )
        context.dataStore
            .edit {
                it.toAndroidIosBackupPathEdit(path)
            }
    }

    override suspend fun getToAndroidIosBackupPath(): String =
        context.dataStore
            .data
            .toAndroidIosBackupPathFlow()
            .firstOrNull() ?: ""


    /**
     * Stored as given. getTransType reads it back as 0 when unset.
     */
    override suspend fun saveTransType(type: Int) {
        context.dataStore
            .edit {
                it.transTypeEdit(type)
            }
    }

    /**
     * True only when the stored type is exactly 1. Example: unset gives 0 and returns false; 1
     * returns true; 2 returns false.
     */
    override suspend fun isTransBusinessBoolean(): Boolean = getTransType() == 1


    override suspend fun getTransType(): Int = context.dataStore
        .data
        .transTypeFlow()
        .firstOrNull() ?: 0

    // 将安卓的备份文件转移到ios
    override suspend fun saveToIosCryptBackupPath(path: String) {
        KLog.e(
            "saveToIosCryptBackupPath", "ios backup: $path"
        )
        context.dataStore
            .edit {
                it.toIosCryptBackupPathEdit(path)
            }
    }

    override suspend fun getToIosCryptBackupPath(): String =
        context.dataStore
            .data
            .toIosCryptBackupPathFlow()
            .firstOrNull() ?: ""

    override suspend fun saveNeedMergeIosData(need: Boolean) {
        context.dataStore
            .edit {
                it.needMergeIosDataEdit(need)
            }
    }

    /**
     * Reads two separate keys one after the other. The result is true when either the merge flag
     * or the sticker-only flag is set.
     */
    override suspend fun isNeedMergeIosData(): Boolean {
        val isNeedMergeIosData = context.dataStore
            .data
            .isNeedMergeIosDataFlow()
            .firstOrNull() ?: false

        // Returning early skips the second DataStore read when the merge flag alone decides the
        // answer.
        if (isNeedMergeIosData) return true
        // 只转贴纸数据时也需要合并
        if (isOnlyTransStickerData()) return true
        // Reached only when both flags are false or unset.
        return false
    }


    /**
     * The annotation only silences a lint check and has no effect at run time.
     */
    @SuppressLint("SuspiciousIndentation")
    override suspend fun saveMergeToAndTransResult(resultBoolen: Boolean, keyUuid: String) {
        // 结果格式为 "结果,uuid"
        val formatTransResult = "$resultBoolen,$keyUuid"
        // Uses the same "result,uuid" format as saveTransResult, but in a single transaction with
        // no separate uuid key. Example: false with "x9" is stored as "false,x9".
        context.dataStore
            .edit {
                it.mergeToAndTransResultEdit(formatTransResult)
            }
    }

    /**
     * "-1" means never saved; it has no comma, so a caller splitting on "," gets one part instead
     * of two.
     */
    override suspend fun getMergeToAndTransResult(): String =
        context.dataStore
            .data
            .mergeToAndTransResultFlow()
            .firstOrNull() ?: "-1"

    /**
     * The plain transfer backup path lives under a different key, so setting this one does not
     * change that one.
     */
    override suspend fun saveMergeToAndroidIosBackupPath(path: String) {
        context.dataStore
            .edit {
                it.mergeToAndroidIosBackupPathEdit(path)
            }
    }

    override suspend fun getMergeToAndroidIosBackupPath(): String =
        context.dataStore
            .data
            .mergeToAndroidIosBackupPathFlow()
            .firstOrNull() ?: ""

    /**
     * Stored as a Float exactly as passed, with no range check here.
     */
    override suspend fun saveMergeBattery(battery: Float) {
        context.dataStore
            .edit {
                it.mergeBatteryEdit(battery)
            }
    }

    /**
     * Returns 0.0F when nothing was saved, which reads the same as a stored empty battery.
     */
    override suspend fun getMergeBattery(): Float =
        context.dataStore
            .data
            .mergeBatteryFlow()
            .firstOrNull() ?: 0.0F

    /**
     * Whatever string is saved here takes priority over the message-store path in
     * getNeedTransDataDb.
     */
    override suspend fun saveNeedTransDataDb(dbPath: String) {
        context.dataStore
            .edit {
                it.needTransDataDbEdit(dbPath)
            }
    }

    /**
     * Resolves the database to use: the explicit transfer path if one is stored, otherwise the
     * message-store path.
     */
    override suspend fun getNeedTransDataDb(): String {
        val needTransDataDb = context.dataStore
            .data
            .needTransDataDbFlow()
            .firstOrNull()

        // isEmpty covers both a null read and a stored "", so either case drops through to the
        // fallback.
        if (!TextUtils.isEmpty(needTransDataDb)) {
            // The elvis operator only satisfies the nullable type; the branch is entered only for
            // a non-empty value.
            return needTransDataDb ?: ""
        }

        // When both keys are unset the result is "", because getMsgStoreDbPath defaults to "".
        return getMsgStoreDbPath()
    }

    override suspend fun saveToAndroidVersion(versions: String) {
        context.dataStore
            .edit {
                it.toAndroidVersionEdit(versions)
            }
    }

    override suspend fun getToAndroidVersion(): String =
        context.dataStore
            .data
            .toAndroidVersionFlow()
            .firstOrNull() ?: ""

    /**
     * selectTimeTag is stored as a raw Int. The getter returns 0 when unset, so 0 also stands for
     * "no selection saved".
     */
    override suspend fun saveToIosDataTimeLimit(selectTimeTag: Int) {
        context.dataStore
            .edit {
                it.toIosDataTimeLimitEdit(selectTimeTag)
            }
    }

    override suspend fun getToIosDataTimeLimit(): Int =
        context.dataStore
            .data
            .toIosDataTimeLimitFlow()
            .firstOrNull() ?: 0

    /**
     * The sticker, wallpaper and chat-settings database paths are three independent keys, each
     * read back as "" when unset.
     */
    override suspend fun saveStickerParseDbPath(path: String) {
        context.dataStore
            .edit {
                it.stickerParseDbPathEdit(path)
            }
    }

    override suspend fun getStickerParseDbPath(): String =
        context.dataStore
            .data
            .stickerParseDbPathFlow()
            .firstOrNull() ?: ""

    override suspend fun saveWallpapersParseDbPath(path: String) {
        context.dataStore
            .edit {
                it.wallpapersParseDbPathEdit(path)
            }
    }

    override suspend fun getWallpapersParseDbPath(): String =
        context.dataStore
            .data
            .wallpapersParseDbPathFlow()
            .firstOrNull() ?: ""

    override suspend fun saveChatSettingsParseDbPath(path: String) {
        context.dataStore
            .edit {
                it.chatSettingsParseDbPathEdit(path)
            }
    }

    override suspend fun getChatSettingsParseDbPath(): String =
        context.dataStore
            .data
            .chatSettingsParseDbPathFlow()
            .firstOrNull() ?: ""

    /**
     * Independent of the sticker-only flag below. Setting one does not set the other.
     */
    override suspend fun saveNeedTransStickerData(need: Boolean) {
        context.dataStore
            .edit {
                it.needTransStickerDataEdit(need)
            }
    }

    override suspend fun isNeedTransStickerData(): Boolean = context.dataStore
        .data
        .isNeedTransStickerDataFlow()
        .firstOrNull() ?: false

    /**
     * Besides its own getter, this flag makes isNeedMergeIosData return true even when the merge
     * flag is false.
     */
    override suspend fun saveOnlyTransStickerData(only: Boolean) {
        context.dataStore
            .edit {
                it.onlyTransStickerDataEdit(only)
            }
    }

    override suspend fun isOnlyTransStickerData(): Boolean =
        context.dataStore
            .data
            .isOnlyTransStickerDataFlow()
            .firstOrNull() ?: false

    /**
     * The parameter is named show but is stored as the first-entry flag; the getter returns false
     * when unset.
     */
    override suspend fun saveIsFirstInToCrypt15(show: Boolean) {
        context.dataStore
            .edit {
                it.isFirstInToCrypt15Edit(show)
            }
    }

    override suspend fun isFirstInToCrypt15(): Boolean =
        context.dataStore
            .data
            .isFirstInToCrypt15Flow()
            .firstOrNull() ?: false

    override suspend fun saveIsTransContacts(trans: Boolean) {
        context.dataStore
            .edit {
                it.isTransContactsEdit(trans)
            }
    }

    override suspend fun isTransContacts(): Boolean =
        context.dataStore
            .data
            .isTransContactsFlow()
            .firstOrNull() ?: false

    /**
     * Persisted so the choice survives restarts, and the getter returns false until a caller saves
     * true.
     */
    override suspend fun saveIsClickUserQuestionnaireDialog(isClick: Boolean) {
        context.dataStore
            .edit {
                it.isClickUserQuestionnaireDialogEdit(isClick)
            }
    }

    override suspend fun isClickUserQuestionnaireDialog(): Boolean =
        context.dataStore
            .data
            .isClickUserQuestionnaireDialogFlow()
            .firstOrNull() ?: false

    override suspend fun saveIsTransContactOnly(only: Boolean) {
        context.dataStore
            .edit {
                it.isTransContactOnlyEdit(only)
            }
    }

    override suspend fun isTransContactOnly(): Boolean =
        context.dataStore
            .data
            .isTransContactOnlyFlow()
            .firstOrNull() ?: false

    override suspend fun saveIsTransferChatSetting(need: Boolean) {
        context.dataStore
            .edit {
                it.isTransferChatSettingEdit(need)
            }
    }

    override suspend fun isTransferChatSetting(): Boolean =
        context.dataStore
            .data
            .isTransferChatSettingFlow()
            .firstOrNull() ?: false


    /**
     * Stored as passed, in whatever clock units the caller uses.
     */
    override suspend fun saveBuyDialogChristmasTime(time: Long) {
        context.dataStore
            .edit {
                it.buyDialogChristmasTimeEdit(time)
            }
    }

    /**
     * -1L stands for never saved, so callers can tell "not yet shown" apart from any real time.
     */
    override suspend fun getBuyDialogChristmasTime(): Long =
        context.dataStore
            .data
            .buyDialogChristmasTimeFlow()
            .firstOrNull() ?: -1L


    /**
     * The phone number is passed into the extension along with the time, so each number gets its
     * own stored value. Saving for one number does not change another's.
     */
    override suspend fun savePhoneCodeSendSuccessTime(phoneNumber: String, time: Long) {
        context.dataStore
            .edit {
                it.phoneCodeSendSuccessTimeEdit(phoneNumber, time)
            }
    }

    /**
     * Returns -1L for a number with no recorded send, including any number that was never saved.
     */
    override suspend fun getPhoneCodeSendSuccessTime(phoneNumber: String): Long =
        context.dataStore
            .data
            .phoneCodeSendSuccessTimeFlow(phoneNumber)
            .firstOrNull() ?: -1L

    // 保存开始Whatsapp的加密备份文件解析时间
    override suspend fun setWhatsAppCryptTimeWithLogin(startParseTime: Long) {
        // Kept apart from the plain crypt time key, so setting one leaves the other unchanged.
        context.dataStore
            .edit {
                it.whatsAppCryptTimeWithLoginEdit(startParseTime)
            }
    }

    // 获取开始Whatsapp加密备份文件解析时间
    override suspend fun getWhatsAppCryptTimeWithLogin(): Long = context.dataStore
        .data
        .whatsAppCryptTimeWithLoginFlow()
        .firstOrNull() ?: 0

    // 保存15版本获取不到备份密码需要等待的时间
    override suspend fun setWhatsAppCrypt15PswErrorWaitTime(waitTime: Long) {
        // The wait time is stored as given; the getter returns 0L when unset, meaning no wait.
        context.dataStore
            .edit {
                it.whatsAppCrypt15PswErrorWaitTimeEdit(waitTime)
            }
    }

    override suspend fun getWhatsAppCrypt15PswErrorWaitTime(): Long {
        return context.dataStore
            .data
            .whatsAppCrypt15PswErrorWaitTimeFlow()
            .firstOrNull() ?: 0L
    }

    /**
     * The parameter is named deviceVersion but is stored as the download error count. Nothing here
     * increments the count, so a caller reads it, adds to it and saves it back in two steps.
     */
    override suspend fun saveWhatsAppCrypt15PswDownloadErrorSum(deviceVersion: Int) {
        context.dataStore
            .edit {
                it.whatsAppCrypt15PswDownloadErrorSumEdit(deviceVersion)
            }
    }

    override suspend fun getWhatsAppCrypt15PswDownloadErrorSum(): Int {
        return context.dataStore
            .data
            .whatsAppCrypt15PswDownloadErrorSumFlow()
            .firstOrNull() ?: 0
    }

    /**
     * Same pattern as the download error count, under its own key, and it reads 0 when unset.
     */
    override suspend fun saveWhatsAppCrypt15PswErrorSum(deviceVersion: Int) {
        context.dataStore
            .edit {
                it.whatsAppCrypt15PswErrorSumEdit(deviceVersion)
            }
    }

    override suspend fun getWhatsAppCrypt15PswErrorSum(): Int {
        return context.dataStore
            .data
            .whatsAppCrypt15PswErrorSumFlow()
            .firstOrNull() ?: 0
    }


    /**
     * Stored as passed, and read back by getBuyDialogIPhone15Time.
     */
    override suspend fun saveBuyDialogIPhone15Time(time: Long) {
        context.dataStore
            .edit {
                it.buyDialogIPhone15TimeEdit(time)
            }
    }

    /**
     * When unset, this returns the current wall-clock time rather than a sentinel, so a
     * never-saved value looks as if it was saved just now.
     */
    override suspend fun getBuyDialogIPhone15Time(): Long =
        context.dataStore
            .data
            .buyDialogIPhone15TimeFlow()
            .firstOrNull() ?: System.currentTimeMillis()

    /**
     * The time is kept as a String exactly as passed and returned as "" when unset; no parsing
     * happens here.
     */
    override suspend fun getLastDownloadSuccessBackupTime(): String =
        context.dataStore
            .data
            .lastDownloadSuccessBackupTimeFlow()
            .firstOrNull() ?: ""

    override suspend fun setLastDownloadSuccessBackupTime(time: String) {
        context.dataStore
            .edit {
                it.lastDownloadSuccessBackupTimeEdit(time)
            }
    }

    /**
     * Stored verbatim; getLatestDownloadSuccessBackupPhone reads it back as "" when unset.
     */
    override suspend fun setLastDownloadSuccessBackupPhone(checkedItemPhone: String) {
        context.dataStore
            .edit {
                it.lastDownloadSuccessBackupPhoneEdit(checkedItemPhone)
            }
    }

    override suspend fun getLatestDownloadSuccessBackupPhone(): String = context.dataStore
        .data
        .latestDownloadSuccessBackupPhoneFlow()
        .firstOrNull() ?: ""

    /**
     * The default is the current elapsedRealtime, so a caller that subtracts the stored value from
     * elapsedRealtime gets about 0 when nothing was saved.
     */
    override suspend fun getDriveTokenTime(): Long  = context.dataStore
        .data
        .driveTokenTimeFlow()
        .firstOrNull() ?: SystemClock.elapsedRealtime()

    /**
     * Expects a SystemClock.elapsedRealtime reading, the same clock used for the default above.
     */
    override suspend fun setDriveTokenTime(elapsedRealtime: Long) {
        context.dataStore
            .edit {
                it.driveTokenTimeEdit(elapsedRealtime)
            }
    }

    // 保存是否需要转移通话记录数据
    override suspend fun saveNeedTransCallLogData(need: Boolean) {
        // The getter returns false until a caller saves true.
        context.dataStore
            .edit {
                it.needTransCallLogDataEdit(need)
            }
    }

    override suspend fun isNeedTransCallLogData(): Boolean =context.dataStore
        .data
        .isNeedTransCallLogDataFlow()
        .firstOrNull() ?: false

    /**
     * The info string is stored verbatim, and an empty read comes back as "".
     */
    override suspend fun saveTransferInfo7c(info: String) {
        context.dataStore
            .edit {
                it.transferInfo7cEdit(info)
            }
    }

    override suspend fun getTransferInfo7c(): String = context.dataStore
        .data
        .transferInfo7cFlow()
        .firstOrNull() ?: ""

    /**
     * Kept under its own key, separate from the value above.
     */
    override suspend fun saveTransferInfoAll(info: String) {
        context.dataStore
            .edit {
                it.transferInfoAllEdit(info)
            }
    }

    override suspend fun getTransferInfoAll(): String = context.dataStore
        .data
        .transferInfoAllFlow()
        .firstOrNull() ?: ""

    /**
     * Stored verbatim; getMsgDbInfoData returns "" when nothing was saved.
     */
    override suspend fun saveMsgDbInfoData(info: String) {
        context.dataStore
            .edit {
                it.msgDbInfoDataEdit(info)
            }
    }

    override suspend fun getMsgDbInfoData(): String = context.dataStore
        .data
        .msgDbInfoDataFlow()
        .firstOrNull() ?: ""


}
