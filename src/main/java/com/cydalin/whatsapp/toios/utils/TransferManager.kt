/*
 * Decides whether a WhatsApp-to-iOS transfer that was already staged can be resumed. It does this
 * by comparing fingerprints saved after each step with the files now on disk. sve7cFile records
 * the step-2 fingerprint and sets the step-2 flag, and sveAllFile records the fuller step-3
 * fingerprint and sets the step-3 flag. checkCanUseOldData reads both flags and the staging path
 * from the view model, then runs checkHadAllFile or checkHad7cFile. Any failed check clears both
 * flags and the path and deletes the staging folder, so each save method must run once its step's
 * files are final.
 */
package com.cydalin.whatsapp.toios.utils

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.walogin.FileUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.arch.ext.launchOnScopeIo
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import com.cydalin.whatsapp.toios.utils.tran_save_bean.Step7cFileCheckBean
import com.cydalin.whatsapp.toios.utils.tran_save_bean.StepAllFileCheckBean
import kotlinx.coroutines.GlobalScope
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File

object TransferManager {
    const val TAG: String = "TransferManager"

    /**
     * Returns true only when the staging path is set, at least one step flag is set, the staged
     * files are present, and the matching fingerprint still agrees with disk. Every false result
     * also wipes the saved progress.
     */
    suspend fun checkCanUseOldData(transferMainViewModel: A2ITransferDataMainViewModel): Boolean {
        val tmpPath: String = transferMainViewModel.getToIosStepFirstPath()
        val b2 = !TextUtils.isEmpty(tmpPath)
        val b3 = transferMainViewModel.isTransFinishStep2()
        val b4 = transferMainViewModel.isTransFinishStep3()
        KLog.d(TAG, " bb2 :$b2  bb3:$b3 bb4:$b4")
        // Starts false, so any branch that is skipped ends in the reset below.
        var runStep = false
        //step 2
        if (b2 && (b3 || b4)) {
            val wssAppDbFile = File("$tmpPath/Databases/ws_app.db")
            val msgStoreDb = File("$tmpPath/Databases/msgstore.db")
            val step1TranFile =
                File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getIosDataName()}")
            KLog.d(
                TAG,
                "path::${step1TranFile.path}    size:${step1TranFile.length()}"
            )
            // Each file must exist and be longer than 10 bytes; a 10-byte msgstore.db gives b5
            // false and fails resumption.
            val b1 = step1TranFile.exists() && NumberUtils.toLong(step1TranFile.length()) > 10
            val b5 = msgStoreDb.exists() && NumberUtils.toLong(msgStoreDb.length()) > 10
            val b6 = wssAppDbFile.exists() && NumberUtils.toLong(wssAppDbFile.length()) > 10
            if (b1 && b5 && b6) {
                // Step 3 is checked first when both flags are set, because its fingerprint also
                // covers the step-2 data file and the databases.
                if (transferMainViewModel.isTransFinishStep3()) {
                    runStep = checkHadAllFile(tmpPath, transferMainViewModel)
                } else {
                    runStep = checkHad7cFile(tmpPath, transferMainViewModel)

                    //不具备权限
                    if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager() && !IOSBackupDataHelper.hasStoragePermission(
                            UIUtils.getContext()
                        )
                    ) {
                        // On API 30+ without all-files access or storage permission, a matching
                        // step-2 fingerprint is kept only if the cached wss_app/Media folder also
                        // exists; otherwise runStep is forced back to false.
                        val originWastsMediaPath =
                            "${transferMainViewModel.getAppCacheDataPath()}/wss_app/Media"
                        val originWastsMediaPathFile = File(originWastsMediaPath)
                        if (!(runStep && originWastsMediaPathFile.exists())) {
                            runStep = false
                        }
                    }
                }
            }
        }
        // Clears both flags and the stored path, so a later call sees an empty tmpPath and returns
        // false at once.
        if (!runStep) {
            transferMainViewModel.saveIsTransFinishStep2(false)
            transferMainViewModel.saveIsTransFinishStep3(false)
            transferMainViewModel.setToIosStepFirstPath("")
            // The folder is deleted on IO in GlobalScope, so this method can return false before
            // the deletion has finished.
            GlobalScope.launchOnScopeIo {
                FileUtils.deleteFileFolder(File(tmpPath));
            }
        }
        KLog.d(TAG, "runStep :$runStep")
        return runStep;
    }

    /**
     * Checks the step-2 fingerprint saved by sve7cFile against the two databases the view model
     * currently points at.
     */
    private suspend fun checkHad7cFile(
        tmpPath: String,
        transferMainViewModel: A2ITransferDataMainViewModel
    ): Boolean {
        KLog.d(TAG, "checkHad7cFile :$tmpPath")
        val transferInfo7c = transferMainViewModel.getTransferInfo7c()
        // A saved data-file size that is not positive counts as no saved record and fails at once.
        val b1 = transferInfo7c.dataFileSize > 0
        if (!b1) {
            return false
        }
        //msg
        val b2 = transferInfo7c.msgPath == transferMainViewModel.getNeedTransDataDb()
        val b3 =
            transferInfo7c.msgDbSize == FileUtils.getFileSize(transferMainViewModel.getNeedTransDataDb())

        //wss
        val b5 = transferInfo7c.wssPath == transferMainViewModel.getWssAppDbPath()
        val b6 =
            transferInfo7c.wssDbSize == FileUtils.getFileSize(transferMainViewModel.getWssAppDbPath())


        KLog.d(
            TAG,
            "step 2 check: createTime=b1" +
                    " msgPath=$b2  msgCreateTime=b3  msgDbSize=$b3" +
                    " wssPath=$b5 wssCreateTime=b6 wssDbSize=$b6"
        )
        // Only the database paths and current sizes are compared; if msgstore grew by one byte
        // since it was saved, b3 fails and resumption is refused.
        return b2 && b3 && b5 && b6
    }

    /**
     * Fingerprints the step-2 data file at filePath and both source databases, persists the
     * record, and then marks step 2 finished.
     */
    suspend fun sve7cFile(filePath: String, transferMainViewModel: A2ITransferDataMainViewModel) {
        KLog.d(TAG, "sve7cFile :$filePath")
        val information = Step7cFileCheckBean()
        information.dataFileCreateTime = NumberUtils.toLong(File(filePath).lastModified())
        information.dataFileSize = FileUtils.getFileSize(File(filePath))
        information.msgPath = transferMainViewModel.getNeedTransDataDb()
        information.msgCreateTime =
            NumberUtils.toLong(File(transferMainViewModel.getNeedTransDataDb()).lastModified())
        information.msgDbSize = FileUtils.getFileSize(transferMainViewModel.getNeedTransDataDb())
        information.wssPath = transferMainViewModel.getWssAppDbPath()
        information.wssCreateTime =
            NumberUtils.toLong(File(transferMainViewModel.getWssAppDbPath()).lastModified())
        information.wssDbSize = FileUtils.getFileSize(transferMainViewModel.getWssAppDbPath())
        transferMainViewModel.saveTransferInfo7c(information)
        // The flag is set after the record is saved, so checkCanUseOldData never sees a set flag
        // paired with an older record from this call.
        transferMainViewModel.saveIsTransFinishStep2(true)

    }

    /**
     * Checks the step-3 fingerprint saved by sveAllFile: timestamps of the data file and the four
     * backup metadata files under tmpPath/UUID, the saved sizes, and the database paths and sizes.
     */
    private suspend fun checkHadAllFile(
        tmpPath: String,
        transferMainViewModel: A2ITransferDataMainViewModel
    ): Boolean {
        KLog.d(TAG, "checkHad7cDb :$tmpPath")
        val information = transferMainViewModel.getTransferInfoAll()
        // A non-positive saved data-file size means no step-3 record, so the check fails before
        // any file is read.
        val bb2 = information.data7cFileSize > 0
        if (!bb2) {
            return false
        }
        //bb2
        val cbb2 =
            information.data7cFileCreateTime == NumberUtils.toLong(File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/${transferMainViewModel.getIosDataName()}").lastModified())
        // bb3
        val cbb3 =
            information.dataInfoPlistFileCreateTime == NumberUtils.toLong(File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/Info.plist").lastModified())
        //bb4
        val cbb4 = information.dataInfoPlistFileSize > 0


        // bb5
        val cbb5 =
            information.dataManifestDbFileCreateTime == NumberUtils.toLong(File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/Manifest.db").lastModified())
        //bb6
        val cbb6 = information.dataManifestDbFileSize > 0

        //bb7
        val cbb7 =
            information.dataManifestPlistFileCreateTime == NumberUtils.toLong(File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/Manifest.plist").lastModified())

        //bb8
        val cbb8 = information.dataManifestPlistFileSize > 0

        //bb9
        val cbb9 =
            information.dataStatusPlistFileCreateTime == NumberUtils.toLong(File("$tmpPath/${transferMainViewModel.getDeviceTransKeyUUID()}/Status.plist").lastModified())


        //bb10
        val cbb10 = information.dataStatusPlistFileSize > 0

        KLog.d(
            TAG,
            "step 2 check: b7c=$cbb2 " +
                    " bInfo=$cbb3 bInfoSize=$cbb4 " +
                    " bManifestDb=$cbb5 bManifestDbSize=$cbb6" +
                    " bManifestPlist=$cbb7 bManifestPlistSize=$cbb8" +
                    " bStatus=$cbb9 bStatusSize=$cbb10"
        )
        // For the metadata files, only lastModified is compared with disk; the size checks only
        // require the saved sizes to be positive.
        val cbb11 = cbb2 && cbb3 && cbb4 && cbb5 && cbb6 && cbb7 && cbb8 && cbb9 && cbb10
        //msg
        val b2 = information.msgPath == transferMainViewModel.getNeedTransDataDb()
        val b3 =
            information.msgDbSize == FileUtils.getFileSize(transferMainViewModel.getNeedTransDataDb())

        //wss
        val b5 = information.wssPath == transferMainViewModel.getWssAppDbPath()
        val b6 =
            information.wssDbSize == FileUtils.getFileSize(transferMainViewModel.getWssAppDbPath())

        KLog.d(
            TAG,
            "step 2 check: allFile=$cbb11" +
                    " msgPath=$b2  msgCreateTime=b3  msgDbSize=$b3" +
                    " wssPath=$b5 wssCreateTime=b6 wssDbSize=$b6 "
        )
        // Passes only when the backup files and both databases all agree.
        return cbb11 && b2 && b3 && b5 && b6
    }

    /**
     * Records timestamps and lengths of the data file and the four backup metadata files inside
     * filePath, plus the database fingerprint, then marks step 3 finished.
     */
    suspend fun sveAllFile(filePath: String, transferMainViewModel: A2ITransferDataMainViewModel) {
        KLog.d(TAG, "sve7cDb :$filePath")
        val fileCheckBean = StepAllFileCheckBean()
        // checkHadAllFile looks up these files under tmpPath/UUID, so the saved times match only
        // when filePath is that same folder.
        fileCheckBean.data7cFileCreateTime =
            NumberUtils.toLong(File(filePath, transferMainViewModel.getIosDataName()).lastModified())
        fileCheckBean.data7cFileSize =
            NumberUtils.toLong(File(filePath, transferMainViewModel.getIosDataName()).length())

        fileCheckBean.dataInfoPlistFileCreateTime =
            NumberUtils.toLong(File(filePath, "Info.plist").lastModified())
        fileCheckBean.dataInfoPlistFileSize =
            NumberUtils.toLong(File(filePath, "Info.plist").length())

        fileCheckBean.dataManifestDbFileCreateTime =
            NumberUtils.toLong(File(filePath, "Manifest.db").lastModified())
        fileCheckBean.dataManifestDbFileSize =
            NumberUtils.toLong(File(filePath, "Manifest.db").length())

        fileCheckBean.dataManifestPlistFileCreateTime =
            NumberUtils.toLong(File(filePath, "Manifest.plist").lastModified())
        fileCheckBean.dataManifestPlistFileSize =
            NumberUtils.toLong(File(filePath, "Manifest.plist").length())

        fileCheckBean.dataStatusPlistFileCreateTime =
            NumberUtils.toLong(File(filePath, "Status.plist").lastModified())
        fileCheckBean.dataStatusPlistFileSize =
            NumberUtils.toLong(File(filePath, "Status.plist").length())

        fileCheckBean.msgPath = transferMainViewModel.getNeedTransDataDb()
        fileCheckBean.msgCreateTime =
            NumberUtils.toLong(File(transferMainViewModel.getNeedTransDataDb()).lastModified())
        // Database sizes come from FileUtils.getFileSize, the same call checkHadAllFile uses, so
        // the values compare like for like.
        fileCheckBean.msgDbSize = FileUtils.getFileSize(transferMainViewModel.getNeedTransDataDb())
        fileCheckBean.wssPath = transferMainViewModel.getWssAppDbPath()
        fileCheckBean.wssCreateTime =
            NumberUtils.toLong(File(transferMainViewModel.getWssAppDbPath()).lastModified())
        fileCheckBean.wssDbSize = FileUtils.getFileSize(transferMainViewModel.getWssAppDbPath())
        transferMainViewModel.saveTransferInfoAll(fileCheckBean)
        transferMainViewModel.saveIsTransFinishStep3(true)
    }

    /**
     * Queues deletion of a folder on the shared executor and logs under the caller's tag, given as
     * from.
     */
    fun deleteDirInBackGround(tmpPath: String?, from: String) {
        ExecutorsTool.mExecute.execute {
            // A null path skips the whole task, including both log lines.
            if (tmpPath != null) {
                KLog.e(from, "deleteFileFolder-- $tmpPath");
                // Debug builds only log and keep the folder on disk.
                if (!UIUtils.isDebug()) {
                    FileUtils.deleteFolderFile(tmpPath, true)
                }
                KLog.e(from, "deleteFileFolder end -- $tmpPath ");
            }
        }
    }

}
