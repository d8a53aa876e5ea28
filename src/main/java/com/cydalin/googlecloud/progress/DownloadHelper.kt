/*
 * Downloads a cloud backup through the bridge, copies the phone's downloaded files into the view
 * model's crypt source directory, then reports the result to the view model. download() resets the size
 * counters, sets the enable flag and runs the copy on an IO coroutine. The copy step measures the
 * local database file, and hadDownloadFinish compares that size with the expected size.
 * stopDownload clears the flag, so a copy that has not yet started is skipped. All four fields are
 * shared by these methods, and each new download() resets them.
 */
package com.cydalin.googlecloud.progress

import android.os.SystemClock
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.data.WaBackupData
import com.cydalin.googlecloud.util.DriveAnalyticsUtil
import com.cydalin.googlecloud.util.DriveFileUtil
import com.cydalin.googlecloud.util.GoogleDiveBackupFileUtils
import com.cydalin.logger.KLog
import kotlinx.coroutines.delay
import java.io.File
import kotlin.math.abs

class DownloadHelper(val viewModel: GDCloud2IViewModel) : AbstractHelper() {
    /**
     * Set by download and cleared by stopDownload; isDownloadCancel returns its negation.
     */
    private var downloadEnable = false
    /**
     * Byte size of the local database file, written only by the copy step and reset to 0 by
     * download.
     */
    private var hadDownloadDBSize = 0L
    /**
     * Expected database size: set from download's size argument, and replaced in hadDownloadFinish
     * by any positive size read from the backup file.
     */
    internal var needDownloadDBSize = 0L

    private var downloadPhone = ""

    /**
     * Runs the copy-and-post step for a fixed phone after delaySecond seconds, so the default 1
     * waits 1000 ms.
     */
    fun testCopyFile(delaySecond: Int = 1) {
        val testPhone = "10000000000"
        viewModel.launchOnIo {
            // wait before copying the downloaded files of the test phone
            delay(delaySecond * 1000L)
            renameDownloadFile2cryptFolderAndPost(testPhone)
        }
    }

    /**
     * 刷新备份数据
     */
    fun refreshBackupData(gdViewModel: GDCloud2IViewModel) {
        viewModel.launchOnIo {
            try {
                val backupData = WaBackupData.newInstance(true)
                KLog.d(logTag, "refreshBackupData: ${backupData?.backups?.size}")
                gdViewModel.backupData.postValue(backupData)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure posts null, so observers can tell a failed refresh from one that
                // returned data.
                gdViewModel.backupData.postValue(null)
            }
        }
    }

    fun download(checkedItemPhone: String, refreshToken: Boolean, size: Long) {
        // The counters are reset even for an empty phone, which then logs an EMPTY_PHONE failure
        // and returns without setting the enable flag.
        hadDownloadDBSize = 0
        needDownloadDBSize = 0

        downloadPhone = checkedItemPhone
        KLog.e(logTag, "download: $checkedItemPhone  size: $size")
        if (checkedItemPhone.isEmpty()) {
            KLog.e(logTag, "download: checkedItemPhone is empty")
            DriveAnalyticsUtil.collectDownloadBackupFailed("EMPTY_PHONE")
            return
        }
        downloadEnable = true
        viewModel.launchOnIo {
            // The size is stored inside the coroutine, so until it runs hadDownloadFinish sees 0
            // and returns false.
            needDownloadDBSize = size
            // The bridge downloads the backup into the download folder; the copy below takes it
            // from there.
            val userJsonPath = DriveFileUtil.getUserJsonFilePath()
            if (refreshToken || needRefreshToken()) helper.AccessWhatsappGooglewc(userJsonPath)
            val code = helper.DownloadNumberWhatsappGoogle(userJsonPath, checkedItemPhone, DriveFileUtil.getDownloadPath())
            if (code != 0 && !isDownloadCancel()) {
                viewModel.setDownloadStatus(DownloadProgressStatus(DownloadProgressStatus.statusDownloadFailed, code))
            } else if (!isDownloadCancel()) {
                renameDownloadFile2cryptFolderAndPost(checkedItemPhone)
            }
        }
    }

    internal fun needRefreshToken(): Boolean {
        val driveTokenTime = this.viewModel.driveTokenTime
        // True after more than 600000 ms (10 minutes); elapsedRealtime counts from boot, so
        // driveTokenTime must use the same clock.
        return SystemClock.elapsedRealtime() - driveTokenTime > 10 * 60 * 1000
    }

    internal suspend fun renameDownloadFile2cryptFolderAndPost(checkedItemPhone: String) {
        // On failure, -103 is posted and the last-success time and phone stay unchanged. On
        // success both are recorded, with an empty time if there is no backup data, and then 0 is
        // posted.
        if (!renameDownloadFile2cryptFolder(checkedItemPhone)) {
            val downloadProgressStatus = DownloadProgressStatus(-103)
            viewModel.setDownloadStatus(downloadProgressStatus)
            return
        }
        val backupData = WaBackupData.backupData
        val updateTime = backupData?.updateTime ?: ""
        viewModel.setLastDownloadSuccessBackupTime(updateTime)
        viewModel.setLastDownloadSuccessBackupPhone(checkedItemPhone)
        val downloadProgressStatus = DownloadProgressStatus(0)
        viewModel.setDownloadStatus(downloadProgressStatus)

    }

    fun isStorageEnough(backupBean: WaBackupData.Backups): Boolean {
        val backupSize = backupBean.longSize
        // A size of zero or less counts as not enough space.
        if (backupSize <= 0) {
            KLog.e(logTag, "isStorageEnough: backupSize is error with $backupSize")
            return false
        }
        val availableStore = ToolUtil.getAvailableStore()
        val diffValue = availableStore - backupSize
        KLog.d(logTag, "isStorageEnough: availableStore = $availableStore backupSize = $backupSize diffValue = $diffValue")
        // The test is strict, so free space exactly equal to the backup size returns false.
        if (diffValue > 0) {
            return true
        } else {
            return false
        }
    }

    private suspend fun renameDownloadFile2cryptFolder(checkedItemPhone: String): Boolean {
        val srcPath = viewModel.getCloudCryptSourceDir()
        DriveFileUtil.getDownloadPath()?.let { downloadRootPath ->
            try {
                val srcFile = File(srcPath)
                // Empties the crypt source directory before the copy. Exceptions here are only
                // printed, and the copy is still attempted.
                if (srcFile.exists()) {
                    FileUtils.deleteFileFolder(srcFile)
                }
                FileUtils.createDir(srcPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The root is joined without a separator, so it must end with one: root "/x/" and
            // phone "123" give "/x/123/files".
            val destPath = downloadRootPath + checkedItemPhone + "/files"
            FileUtils.createDir(destPath)
            val srcFile = File(destPath)
            // The crypt14 file is used when it exists; otherwise the crypt15 size is read.
            if (File(destPath + "/Databases/msgstore.db.crypt14").exists()) {
                hadDownloadDBSize = FileUtils.getFileSize(destPath + "/Databases/msgstore.db.crypt14")
            } else {
                hadDownloadDBSize = FileUtils.getFileSize(destPath + "/Databases/msgstore.db.crypt15")
            }
            KLog.e(logTag, "renameDownloadFile2cryptFolder hadDownloadDBSize : $hadDownloadDBSize")

            KLog.e(logTag, "renameTo $srcFile \nto $srcPath")
            // The folder is copied, not moved, so the downloaded files stay in place.
            val renameTo = FileUtils.copyFolder(srcFile, File(srcPath))
            KLog.e(logTag, "renameDownloadFile2cryptFolder: $renameTo")
            if (renameTo) {
                DriveAnalyticsUtil.collectDownloadBackupSuccess(FileUtils.getFileSize(srcPath))
            }
            return renameTo
        }
        // Reached only when no download path is available, which returns false.
        KLog.e(logTag, "renameDownloadFile2cryptFolder: failed on getDownloadPath")
        return false
    }

    fun stopDownload() {
        KLog.e("Download", "Cancel Download is call")
        helper.CancelDownloadNumberWhatsappGoogle()
        this.downloadEnable = false
    }

    fun isDownloadCancel(): Boolean {
        return !this.downloadEnable
    }

    fun hadDownloadFinish(): Boolean {
        val cryptFileSize: Long = GoogleDiveBackupFileUtils.readBackupCryptFileSize(DriveFileUtil.getDbpath(), downloadPhone)?:0L
        KLog.d("read crypt file size: $cryptFileSize, backupData db size: $needDownloadDBSize")
        //获取到的正在下载的备份数据中，crypt数据包的总长度时，以下载界面获取的数据为准
        if(cryptFileSize > 0){
            needDownloadDBSize = cryptFileSize
        }
        KLog.e(logTag, "hadDownloadFinish: hadDownloadDBSize = $hadDownloadDBSize needDownloadDBSize = $needDownloadDBSize")
        // Finished when both sizes are positive and differ by under 100 bytes: 5000 against 5080
        // is true, but 5000 against 5100 is false.
        return needDownloadDBSize > 0 && hadDownloadDBSize > 0 && abs(hadDownloadDBSize - needDownloadDBSize) < 100
    }

}
