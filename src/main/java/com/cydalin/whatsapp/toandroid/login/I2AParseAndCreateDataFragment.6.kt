/*
 * Moves parsed WhatsApp chat data from a temporary output directory into WhatsApp's storage on the
 * device. All the work runs in one IO coroutine that creates WhatsApp and WhatsApp Business
 * directories, checks that the parsed msgstore.db.crypt14 is not empty, and copies it either by
 * direct file path or through DocumentFileHelper when storage permission is missing. After the
 * database, it writes the files listed in file_map.db and hands the outcome back on the main
 * thread. The fields carry paths from earlier parsing steps, and lastOutputTempPath must point at
 * the parse output before the copy starts.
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
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import org.json.JSONObject
import java.io.File

class I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Only logged here, alongside mediaTemp, as context for the media copy.
     */
    private var dataParsePath: String? = null

    private var mediaTemp: String? = null

    /**
     * Directory holding msgstore.db.crypt14 and file_map.db produced by the parse.
     */
    private var lastOutputTempPath: String? = null


    // Prepares the WhatsApp directories, copies the parsed msgstore database into them,
    // writes the files listed in file_map.db and reports the result on the main thread.
    protected fun tryToWriteToWhatsAppDir(path: String) {
        // The received path is not read during copying; it is only handed to parseFailed or
        // writeResultOnMain.
        launchOnIo {
            try {
                val dbPath = lastOutputTempPath + "/msgstore.db.crypt14"

                val type = getPhoneViewModel().getTransType()
                // The result for the current transfer type's new directory decides whether the
                // media directory is prepared below.
                val isNew = FileUtils.createDir(FileUtils.getWutsNewDir(type.type))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB))
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWa) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWa) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsNewDir(FileUtils.transTypeWB) + "Databases/")
                FileUtils.createDir(FileUtils.getWutsOldDir(FileUtils.transTypeWB) + "Databases/")
                val size14 = FileUtils.getFileSize(File(dbPath))
                KLog.e(
                    "I2AParseAndCreateData", "parse result file path:" + dbPath + "  size :" + "size14-->" + size14
                )

                try {
                    val mediaUri =
                        DocumentFileHelper.getAndroidMediaUri(UIUtils.getContext())
                    // The package folder, and the app-named folder inside it, are created only
                    // when that first createDir returned false and the Android media URI resolved.
                    // An existing package folder is left untouched.
                    if (!isNew && mediaUri != null) {
                        if (mediaUri.findFile(getPhoneViewModel().getTransAppPackageName()) == null) {
                            val waFile =
                                mediaUri.createDirectory(getPhoneViewModel().getTransAppPackageName())
                            if (waFile != null) {
                                if (waFile.findFile(getPhoneViewModel().getTransAppName()) == null) {
                                    waFile.createDirectory(getPhoneViewModel().getTransAppName())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failing to prepare media folders is logged and does not stop the database
                    // copy.
                    e.printStackTrace()
                    KLog.e("I2AParseAndCreateData", "parseFailed--create media dir fail $e")
                }

                // An empty or missing database is reported and ends the run before any copying, so
                // nothing partial is written.
                if (size14 <= 0) {
                    sendEncryptFailReport("-1", "msgstore.db.crypt14 size is 0")
                    KLog.d("I2AParseAndCreateData", "parseFailed--deleteFileSafely--MSG_KEY_CHECK_FAIL")
                    parseFailed(path)
                    return@launchOnIo
                }

                try {
                    KLog.d("I2AParseAndCreateData", "to android, copy media  "
                            + JSONObject().put("hasStoragePermission",
                        IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()))
                        .put("mediaTemp", mediaTemp)
                        .put("dataParsePath", dataParsePath)
                    )
                } catch (e: Exception) {

                }

                try {
                    // Both interrupt flags are shared state, so they are cleared before copying to
                    // keep a flag left from an earlier run from stopping this one.
                    ConstantStatus.setThreadTaskNeedInterrupted(false)
                    DocumentFileHelper.setNeedInterrupt(false)
                    if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                        val dstPath: String
                        // API levels above 29 use the new WhatsApp directory; older ones use the
                        // old directory.
                        if (Build.VERSION.SDK_INT > 29) {
                            dstPath = FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type)
                        } else {
                            dstPath = FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type)
                        }
                        val dbPathTemp = dstPath + "/Databases/msgstore.db.crypt14"
                        // Comparing with slashes removed treats
                        // "/x//Databases/msgstore.db.crypt14" and
                        // "/x/Databases/msgstore.db.crypt14" as the same file, so the database is
                        // never copied onto itself.
                        if (dbPath.replace("/", "") != dbPathTemp.replace("/", "")) {
                            FileUtils.copyFile(dbPath, dbPathTemp)
                        }
                    } else {

                        val dstPath = ArrayList<String>().apply {
                            add("Databases")
                        }

                        val dstName = "msgstore.db.crypt14"
                        // Without direct storage permission the copy goes through
                        // DocumentFileHelper into Databases under the app's package and name.
                        val copyPath = FileUtils.getWutsNewDir(FileUtils.transTypeWa) + "Databases/" + dstName

                        DocumentFileHelper.copyFileToWAByPath(UIUtils.getContext(),
                            dstPath, dstName,
                            "application/octet-stream",
                            dbPath, true,
                            copyPath,
                            getPhoneViewModel().getTransAppPackageName(),
                            getPhoneViewModel().getTransAppName()
                        )
                    }

                    val fileMap = File(lastOutputTempPath + "/file_map.db")
                    if (fileMap.exists()) {
                        val infos = ToAndroidiOSDbReaderUtil.getAllFileInfo(fileMap.path);
                        KLog.e("I2AParseAndCreateData", "file count is ${infos.size}")
                        // Waiting here keeps file writing finished before the result is posted.
                        async { writeFileInfos(this@I2AParseAndCreateDataFragment, infos) }.await()
                    }
                } catch (e: Exception) {
                    // Copy errors are only logged, so the run still reaches the result step below.
                    KLog.e("I2AParseAndCreateData", "encrypt Exception: ${e.localizedMessage}")
                }

                // A cancelled job stops here so no result is delivered after cancellation.
                if (!isActive) {
                    return@launchOnIo
                }

                KLog.d("I2AParseAndCreateData", "parse--dbPath has size")
                withContext(Dispatchers.Main) {
                    writeResultOnMain(this@I2AParseAndCreateDataFragment, path)
                }

            } catch (e: Exception) {
                // Failures that come from cancellation are ignored; any other failure is reported
                // through parseFailed.
                if (!isActive) {
                    return@launchOnIo
                }
                parseFailed(path)
                KLog.e("I2AParseAndCreateData", "parse: ${e.localizedMessage}")
            }
        }
    }
}
