/*
 * Sets up the working folders and file paths for parsing a backup into a message database, and can
 * open the system settings page of the transfer app. initPath builds every per-run path from one
 * timestamp folder and must run before initDataDir, which reads those fields and the lateinit
 * dataParsePath. Folders are created on an IO coroutine, while the settings intent is started on
 * the main dispatcher. mHandler must be assigned before toSelfSetting runs.
 */
package com.cydalin.whatsapp.toandroid.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class I2AParseAndCreateDataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>(ActivityToAndParseKeyBinding::inflate) {

    private var runfilesPath = ""
    private var parseLogPath = ""
    private var outputPath = ""
    private var pushFile = ""
    var dbPath = ""
    private var basePath = ""
    private var currentTimeMillis = ""
    lateinit var dataParsePath: String
    private var lastOutputTempPath = ""
    private var mediaTemp = ""

    var mProgress = 0
    lateinit var mHandler: MyHandler

    fun toSelfSetting(context: Context) {
        launchOnIo {
            // When the check fails, the handler gets 1006 and then 1007, in that order, and no
            // settings page is opened.
            if (!checkIsInstallWhatsApp()) {
                mHandler.sendEmptyMessage(1006)
                mHandler.sendEmptyMessage(1007)
                return@launchOnIo
            }
            val packageName = getPhoneViewModel().getTransAppPackageName()
            // The coroutine runs on IO, so the switch to Main is needed before startActivity.
            withContext(Dispatchers.Main) {
                // open the system settings page of the transfer app
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI with the package name points the details screen at that one app.
                intent.data = Uri.fromParts("package", packageName, null)
                context.startActivity(intent)
            }
        }
    }

    private fun resetProgressView() {
        // The bar is reset first and then set to 0.1, so a restarted run starts from a small
        // non-zero value rather than from any earlier progress.
        mProgress = 1
        binding.rlConverting.visibility = View.VISIBLE
        binding.rlFailed.visibility = View.GONE
        binding.parseProgressbar.reset()
        binding.parseProgressbar.setProgress(0.1f)
    }

    suspend fun initPath() {
        val t = System.currentTimeMillis()
        // The trailing slash lets the stamp be used as a folder segment. For example, t = 42 gives
        // "42/", so dbPath ends in "tmp/42/msgstore.db".
        currentTimeMillis = t.toString() + "/"
        outputPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "iosback/Output/" + currentTimeMillis
        //db路径
        dbPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/" + currentTimeMillis + "msgstore.db"
        // dbPath, pushFile and lastOutputTempPath share the same tmp/<stamp>/ folder. Each call to
        // initPath moves later writes to a fresh folder.
        pushFile = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/" + currentTimeMillis + "push_bat.bat"
        lastOutputTempPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/" + currentTimeMillis
        KLog.e(
            "I2AParseAndCreateData",
            "initPath: parseLogPath--" + parseLogPath + "--outputPath--" + outputPath + "--dbPath--" + dbPath + "--pushFile--" + pushFile
        )
        // initialize
        FileUtils.createDir(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type))
        // The parent folder is created before its Databases/ child, both for the old tree and for
        // the new one.
        FileUtils.createDir(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type) + "Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type))
        FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type) + "Databases/")
    }

    private fun initDataDir() {
        launchOnIo {
            FileUtils.getAutoFileDir(File(runfilesPath))
            FileUtils.getAutoFileDir(File(parseLogPath))
            FileUtils.getAutoFileDir(File(outputPath))
            FileUtils.getAutoFileDir(File(basePath + currentTimeMillis))
            FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type))
            // If dataParsePath is still unassigned, reading it throws inside the coroutine, and
            // the folders after this line are not created.
            FileUtils.createDir(dataParsePath + "Databases/")
            var destPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)
            destPath = destPath + "mediaTemp/"
            val destDir = File(destPath)
            FileUtils.createDir(destDir.path)
            // The .nomedia marker tells Android media scanners to skip this folder. A failure to
            // create it is only logged, and setup goes on.
            val nomedia = File(destDir.path, ".nomedia")
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "nomedia file create fail $e"
                    )
                }
            }
            // This block works on the mediaTemp field, not on the local destPath. Each .nomedia
            // marker is checked on its own and created only when it is missing, so repeat calls
            // leave existing markers alone.
            FileUtils.createDir("$mediaTemp/Media")
            val nomediaM = File(mediaTemp, ".nomedia")
            val nomediaMedia = File("$mediaTemp/Media", ".nomedia")
            if (!nomediaM.exists()) {
                try {
                    nomediaM.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "nomedia file create fail $e"
                    )
                }

            }
            if (!nomediaMedia.exists()) {
                try {
                    nomediaMedia.createNewFile()
                } catch (e: Exception) {
                    KLog.e(
                        "I2AParseAndCreateData",
                        "Media nomedia file create fail $e"
                    )
                }

            }
        }

    }

}
