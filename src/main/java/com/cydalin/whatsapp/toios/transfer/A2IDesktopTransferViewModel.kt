/*
 * Prepares an Android chat backup for a desktop helper that turns it into iOS backup files, and
 * later reads the step marker files the desktop side leaves behind. startTransfer runs on an IO
 * coroutine: it resolves the two source database paths, picks the normal or "/wb" working tree,
 * copies the databases into a temporary Databases folder, then runs DataParseManager's conversion
 * and posts the result code through transDataRes. The path fields are shared mutable state, so
 * startTransfer must set them before copyFileExecute and startBackupData read them.
 * checkDesktopTaskResult runs on its own thread and only logs what it finds.
 */
package com.cydalin.whatsapp.toios.transfer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.velrerio.DataParseManager
import com.walogin.FileUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.cennect.IWaCennetRepository
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2IDesktopTransferViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the final code from startTransfer: "0" when conversion succeeded, "-1" when every copy
     * attempt failed or conversion threw, otherwise whatever the conversion call returned.
     */
    private val _transDataRes = MutableLiveData<String>()
    val transDataRes: Flow<String> = _transDataRes.asFlow()

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val keyRepository: IWaKeyDataRepository = WaRepositoryProvider.keyRepository(application)
    private val waConnectRepository: IWaCennetRepository = WaRepositoryProvider.waConnectRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    private val msgDbName = "msgstore.db"
    private val wssDbName = "ws_app.db"
    /**
     * Empty until startTransfer fills them from the repository; copyFileExecute and
     * startBackupData depend on that having happened first.
     */
    private var msgDbPath = ""
    private var wssDbPath = ""

    /**
     * Default working tree. startTransfer may switch these four to a "/wb" subtree and nothing
     * switches them back, so a later run on the same instance keeps the "/wb" paths.
     */
    private var rootPath = FileUtils.getStorageDataDir()
    private var iosdir = "$rootPath/desktophelper/iosdb"
    private var tmpDir = "$rootPath/iostmp/"
    private var tmpDbDir = "$rootPath/iostmp/Databases"

    suspend fun getTransType() = profile.getTransType()

    suspend fun getDeviceTransKeyUUID(): String {
        return waConnectRepository.getDeviceTransKeyUUID()
    }

    /**
     * For example, WB gives true, GD with UIUtils.getTransType() equal to 1 gives true, and GD
     * with any other value gives false.
     */
    suspend fun isTransWB(): Boolean {
        return getTransType() == TransType.WB ||
            (getTransType() == TransType.GD && UIUtils.getTransType() == 1)
    }

    suspend fun getPhoneNumber(): String {
        // Falls back to an empty string, which startTransfer still writes out through
        // saveParseDataForDesktop.
        return keyRepository.getPhoneNumber() ?: ""
    }

    suspend fun getNeedTransDataDb(): String {
        return transferDataRepository.getNeedTransDataDb()
    }

    suspend fun getWutsAppRootPath(): String {
        return transferDataRepository.getWutsFileRootPath() ?: ""
    }

    suspend fun getWssAppDbPath(): String {
        return transferDataRepository.getWssAppDbPath()
    }

    suspend fun getMsgStoreDbPath(): String {
        return transferDataRepository.getMsgStoreDbPath()
    }

    suspend fun getPathKeyToIos(): String {
        return keyRepository.getKeyByPhoneNumber(null, false) ?: ""
    }

    fun startTransfer() {
        launchOnIo {
            // The message database path comes from getNeedTransDataDb, not getMsgStoreDbPath; the
            // folder-copy fallback below reads the same value again.
            msgDbPath = getNeedTransDataDb()
            wssDbPath = getWssAppDbPath()

            // Any iOSBackup.txt left in the log directory by an earlier run is removed before this
            // run starts.
            val textFile =
                File(FileUtils.getStorageLogDir(), "iOSBackup.txt")
            if (textFile.exists()) {
                FileUtils.redirectDelete(textFile)
            }

            // For example, a data dir of "/d" becomes rootPath "/d/wb", and tmpDbDir becomes
            // "/d/wb/iostmp/Databases".
            if (isTransWB()) {
                rootPath = FileUtils.getStorageDataDir() + "/wb"
                iosdir = "$rootPath/desktophelper/iosdb"
                tmpDir = "$rootPath/iostmp/"
                tmpDbDir = "$rootPath/iostmp/Databases"
            }
            KLog.d(TAG, "parseIosData: try first copy file，filePath--${textFile.absolutePath}")
            var result = "-1"

            // copyFileExecute wipes and rebuilds the working tree on every call, so these are
            // three identical full attempts; the folder-copy fallback runs only after all three
            // return false.
            if (copyFileExecute()) {
                KLog.d(TAG, "parseIosData: first copy success")
                result = startBackupData()
            } else {
                KLog.e(TAG, "parseIosData: try second copy file")
                if (copyFileExecute()) {
                    KLog.d(TAG, "parseIosData: second copy success")
                    result = startBackupData()
                } else {
                    KLog.e(TAG, "parseIosData: second copy failed! then recreate...")
                    if (copyFileExecute()) {
                        KLog.d(TAG, "initView: recreate and copy success")
                        result = startBackupData()
                    } else {
                        KLog.d(TAG, "copy file fail,copy dir start ")
                        KLog.e(
                            TAG,
                            "initView:  second copy and recreate failed! then copy folder..."
                        )
                        // Fallback copies the Databases folder under the app root path, plus the
                        // folder holding the chosen message database, into tmpDbDir; both copies
                        // must succeed before conversion is tried, otherwise result stays "-1".
                        val copyFolder =
                            FileUtils.copyFolder(
                                File("${getWutsAppRootPath()}Databases/"),
                                File("$tmpDbDir/")
                            )
                        val dbFile = getNeedTransDataDb()
                        val copyFolder2 =
                            FileUtils.copyFolder(File(dbFile).parentFile, File("$tmpDbDir/"))
                        if (!copyFolder || !copyFolder2) {
                            KLog.e(
                                TAG,
                                "initView: copy folder failed! send Report! copyFolder = $copyFolder && copyFolder2 = $copyFolder2"
                            )
                            result = "-1"
                        } else {
                            KLog.d(
                                TAG,
                                "initView: copy folder success!"
                            )
                            result = startBackupData()
                        }
                    }
                }
            }
            // write phone to file
            try {
                // Runs whatever the copy outcome, so the phone number is saved even when result is
                // "-1"; only IOException is caught here.
                FileUtils.saveParseDataForDesktop(getPhoneNumber())
            } catch (e: IOException) {
                KLog.e(TAG, "write phone to file error")
                KLog.e(TAG, "initView:  write info to file error ：${e.message}")
            }

            KLog.d(TAG, "subscribe finish: $result ,check result!")
            // Posting happens only after the phone number has been saved, so observers of
            // transDataRes see the code last.
            withContext(Dispatchers.Main) {
                _transDataRes.postValue(result)
            }
        }
    }

    /**
     * Returns true only when both main databases were written into tmpDbDir. Any exception, or
     * either source having a size of 0 or less, gives false.
     */
    private suspend fun copyFileExecute(): Boolean {
        return try {
            // Deleting and recreating the roots first means files from an earlier attempt never
            // mix into this one.
            FileUtils.deleteFileFolder(File("$rootPath/desktophelper/"))
            FileUtils.deleteFileFolder(File("$rootPath/iostmp/"))
            FileUtils.createDir(rootPath)
            FileUtils.createDir("$rootPath/desktophelper/")
            FileUtils.createDir("$rootPath/iostmp/")

            val wssFileSize = FileUtils.getFileSize(File(wssDbPath))
            val msgFileSize = FileUtils.getFileSize(File(msgDbPath))
            KLog.d(
                TAG,
                "copyFileExcute: msgFileSize--$msgFileSize--wssFileSize--$wssFileSize"
            )
            KLog.d(
                TAG,
                "copyFileExcute: msgDbpath--$msgDbPath--wssDbpath--$wssDbPath"
            )
            // Both sources must have a positive size; for example, a ws_app.db source of size 0
            // skips every copy and returns false, which makes startTransfer try again.
            if (wssFileSize > 0 && msgFileSize > 0) {
                FileUtils.deleteFileFolder(File(tmpDir))
                KLog.d(TAG, "copyFile: $tmpDbDir/$msgDbName from $msgDbPath")
                val copyMsgResult = FileUtils.writeToLocal(
                    tmpDbDir,
                    msgDbName,
                    FileInputStream(File(msgDbPath))
                )

                KLog.d(TAG, "copyFile: $tmpDbDir/$wssDbName from $wssDbPath")
                val copyWssResult = FileUtils.writeToLocal(
                    tmpDbDir,
                    wssDbName,
                    FileInputStream(File(wssDbPath))
                )

                // A second copy of the ws_app.db source is written beside it as wss_app.db; its
                // outcome does not affect the return value.
                FileUtils.copyFile(wssDbPath, "$tmpDbDir/${wssDbName.replace("ws_app.db", "wss_app.db")}")

                // Stickers are copied only when the repository asks for them, and a failed sticker
                // copy does not change the result.
                if (transferDataRepository.isNeedTransStickerData()) {
                    val stickerDbPath = transferDataRepository.getStickerParseDbPath()
                    FileUtils.copyFolder(File(stickerDbPath),File("$tmpDbDir/stickers"))
                }

                KLog.d("copyMsgResult = $copyMsgResult copyWssResult = $copyWssResult")

                copyMsgResult && copyWssResult
            } else {
                false
            }
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileExcute: ${e.localizedMessage}")
            false
        }
    }

    /**
     * Converts the copied databases with DataParseManager, reading from tmpDir and writing under
     * rootPath, and returns that call's code, or "-1" if it throws. Only on "0" does it patch the
     * generated iOS message database and copy ws_app.db to wss_app.db. Failures in those follow-up
     * steps are logged and leave the returned code at "0".
     */
    private suspend fun startBackupData(): String {
        KLog.d(TAG, "startBackupData copy success. translate db to ios backup file ")

        var result = "-1"
        var iosFile = ""

        try {
            result =
                DataParseManager.coverAndroidDB2iOSDBForDesktop(
                    tmpDir, rootPath, isTransWB()
                )
            KLog.e(TAG, "startBackupData coverAndroidDB2iOSDB result :$result.")
            if (result == "0") {
                // modify the iOS db, then copy the wss db
                try {
                    val file = File(iosdir)
                    // The generated message database lives in the directory that
                    // FileUtils.getAutoFileDir resolves from iosdir, under one of two fixed file
                    // names chosen by isTransWB.
                    iosFile = FileUtils.getAutoFileDir(file).absolutePath

                    KLog.e(TAG, "start modify == $iosFile")
                    val msgIosDbPath =  if (isTransWB()) "$iosFile/724bd3b98b18518b455a87c1f3ac3a0d189c4466" else "$iosFile/7c7fba66680ef796b916b067077cc246adacf01d"
                    // If the file is absent, CREATE_IF_NECESSARY creates an empty database, so the
                    // UPDATE fails on the missing table and the catch below logs it.
                    val iosDb = SQLiteDatabase.openDatabase(
                        msgIosDbPath,
                        null,
                        SQLiteDatabase.CREATE_IF_NECESSARY
                    )
                    // Rows with a null ZMESSAGEERRORSTATUS get 0, so that column is set in every
                    // row; rows that already hold a value keep it.
                    val sql =
                        "UPDATE ZWAMESSAGE SET ZMESSAGEERRORSTATUS=0 WHERE ZMESSAGEERRORSTATUS ISNULL;"
                    try {
                        iosDb.execSQL(sql)
                    } finally {
                        iosDb.close()
                    }
                    KLog.d(TAG, "end modify == $msgIosDbPath")
                } catch (e: java.lang.Exception) {
                    KLog.e(TAG, "startBackupData end modify error == " + e.message)
                }
                try {
                    // Copies the ws_app.db already in tmpDbDir over the wss_app.db that
                    // copyFileExecute wrote, after conversion has run.
                    FileUtils.copyFile(tmpDbDir + "/" + wssDbName, "$tmpDbDir/wss_app.db")
                } catch (e: java.lang.Exception) {
                    KLog.e(TAG, "startBackupData translate db to ios backup file error :$e.")
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "startBackupData translate db to ios backup file error :$e.")
        }
        KLog.d(
            TAG,
            "startBackupData copy success. translate db to ios backup file finish.result:$result"
        )
        return result
    }

    /**
     * Reads the marker files in the desktop log folder on a plain background thread. Each file
     * name ends in a step number: 1 transfer start, 2 copy success, 3 build start, 4 restore
     * success, 5 restore fail, 6 cancel. It only logs what it finds and returns nothing.
     */
    fun checkDesktopTaskResult() {
        Thread {
            // value 1: transfer start; value 2: copy success; value 3: build db start; value 4: restore success; value 5:restore fail; value 6: cancel restore
            val path = FileUtils.getStorageLogDir() + "/desktop/"
            KLog.d("check desktop result .")

            val file = File(path)
            var transfer = false
            var copy = false
            var build = false
            var restoreS = false
            var restoreF = false
            var cancel = false
            if (file.exists()) {
                val fileList = file.listFiles()
                // Only the first listed file's modification time is compared with
                // A2IDesktopTransferFragment.lastTaskStartTime. If that file is older, the whole
                // folder is deleted and no step is logged.
                if (fileList != null && fileList.isNotEmpty() && NumberUtils.toLong(fileList[0].lastModified()) < A2IDesktopTransferFragment.lastTaskStartTime) {
                    KLog.d("check desktop result . not found new result file, delete old result file")
                    FileUtils.deleteFileFolder(file)
                    return@Thread
                }
                KLog.d("check desktop result . step size ${fileList?.size ?: 0}")
                fileList?.forEach {
                    val name = it.path
                    // Branches are tested in order and only the first match applies. A name ending
                    // in "0-0" or "0-1" matches no step branch, because it ends in 0, so it
                    // reaches the type branches.
                    when {
                        name.endsWith("1") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Start_Backup")
                            transfer = true
                        }
                        name.endsWith("2") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Backup_Success")
                            copy = true
                        }
                        name.endsWith("3") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Start_Restore")
                            build = true
                        }
                        name.endsWith("4") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Restore_Done, Desktop_Restore_Result, Desktop_Restore_Result_Restore_Success")
                            restoreS = true
                        }
                        name.endsWith("5") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Restore_Done, Desktop_Restore_Result, Desktop_Restore_Result_Restore_Fail")
                            restoreF = true
                        }
                        name.endsWith("6") -> {
                            KLog.d("Desktop_Behaviour", "Desktop_Restore_Done, Desktop_Restore_Result, Desktop_Restore_Result_Restore_Cancel")
                            cancel = true
                        }
                        name.endsWith("0-0") -> {
                            KLog.d("Desktop_Type", "Choose_Android_iOS")
                        }
                        name.endsWith("0-1") -> {
                            KLog.d("Desktop_Type", "Choose_iOS_Android")
                        }
                    }
                }
                KLog.d("check desktop result . transfer=$transfer,copy=$copy,build=$build,restoreS=$restoreS,restoreF=$restoreF,cancel=$cancel")
                // With no success or cancel marker, an error is logged; for example, markers 1, 2
                // and 5 give "restore fail", and markers 1 and 2 alone give "restore interrupt".
                if (!restoreS && !cancel) {
                    KLog.d("DESKTOP_ERROR", "desktop restore error#${if (restoreF) "restore fail" else "restore interrupt"}")
                }
                KLog.d("Desktop_Applet", if (restoreS) "DESKTOP_RESTORE_SUCCESS" else "DESKTOP_RESTORE_FAIL")
                if (restoreS) {
                    KLog.d("Home_Action", "Data_Transfer_Finish", "Desktop")
                }
            } else {
                KLog.d("check desktop result . not found")
            }
        }.start()
    }

    companion object {
        private const val TAG = "2IDesktopTransferViewModel"
    }
}
