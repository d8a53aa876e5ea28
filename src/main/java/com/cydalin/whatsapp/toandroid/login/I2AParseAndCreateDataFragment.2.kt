/*
 * Sets up the screen that parses and converts the WhatsApp backup. On an IO coroutine it builds
 * the working directories for the current transfer type, measures the WhatsApp data folder and
 * copies the bundled media_pre assets into the run-files directory. It then checks that the three
 * key files for the user's phone number exist. If they do, it posts message 1006 to mHandler after
 * 500 ms; otherwise it drops the queued message 1007 and shows a login-failed page. An OTG
 * connection observer uses encodeStep to choose which disconnect event to track.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import android.text.TextUtils
import android.view.View
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreateDataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    private var originWhatsappSize = 0L
    /**
     * Stage marker read by the OTG observer: 1 and 2 send their own disconnect events, while 0 and
     * any other value only hide the tips bar.
     */
    private var encodeStep: Int = 0 // 0:解析阶段 1：转换阶段 2：加密阶段
    /**
     * initData uses this on its very first lines, so it must be assigned before initData runs or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var mHandler: MyHandler

    private var copyToPath = "" //待加密目录
    internal var dataParsePath = "" //原始备份目录 不同阶段不同
    private var mediaTemp = "" //转换完成目录 不同阶段不同
    internal var dbPath = "" //密钥配置
    private var parseLogPath = "" //decrypt/数据库sdcard/log/ log/parselog
    private var outputPath = "" //decrypt/数据库/media  iosback/Output
    private var mediaPath = "" //decrypt/数据库/mediaPre


    private var runfilesPath = ""
    private var keyFilePath = ""
    private var hashrandPath = ""
    private var hashtagkeyPath = ""
    private var pushFile = ""
    private var basePath = ""

    /**
     * Message 1007 is queued before the IO work starts, and the key check settles it later: on
     * failure it is removed, and on success 1006 follows after 500 ms.
     */
    override fun initData() {
        resetProgressView()
        mHandler.sendEmptyMessage(1007)
        launchOnIo {
            dataParsePath = FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
            // On SDK 29 and below the target is the same new-style directory as dataParsePath;
            // above 29 it is the old-style directory.
            copyToPath = if (Build.VERSION.SDK_INT <= 29) {
                FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)
            } else {
                FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)
            }
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                mediaTemp = dataParsePath
            }
            // dbPath, pushFile and basePath all resolve to the same "tmp/" folder under the
            // run-files directory, for example R + "tmp/" when that directory is R.
            dbPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            parseLogPath =
                FileUtils.getStorageLogDir() + "parselog/"
            outputPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "iosback/Output/"
            mediaPath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "media_pre/"
            runfilesPath = FileUtils.getToAndStorageRunFilesDir(
                phoneViewModel.getTransType().type
            )
            pushFile =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            basePath =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "tmp/"
            mediaTemp =
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type) + "mediaTemp/"

            // A missing phone number is looked up as "", and a null result becomes "". That way
            // the check below treats both cases as a missing file.
            keyFilePath =
                phoneViewModel.getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "")
                    ?: ""

            hashrandPath = phoneViewModel.getHashRand(phoneViewModel.getPhoneNumber() ?: "")
                ?: ""

            hashtagkeyPath = phoneViewModel.getHashTagKey(
                phoneViewModel.getPhoneNumber() ?: ""
            ) ?: ""


            KLog.d("I2AParseAndCreateData", "deal WhatsApp dir size before parse.")
            // In debug builds the folder scan is skipped and the size is fixed at 100 bytes.
            originWhatsappSize = if (UIUtils.isDebug()) {
                100L
            } else {
                FileUtils.getFolderSize(File(dataParsePath))
            }
            KLog.e(
                "I2AParseAndCreateData",
                "WhatsApp dir size :originWhatsappSize-- $originWhatsappSize",
            )

            KLog.e(
                "I2AParseAndCreateData", "local key info:\n" +
                        " keyFilePath:$keyFilePath\n" +
                        " hashrandPath:$hashrandPath\n" +
                        " hashtagkeyPath:$hashtagkeyPath",
            )
            // The assets are copied before the key check, so they are written even when the check
            // then fails.
            FileUtils.copyAssetsDirToSDCard(
                UIUtils.getContext(),
                "media_pre",
                FileUtils.getToAndStorageRunFilesDir(phoneViewModel.getTransType().type)
            )
            // All three key paths must be non-empty and exist on disk; a single missing one sends
            // the flow to the error page.
            if (TextUtils.isEmpty(keyFilePath) || !File(keyFilePath).exists()
                || TextUtils.isEmpty(hashrandPath) || !File(hashrandPath).exists()
                || TextUtils.isEmpty(hashtagkeyPath) || !File(hashtagkeyPath).exists()
            ) {
                KLog.e(
                    "I2AParseAndCreateData", "initData: local key info:\n" +
                            " keyFilePath:${File(keyFilePath).exists()}\n" +
                            " hashrandPath:${File(hashrandPath).exists()}\n" +
                            " hashtagkeyPath:${File(hashtagkeyPath).exists()}",
                )
                // This keeps the earlier 1007 message from being handled once the error page is
                // shown.
                mHandler.removeMessages(1007)
                showErrorPage(
                    getString(R.string.wsid_login_failed),
                    ParseErrorType.Finish,
                )
            }else{
                KLog.d("I2AParseAndCreateData", "user has local key file .")
                mHandler.sendEmptyMessageDelayed(1006, 500L)
            }
        }

        // When the connection drops, a tracking event fires for stage 1 or 2, and in every case
        // the tips bar is hidden.
        connectViewModel.getConnectOTGStatus().observe(viewLifecycleOwner) { connectStatus ->
            if (!connectStatus) {
                when (encodeStep) {
                    0 -> {//解析页面未显示提示条
                    }
                    1 -> {//数据转换 断开连接
                        I2ATransferEventAction.i2aDisconnectConvertPageEvent()
                    }
                    2 -> { //加密 断开连接
                        I2ATransferEventAction.i2aDisconnectEncryptPageEvent()
                    }
                    else -> {
                        //Do nothing
                    }
                }
                binding.llTips.visibility = View.GONE
            }
        }
        // The connection flag is read on IO, and UpdateConnectState is then called with it on the
        // main dispatcher.
        launchOnIo {
            val isConnect = phoneViewModel.getIsConnected()
            withContext(Dispatchers.Main) {
                UpdateConnectState(isConnect, this@I2AParseAndCreateDataFragment)
            }
        }
    }

    /**
     * Kinds of failure passed to showErrorPage; this fragment only uses Finish, for missing key
     * files.
     */
    enum class ParseErrorType {
        WhatsAppInstall, Finish, DownloadKey, Parse, NeedWhatsAppInstall, NONE
    }
}
