/*
 * Finds the newest backup folder of the iOS kind on device storage and reports its database file
 * path to the UI. findLastBackup runs on an IO coroutine. On API 30 and above, with neither a new
 * folder URI nor all-files access, it hands off to callUriPermissionIntent, which emits on
 * needCallPermission. Otherwise checkHasBackupData gathers candidate folders from up to three
 * "iosback/" roots through findBackupByDir, keeps the most recently modified one, stores the user
 * name and path in the transfer repository, and posts the result to mBackupPath. An empty string
 * means nothing qualified.
 */
package com.cydalin.whatsapp.toandroid

import android.app.Application
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class I2AFindBackupViewModel(application: Application) : AndroidViewModel(application) {

    private val profile: IWaProfileRepository =
        WaRepositoryProvider.profileRepository(application)

    private val transferDataRepository: TransferDataRepository =
        WaRepositoryProvider.transferDataRepository(application)

    /**
     * Emits one path per completed scan: "<folder>/<data name>" for the chosen folder, or "" when
     * no candidate was found.
     */
    val mBackupPath = SingleLiveEvent<String>()

    /**
     * Carries the request tag given to callUriPermissionIntent ("app_new_uri" from
     * findLastBackup), so the observer can start the matching permission flow.
     */
    var needCallPermission = SingleLiveEvent<String>()

    fun findLastBackup() {
        launchOnIo {
            val newUri = DocumentFileHelper.getNewWhatsAppUri(
                getApplication<Application>(),
                profile.getTransAppPackageName(),
                profile.getTransAppName()
            )
            // Without a folder URI or all-files access, the roots cannot be listed, so the scan is
            // skipped and mBackupPath receives nothing on this run.
            if (Build.VERSION.SDK_INT >= 30 && newUri == null && !Environment.isExternalStorageManager()) {
                callUriPermissionIntent("app_new_uri")
                return@launchOnIo
            }
            val path = checkHasBackupData()
            withContext(Dispatchers.Main) {
                mBackupPath.postValue(path)
            }
        }
    }

    /**
     * Returns the newest candidate's data file path, or "". When a user name can be derived, it
     * also saves that name and the path before returning.
     */
    private suspend fun checkHasBackupData(): String {
        var backupDir = ""
        val backDirList: ArrayList<String> = ArrayList()
        val androidIOSBackupDir =
            FileUtils.getAppCacheDataPath(profile.getTransType().type) + "iosback/"
        val iosBackDir1 = findBackupByDir(androidIOSBackupDir)
        val androidStorageRunDir =
            FileUtils.getToAndStorageRunFilesDir(profile.getTransType().type) + "iosback/"
        val iosBackDir2 = findBackupByDir(androidStorageRunDir)
        backDirList.addAll(iosBackDir1)
        backDirList.addAll(iosBackDir2)

        // The third root is checked only with storage permission. It is the run-files dir with the
        // "Android/media/<package>/" segment cut out. For example, "/s/Android/media/<package>/r/"
        // becomes "/s/r/".
        if (IOSBackupDataHelper.hasStoragePermission(getApplication<Application>().applicationContext)) {
            var dir =
                FileUtils.getToAndStorageRunFilesDir(profile.getTransType().type)
            dir =
                dir.replace(
                    "Android/media/" + getApplication<Application>().packageName + "/",
                    ""
                )
            val androidStorageDir = dir + "iosback/"
            val iosBackDir3 = this.findBackupByDir(androidStorageDir)
            backDirList.addAll(iosBackDir3)
        }
        if (backDirList.isEmpty()) {
            KLog.d(TAG, "last:backup dir $backupDir")
            return backupDir
        } else {
            // The first candidate is taken as it is. A later one replaces it only when both data
            // files exist and its lastModified is strictly greater, so ties keep the earlier one.
            // For example, times 100, 300, 200 select the second.
            for (dir in backDirList) {
                val manifestDb = "/" + IOSBackupDataHelper.getIosDataName(profile.getTransType())
                if (TextUtils.isEmpty(backupDir)) {
                    backupDir = dir + manifestDb
                } else {
                    val oldFile = File(backupDir)
                    val newFile = File(dir + manifestDb)
                    KLog.d(
                        TAG,
                        "oldFile:backup dir ${oldFile.path}  ${NumberUtils.toLong(oldFile.lastModified())} "
                    )
                    KLog.d(
                        TAG,
                        "newFile:backup dir ${newFile.path}  ${NumberUtils.toLong(newFile.lastModified())} "
                    )
                    if (oldFile.exists() && newFile.exists() &&
                        NumberUtils.toLong(oldFile.lastModified()) < NumberUtils.toLong(newFile.lastModified())
                    ) {
                        backupDir = dir + manifestDb
                    }
                }

            }
        }

        // Takes the name of the folder two levels above the data file. For "" there is no parent,
        // user stays null, and the "/" fallback is skipped, so "" is returned without saving
        // anything.
        var user = File(backupDir).parentFile?.parentFile?.name
        if (user == null && backupDir.contains("/")) {
            user = backupDir.substring(0, backupDir.lastIndexOf("/"))
            user = user.substring(0, backupDir.lastIndexOf("/"))
            user = File(user).name
        }
        //record user and path
        if (user != null) {
            // Saving happens only here. The paths that return early leave the repository
            // unchanged.
            transferDataRepository.saveTransResult(true, user)
            transferDataRepository.saveIOSDbPath(backupDir)
        } else {
            KLog.d(TAG, "last:backup dir $backupDir")
            return backupDir
        }
        KLog.d(TAG, "last:backup dir $backupDir")
        return backupDir
    }

    /**
     * Lists the direct subfolders of one root whose data file and Manifest.db both have a size
     * above zero. Deeper nesting is not searched.
     */
    private suspend fun findBackupByDir(backupDir: String): List<String> {
        val backupDirList: MutableList<String> = ArrayList()
        val backupDirFile = File(backupDir)
        KLog.d(TAG, "check Backup Dir = $backupDir")
        // When the root is empty or cannot be listed, this falls back to the stored transfer
        // result, read as "<flag>,<user>". It yields at most one entry, "<root><user>", and only
        // if the flag is "true" and both files under that folder are non-empty. For example,
        // "true,u1" can give "<root>u1".
        if (backupDirFile.listFiles().isNullOrEmpty()) {
            val result = transferDataRepository.readTransResult()
            KLog.d(TAG, "user local data:$result")
            result.apply {
                if (TextUtils.isEmpty(this) || !this.contains(",")) {
                    return backupDirList
                }
                val split = this.split(",")
                val ios = split[0]
                // contains(",") was checked above, so split always has at least two parts and
                // index 1 exists.
                val user = split[1]
                val iosBackDir = "$backupDir$user/" + IOSBackupDataHelper.getIosDataName(
                    profile.getTransType()
                )
                val mainifestDb = backupDir + user + "/Manifest.db"
                KLog.d(TAG, "manifestDb = $mainifestDb")
                KLog.d(TAG, "iosBackDir = $iosBackDir")

                var backup: String? = null

                val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
                val manifestDbSize = FileUtils.getFileSize(mainifestDb)
                KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

                KLog.d(TAG, "manifestDbSize = $manifestDbSize")

                if (iosBackDirSize > 0 && manifestDbSize > 0) {
                    if (ios == "true") {
                        backup = backupDir + user
                    }
                }

                if (backup != null) {
                    backupDirList.add(backup)
                }
                return backupDirList
            }
        }
        // Reached only when the root listed at least one entry. The elvis return covers listFiles
        // giving null on this second call.
        val files = backupDirFile.listFiles() ?: return backupDirList
        files.forEach {
            if (it.isDirectory) {
                val iosBackDir =
                    "${it.path}/" + IOSBackupDataHelper.getIosDataName(profile.getTransType())
                val mainifestDb = "${it.path}/Manifest.db"
                KLog.d(TAG, "manifestDb = $mainifestDb")
                KLog.d(TAG, "iosBackDir = $iosBackDir")

                val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
                val manifestDbSize = FileUtils.getFileSize(mainifestDb)
                KLog.d(TAG, "iosBackDirSize = $iosBackDirSize")

                KLog.d(TAG, "manifestDbSize = $manifestDbSize")

                if (iosBackDirSize > 0 && manifestDbSize > 0) {
                    backupDirList.add(it.path)
                }
            }
        }
        return backupDirList
    }

    /**
     * Logs whether the new and old directories exist, passes each one to FileUtils.getAutoFileDir,
     * and only then posts reqType. Observers therefore react after both directory calls have run.
     */
    private suspend fun callUriPermissionIntent(reqType: String) {
        val wutsNewDir = FileUtils.getWutsNewDir(profile.getTransType().type)
        val file = File(wutsNewDir);
        KLog.d(
            "OpenUriPermissionChannel",
            "${file.path} ??exists?? ${file.exists()}"
        )
        FileUtils.getAutoFileDir(file);

        val wutsOldDir = FileUtils.getWutsOldDir(profile.getTransType().type)
        val file0 = File(wutsOldDir);

        KLog.d(
            "OpenUriPermissionChannel",
            "${file0.path} ??exists?? ${file0.exists()}"
        )
        FileUtils.getAutoFileDir(file0)

        // postValue is used because this runs on the IO coroutine and not on the main thread.
        needCallPermission.postValue(reqType);
    }

    companion object {
        private const val TAG = "I2AFindBackupViewModel"
    }
}
