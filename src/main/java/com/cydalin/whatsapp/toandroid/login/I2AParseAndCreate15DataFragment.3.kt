/*
 * Prepares per-run file paths and folders for turning an iOS WhatsApp backup into Android data,
 * and opens the transfer app's system settings page. initPath takes the current time in
 * milliseconds as a run folder name and joins it onto the run-files directory of the current
 * transfer type to build the output, database, push-script and temp paths. It also creates the old
 * and new Wuts folders. initDataDir reads the path fields on the IO dispatcher, creates their
 * folders and puts .nomedia files in the media temp folders.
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

/**
 * ios转安卓15数据
 */
class I2AParseAndCreate15DataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Lateinit, so toSelfSetting fails if it reaches a send before this is assigned.
     */
    internal lateinit var mHandler: MyHandler

    /** 数据库文件路径 */
    internal var dbPath: String = ""

    private var runfilesPath: String = ""
    private var currentTimeMillis: String = ""
    private var basePath: String = ""

    //Output 文件路径
    private var outputPath: String = ""
    //数据文件路径
    internal var dataParsePath: String = ""
    //日志路径
    private var parseLogPath: String = ""

    //推送脚本路径
    private var pushFile: String = ""

    internal var mProgress = 0

    private var mediaTemp: String = ""

    private var lastOutputTempPath: String = ""
    /**
     * Checks on the IO dispatcher whether WhatsApp is installed. If it is not, it sends messages
     * 1006 and 1007 to mHandler and stops. Otherwise it looks up the transfer app package and
     * opens its settings on the main thread.
     */
    internal fun toSelfSetting(context: Context) {
        launchOnIo{
            if (!checkIsInstallWhatsApp()) {
                mHandler.sendEmptyMessage(1006)
                mHandler.sendEmptyMessage(1007)
                return@launchOnIo
            }
            val packageName = getPhoneViewModel().getTransAppPackageName()
            withContext(Dispatchers.Main) {
                // 跳转到传输应用的系统设置页
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a "package:<name>" URI, which tells the settings action which app's
                // details page to show.
                intent.data = Uri.fromParts("package", packageName, null)
                // Needed because the passed Context may not be an Activity, and starting an
                // activity from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The fragment may have been detached while the IO check ran, so the launch is
                // skipped unless it is still added.
                if (this@I2AParseAndCreate15DataFragment.isAdded) {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * 重置进度条
     */
    private fun resetProgressView() {
        // Puts the converting view back on screen with the progress bar at 0.1 instead of empty.
        mProgress = 1
        binding.rlConverting.visibility = View.VISIBLE
        binding.rlFailed.visibility = View.GONE
        binding.parseProgressbar.reset()
        binding.parseProgressbar.setProgress(0.1f)
    }


    internal suspend fun initPath() {
        // The trailing slash lets the value be joined as a folder. With 123/, outputPath is
        // <runFiles>iosback/Output/123/ and dbPath is <runFiles>tmp/123/msgstore.db.
        currentTimeMillis = "${System.currentTimeMillis()}/"
        outputPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "iosback/Output/" + currentTimeMillis
        dbPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/" +currentTimeMillis+ "msgstore.db"
        pushFile = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/"+ currentTimeMillis+ "push_bat.bat"
        lastOutputTempPath=FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/"+currentTimeMillis
        // parseLogPath is not set here, so the log shows whatever value it already holds.
        KLog.e("I2AParseAndCreateData","initPath: parseLogPath--$parseLogPath--outputPath--$outputPath--dbPath--$dbPath--pushFile--$pushFile")
        FileUtils.createDir(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type))
        FileUtils.createDir(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type)+"Databases/")
        FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type))
        FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type)+"Databases/")
    }


    /**
     * Work runs in a launched IO coroutine, so the folders may not exist yet when this returns.
     */
    private fun initDataDir() {
        launchOnIo{
            FileUtils.getAutoFileDir(File(runfilesPath))
            FileUtils.getAutoFileDir(File(parseLogPath))
            FileUtils.getAutoFileDir(File(outputPath))
            FileUtils.getAutoFileDir(File(basePath + currentTimeMillis))
            FileUtils.createDir(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type))
            FileUtils.createDir("${dataParsePath}Databases/")
            val mediaTempDirNomedia = File(FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)+"mediaTemp/")
            FileUtils.createDir(mediaTempDirNomedia.path)
            // A .nomedia file makes the Android media scanner skip the folder, which keeps
            // temporary media out of gallery apps.
            val nomediaFile = File(mediaTempDirNomedia.path, ".nomedia")
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "nomedia file create fail $e")
                }
            }

            // Both mediaTemp and its Media subfolder get their own .nomedia file below.
            FileUtils.createDir("$mediaTemp/Media")
            //创建.nomedia文件
            val nomediaMediaFile = File(mediaTemp, ".nomedia")
            val mediaNomediaFile = File("$mediaTemp/Media", ".nomedia")
            if (!nomediaMediaFile.exists()) {
                try {
                    nomediaMediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "nomedia file create fail $e")
                }
            }
            if (!mediaNomediaFile.exists()) {
                try {
                    mediaNomediaFile.createNewFile()
                } catch (e: Exception) {
                    KLog.e("I2AParseAndCreateData", "Media nomedia file create fail $e")
                }
            }
        }
    }


}
