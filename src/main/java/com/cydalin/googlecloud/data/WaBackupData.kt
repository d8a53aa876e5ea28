/*
 * Loads a JSON list of backups from the path DriveFileUtil supplies and parses it with Gson into a
 * shared instance. It then sets each entry's phone from its name, sorts the entries newest first,
 * and turns each UTC update time into a millisecond timestamp and a display string. newInstance
 * must run before the companion lookups, because those lookups read the stored instance and fall
 * back to an empty string or -1 until it is set. hasUpdate and Backups.isSameOfLastItem compare
 * entries against the last downloaded backup time and phone held by the view model.
 */
package com.cydalin.googlecloud.data

import android.annotation.SuppressLint
import com.walogin.FileUtils
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.util.DriveFileUtil
import com.cydalin.googlecloud.util.ellipsize
import com.cydalin.logger.KLog
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.pow
import kotlinx.coroutines.delay

class WaBackupData {

    companion object {
        private const val TAG = "WaBackupData"
        /**
         * Holds the result of the latest newInstance call and is replaced on every call, including
         * with null when parsing yields nothing.
         */
        private var instance: WaBackupData? = null
        private var backupDataItem: Backups? = null
        /**
         * Passes straight through to backupDataItem; nothing in this class assigns it.
         */
        var backupData: Backups?
            get() {
                return backupDataItem
            }
            set(value) {
                backupDataItem = value
            }

        @JvmStatic
        private suspend fun checkWaBackupJsonExist(backupJsonPath: String) {
            var failedTimes = 0
            // Polls up to 11 times at 300 ms each, so it waits at most about 3.3 s and then
            // returns without error. For example, if the file appears on the third check,
            // failedTimes is 2.
            for (i in 0..10) {
                delay(300L)
                val waBackupData = File(backupJsonPath)
                if (waBackupData.exists()) {
                    //等待json文件生成完成
                    delay(300L)
                    break
                } else {
                    failedTimes++
                }
            }
            KLog.d(TAG, "convertJson2instance: failedTimes = $failedTimes")
        }

        @JvmStatic
        suspend fun newInstance(checkExist: Boolean = false): WaBackupData? {
            val backupJsonPath = DriveFileUtil.getBackupJsonPath()
            if (checkExist) {
                checkWaBackupJsonExist(backupJsonPath)
            }
            // Each later step is null-safe, so a failed parse just leaves the stored instance
            // null.
            instance = convertJson2instance(backupJsonPath)
            instance?.convertItemPhoneNumber()
            instance?.sortByDescending()
            instance?.backups?.let { reformatDate(it) }
            return instance
        }


        @JvmStatic
        private fun convertJson2instance(backupJsonPath: String): WaBackupData? {
            val jsonString = DriveFileUtil.getWaBackupDataFromJson(backupJsonPath)
            val backupDataTemp = GsonUtils.parseObject(jsonString, WaBackupData::class.java)
            KLog.d(
                TAG,
                "jsonString = ${jsonString.ellipsize(40)}" +
                        "  backupDataName = ${backupDataTemp?.backups?.getOrNull(0)?.name}"
            )
            return backupDataTemp
        }

        @SuppressLint("SimpleDateFormat")
        private fun reformatDate(backups: List<Backups>) {
            try {
                // The parser reads the update time as UTC. The display formatter has no zone set,
                // so it uses the device default.
                val format2timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                format2timestamp.timeZone = TimeZone.getTimeZone("UTC")
                val timestamp2format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                for (item in backups) {
                    try {
                        item.covertTimeStamp(format2timestamp, timestamp2format)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        KLog.e(TAG, "convertJson2instance-covertTimeStamp: $exception")
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                KLog.e(TAG, "convertJson2instance-covertTimeStamp: $exception")
            }
        }

        fun getLatestUpdateTime(phone: String): String {
            // Takes the first entry with this phone, which is the newest one once sortByDescending
            // has run.
            return instance?.backups?.find { it.phone == phone }?.updateTime ?: ""
        }

        fun getLatestUpdateTimeLong(phone: String): Long {
            return instance?.backups?.find { it.phone == phone }?.timeStamp ?: -1
        }
    }

    var backups: List<Backups>? = null


    /**
     * 排个序, 最新的排第一个
     */
    private fun sortByDescending() {
        try {
            backups?.let {
                if (it.size > 1) {
                    (it as MutableList<Backups>).sortByDescending { item -> item.updateTime }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            KLog.e(TAG, "sortByDescending: $exception")
        }
    }

    private fun convertItemPhoneNumber() {
        try {
            backups?.forEach {
                // For example, the name "a/b/123" gives "123". A name with no slash is kept whole,
                // and a null name gives a null phone.
                it.phone = it.name?.substringAfterLast("/")
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            KLog.e(TAG, "convertItemPhoneNumber: $exception")
        }
    }

    suspend fun hasUpdate(viewModel: GDCloud2IViewModel): Boolean {
        val lastDownloadSuccessBackupTime = viewModel.getLastDownloadSuccessBackupTime()
        // With no recorded download, it never reports an update.
        if (lastDownloadSuccessBackupTime.isNullOrEmpty()) {
            return false
        }
        try {
            //比对当前下载过的最新备份时间 和 进入选择界面时获取到的当前手机的最新号码备份时间
            val latestSuccessBackupPhone = viewModel.getLatestDownloadSuccessBackupPhone()
            // With no recorded phone, it compares against the first entry, which is the newest
            // after sorting.
            val latestDateTime = if (latestSuccessBackupPhone.isNullOrEmpty()) {
                backups?.get(0)?.updateTime
            } else {
                backups?.find { it.phone == latestSuccessBackupPhone }?.updateTime
            }
            KLog.d(TAG, "hasUpdate: $lastDownloadSuccessBackupTime $latestDateTime")
            // Compares the strings lexicographically. A missing entry compares against an empty
            // string, so the result is false.
            return lastDownloadSuccessBackupTime < (latestDateTime ?: "")
        } catch (e: Exception) {
            KLog.e(TAG, "hasUpdate: $lastDownloadSuccessBackupTime $e")
        }
        return false
    }


    class Backups {
        var name: String? = null
        var sizeBytes: String? = null
        var updateTime: String? = null
        var metadata: Metadata? = null
        /**
         * Stays 0 until covertTimeStamp parses updateTime into a positive value.
         */
        var timeStamp: Long = 0
        var timeStringOnItem: String? = null
        var phone: String? = null

        private var sizeAndTimeText: String? = null
        private var convertSize: String? = null

        /**
         * Computed once and cached, so later changes to sizeBytes are not reflected. Gives "-1"
         * when sizeBytes is missing or not numeric.
         */
        val size: String
            get() {
                if (convertSize == null) {
                    convertSize = convertSize()
                }
                return convertSize!!
            }
        /**
         * Returns -1 when sizeBytes is null and -2 when it is not a number.
         */
        val longSize: Long
            get() {
                return try {
                    sizeBytes?.toLong() ?: -1L
                } catch (exception: Exception) {
                    KLog.e(TAG, exception.message.toString())
                    -2
                }
            }
        val sizeAndTime: CharSequence
            get() {
                if (convertSize == null) {
                    convertSize = convertSize()
                }
                if (sizeAndTimeText == null) {
                    // Joins the formatted size and the display time. It falls back to the raw
                    // updateTime when no display string was produced. The result is cached after
                    // the first read.
                    sizeAndTimeText = convertSize + ", " + (timeStringOnItem ?: updateTime)
                }
                return sizeAndTimeText!!
            }

        val analyticsSize: String
            get() {
                val size = longSize
                return when {
                    // The thresholds are multiples of 2^30 bytes. For example, 6,000,000,000 bytes
                    // is at least 5,368,709,120 and below 10,737,418,240, so it gives "5G-10G".
                    // The error values -1 and -2 land in "0-5G".
                    size < (5 * 2.0.pow(30).toLong()) -> {
                        "0-5G"
                    }
                    size < (10 * 2.0.pow(30).toLong()) -> {
                        "5G-10G"
                    }
                    size < (20 * 2.0.pow(30).toLong()) -> {
                        "10G-20G"
                    }
                    else -> "20G+"
                }
            }

        private fun convertSize(): String {
            val bytesStr = sizeBytes
                ?: return "-1"
            val bytes = try {
                bytesStr.toLong()
            } catch (exception: Exception) {
                exception.printStackTrace()
                KLog.e(TAG, "convertSize: $bytesStr $exception")
                return "-1"
            }
            return FileUtils.fileLengthFormat(bytes)
        }

        @Throws(ParseException::class)
        fun covertTimeStamp(format2timestamp: SimpleDateFormat, timestamp2format: SimpleDateFormat) {
            // A missing update time leaves timeStamp and timeStringOnItem unchanged.
            updateTime ?: return
            // The fraction comes in microseconds; its first three digits are the milliseconds.
            val parse = format2timestamp.parse(updateTime!!.replace(Regex("(\\.\\d{3})\\d*Z$"), "$1Z"))
            // A null parse result gives 0, and no display string is produced in that case.
            timeStamp = parse?.time ?: 0
            if (timeStamp > 0) {
                timeStringOnItem = timestamp2format.format(timeStamp)
            }
        }

        suspend fun isSameOfLastItem(viewModel: GDCloud2IViewModel): Boolean {
            return try {
                // An entry without a phone or update time can never match the last download.
                if (phone == null || updateTime == null) {
                    return false
                }
                val latestSuccessBackupPhone = viewModel.getLatestDownloadSuccessBackupPhone()
                if (latestSuccessBackupPhone.isNullOrEmpty()) {
                    return false
                }
                val lastDownloadSuccessBackupTime = viewModel.getLastDownloadSuccessBackupTime()
                if (lastDownloadSuccessBackupTime.isNullOrEmpty()) {
                    return false
                }
                // All three must hold: the same phone, the exact same raw update-time string, and
                // an existing crypt file.
                latestSuccessBackupPhone == phone
                        && lastDownloadSuccessBackupTime == updateTime
                        && DriveFileUtil.cryptFileExist(viewModel.getCloudCryptSourceDir())
            } catch (exception: Exception) {
                exception.printStackTrace()
                KLog.e(TAG, "isSameOfLastItem: $exception")
                return false
            }
        }

        fun addPrefixPhone(): String {
            // A null phone yields just "+".
            return "+${phone ?: ""}"
        }

        fun is14backup(): Boolean {
            // Counts as the older kind when either encryption flag is true. Null metadata makes
            // both checks false, so the method then returns true.
            val is13backup = with(metadata) {
                val isBackupEnabled =
                    this?.encryptedBackupEnabled == true
                val isKey =
                    this?.encryptedBackupMetadata?.isPasswordOrEncryptionKeyEncrypted == true
                isBackupEnabled || isKey
            }
            return !is13backup
        }
    }

    class Metadata {
        /**
         * These flags default to false but can be null after parsing. The "== true" checks treat
         * null as false.
         */
        var encryptedBackupEnabled: Boolean? = false
        var encryptedBackupMetadata: EncryptedBackupMetadata? = null
        var chatdbSize : Long = 0
        /**
         * Builds JSON-like text by hand. The nested metadata prints through its own toString, or
         * as "null" when absent.
         */
        override fun toString(): String {
            return "{" +
                    "\"encryptedBackupEnabled\":" + encryptedBackupEnabled + "," +
                    "\"encryptedBackupMetadata\":" + encryptedBackupMetadata +
                    "}"
        }
    }

    class EncryptedBackupMetadata {
        var isEncryptionKeyEncrypted: Boolean? = false
        var isPasswordEncrypted: Boolean? = false
        var isPasswordOrEncryptionKeyEncrypted: Boolean? = false

        /**
         * Prints the three flags as JSON-like text, with null flags printed as "null".
         */
        override fun toString(): String {
            return "{" +
                    "\"isEncryptionKeyEncrypted\":" + isEncryptionKeyEncrypted + "," +
                    "\"isPasswordEncrypted\":" + isPasswordEncrypted + "," +
                    "\"isPasswordOrEncryptionKeyEncrypted\":" + isPasswordOrEncryptionKeyEncrypted +
                    "}"
        }
    }
}
