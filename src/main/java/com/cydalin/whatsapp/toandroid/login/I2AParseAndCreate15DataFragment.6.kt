/*
 * Moves the output of a finished crypt15 database conversion into the WhatsApp folders on the
 * device, then copies the media files that belong to it. tryToWriteToWhatsAppDir runs on an IO
 * coroutine. It creates the new and old directory trees for both app types and checks the size of
 * msgstore.db.crypt15 under lastOutputTempPath. It then copies the database either by file path or
 * through DocumentFileHelper, and if a file_map.db lies beside it, that map's entries drive
 * copyMediaFileLoop. Success goes back to the main thread through tryToWriteToWhatsAppDirOnMain
 * with a report; an empty database or any exception leads to parseFailed.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import org.json.JSONObject
import java.io.File

/**
 * 解析 msgstore.db.crypt15
 */
class I2AParseAndCreate15DataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Media temp location; in this file it is only logged in the diagnostic JSON.
     */
    private var mediaTemp: String? = null
    /**
     * Directory holding the converted msgstore.db.crypt15 and the optional file_map.db; every
     * source path here is built from it, so it must be set before the copy starts.
     */
    private var lastOutputTempPath: String? = null
    /**
     * Only logged alongside mediaTemp in this file.
     */
    private var dataParsePath: String? = null
    /**
     * Progress marker: 3 once the directories exist and the size is read, 4 once the database is
     * known to be non-empty.
     */
    private var encodeStep = 0

    /**
     * 试着写入whatsapp文件夹
     */
    fun tryToWriteToWhatsAppDir() {
        launchOnIo {
            // Stops at once if the coroutine was cancelled before it began running.
            if (!isActive) {
                return@launchOnIo
            }
            // A null lastOutputTempPath would turn into the text "null/msgstore.db.crypt15" here.
            val dbPath = "${lastOutputTempPath}/msgstore.db.crypt15"
            try {
                // The result for the current transfer type's new directory decides whether the
                // media-folder creation below runs; it runs only when this is false.
                val useOldWut =
                    FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
                // 创建new whatsapp目录
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa))
                // 创建wut_old whatsapp目录
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa))
                // Both app types get new and old trees, including Databases subfolders, so every
                // destination chosen later already exists.
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB))
                FileUtils.createDir("${FileUtils.getWutsNewDir(FileUtils.transTypeWa)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsOldDir(FileUtils.transTypeWa)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsNewDir(FileUtils.transTypeWB)}Databases/")
                FileUtils.createDir("${FileUtils.getWutsOldDir(FileUtils.transTypeWB)}Databases/")
                // A size of 0 sends control to the failure branch at the end.
                val size = FileUtils.getFileSize(File(dbPath))
                KLog.e(
                    "I2AParseAndCreateData",
                    "parse result file path:${dbPath}" +
                            "  size :size15-->${size}"
                )

                encodeStep = 3

                // May be null, in which case no folder is created in the media tree.
                val mediaUri = DocumentFileHelper.getAndroidMediaUri(UIUtils.getContext())
                //## 创建目录 start
                if (useOldWut) {

                } else {
                    if (mediaUri != null) {
                        try {
                            // The app-name folder is created only right after a fresh package
                            // folder; an existing package folder is left untouched and its child
                            // is not checked.
                            if (mediaUri.findFile(phoneViewModel.getTransAppPackageName()) == null) {
                                val orinDir =
                                    mediaUri.createDirectory(phoneViewModel.getTransAppPackageName())
                                orinDir?.let {
                                    if (orinDir.findFile(phoneViewModel.getTransAppName()) == null) {
                                        orinDir.createDirectory(phoneViewModel.getTransAppName())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            KLog.e("I2AParseAndCreateData", "parseFailed--create media dir fail ${e}")
                        }
                    }
                }

                //## 创建目录 end
                if (size > 0) {
                    // The diagnostic JSON is built only for the log, and its errors are caught so
                    // they cannot stop the copy.
                    encodeStep = 4
                    try {
                        val json = JSONObject()
                        json.put(
                            "hasStoragePermission",
                            IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())
                        )
                        json.put("mediaTemp", mediaTemp)
                        json.put("dataParsePath", dataParsePath)
                        KLog.d("I2AParseAndCreateData", "to android, copy media  ${json}")
                    } catch (e: java.lang.Exception) {
                    }
                    try {
                        // Clears both interrupt flags before the long copy so an earlier
                        // cancellation does not abort this run.
                        ConstantStatus.setThreadTaskNeedInterrupted(false)
                        DocumentFileHelper.setNeedInterrupt(false)
                        // Without direct storage permission, the database goes through the
                        // document-based copy into the wa new Databases folder instead.
                        if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                            // API levels above 29 (Android 11 and later) write to the new
                            // directory and older levels to the old one; for example, API 29 uses
                            // the old tree.
                            val destPath = "${
                                if (Build.VERSION.SDK_INT > 29) {
                                    FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
                                } else {
                                    FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
                                }
                            }/Databases/msgstore.db.crypt15"
                            // skip copying the file onto itself
                            if (dbPath.replace("/", "") != destPath.replace("/", "")) {
                                // Slashes are stripped before the comparison, so
                                // "dir//Databases/x" and "dir/Databases/x" count as the same file,
                                // which happens when the directory already ends in a slash.
                                FileUtils.copyFile(dbPath, destPath)
                            }
                        } else {
                            //保存数据库到wa文件夹
                            DocumentFileHelper.copyFileToWAByPath(
                                UIUtils.getContext(),
                                ArrayList<String>().apply { add("Databases") },
                                "msgstore.db.crypt15",
                                "application/octet-stream",
                                dbPath,
                                true,
                                "${FileUtils.getWutsNewDir(FileUtils.transTypeWa)}Databases/msgstore.db.crypt15",
                                phoneViewModel.getTransAppPackageName(),
                                phoneViewModel.getTransAppName()
                            )
                        }

                        //### copy 媒体文件相关操作 start ##
                        val fileMap = File("${lastOutputTempPath}/file_map.db")
                        if (fileMap.exists()) {
                            val fileMapPath = fileMap.path
                            // Reads every entry recorded in file_map.db and passes the whole list
                            // to copyMediaFileLoop; without the map, no media is copied.
                            val allFileList = ToAndroidiOSDbReaderUtil.getAllFileInfo(fileMapPath)
                            KLog.e("I2AParseAndCreateData", "file count is ${allFileList.size}")
                            copyMediaFileLoop(allFileList)
                        }
                        //### copy 媒体文件相关操作 end ##
                    } catch (e: java.lang.Exception) {
                        // Copy failures are only logged, and control still reaches the success
                        // path below.
                        KLog.e("I2AParseAndCreateData", "encrypt Exception: ${e.localizedMessage}")
                    }

                    // When the coroutine is still active it reports, then switches to the main
                    // dispatcher for the follow-up that works on the fragment.
                    if (isActive) {
                        KLog.d("I2AParseAndCreateData", "parse--dbPath has size")
                        reportEvent(phoneViewModel.getTransType().type)
                        withContext(Dispatchers.Main) {
                            tryToWriteToWhatsAppDirOnMain(this@I2AParseAndCreate15DataFragment)
                        }
                    } else {
                        return@launchOnIo
                    }

                } else {
                    if (isActive) {
                        // An empty database is reported with code "-1" before parseFailed runs.
                        sendEncryptFailReport("-1", "msgstore.db.crypt15 size is 0")
                        KLog.d("I2AParseAndCreateData", "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                        parseFailed()

                    } else {
                        return@launchOnIo
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception raised from directory creation onward ends in parseFailed, unless
                // the coroutine has been cancelled.
                if (isActive) {
                    parseFailed()
                    KLog.e("I2AParseAndCreateData", "parse: ${e.localizedMessage}")

                } else {
                    return@launchOnIo
                }

            }
        }
    }

    private fun reportEvent(type: Int) {
        // Launched in GlobalScope, so the report does not depend on this fragment's coroutine
        // staying alive.
        GlobalScope.launch {
            sendReportEvent(type, this@I2AParseAndCreate15DataFragment)
        }

    }

}
