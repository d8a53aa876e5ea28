/*
 * Sets up the screen that turns a transfer's WhatsApp data into files for the device, and tracks
 * whether the connection stays up while it works. initData first resets progress and posts message
 * 1007 to mHandler. It then works out every working directory on an IO coroutine, measures the
 * source folder, copies the bundled "media_pre" assets, and posts message 1006 half a second
 * later. The path fields are only filled in on that coroutine, so code that reads them must run
 * after it. At the same time, initData watches the OTG connection status and reads the phone
 * connection state.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import android.view.View
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File

class I2AParseAndCreate15DataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Set to dataParsePath when storage permission is granted, but always overwritten with the
     * "mediaTemp/" directory later in the same coroutine.
     */
    private var mediaTemp: String? = null
    /**
     * lateinit and assigned on the IO coroutine, so reading it before that coroutine reaches its
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var dbPath: String
    private var basePath: String? = null
    private var pushFile: String? = null
    private var runfilesPath: String? = null
    private var mediaPath: String? = null
    private var outputPath: String? = null
    private var parseLogPath: String? = null

    /**
     * Must be initialised before initData runs, because initData posts to it on its first steps.
     */
    private lateinit var mHandler: MyHandler
    private var dataParsePath: String? = null

    /**
     * Byte size of the dataParsePath folder before parsing, fixed at 100 in debug builds.
     */
    private var originWhatsappSize = 0L

    /**
     * Chooses which disconnect event is reported: 1 reports the convert page, 2 the encrypt page,
     * and any other value reports none.
     */
    private var encodeStep = 0

    @Suppress("DEPRECATION")
    override fun initData() {
        resetProgressView()
        mHandler.sendEmptyMessage(1007)

        //准备转换数据
        launchOnIo {
            // Q is API 29, so Android 11 and later use the new directory and Android 10 and
            // earlier use the old one.
            dataParsePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type)
            } else {
                FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type)
            }
            if (IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext())) {
                mediaTemp = dataParsePath
            }
            // dbPath, pushFile and basePath all resolve to the same "tmp/" directory under the
            // run-files directory for this transfer type.
            dbPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/"

            parseLogPath = FileUtils.getStorageLogDir() + "parselog/"
            outputPath = FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "iosback/Output/"
            mediaPath =
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "media_pre/"

            runfilesPath =
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)
            pushFile =
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/"
            basePath =
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "tmp/"
            mediaTemp =
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type) + "mediaTemp/"

            KLog.d("I2AParseAndCreateData", "deal WhatsApp dir size before parse.")
            if (UIUtils.isDebug()) {
                originWhatsappSize = 100
            } else {
                originWhatsappSize = FileUtils.getFolderSize(File(dataParsePath))
            }
            KLog.e("I2AParseAndCreateData", "WhatsApp dir size :originWhatsappSize-- $originWhatsappSize")
            FileUtils.copyAssetsDirToSDCard(
                UIUtils.getContext(),
                "media_pre",
                FileUtils.getToAndStorageRunFilesDir(getPhoneViewModel().getTransType().type)
            )
            // Posted only after the asset copy returns, so the handler of 1006 runs with every
            // path set and media_pre in place.
            mHandler.sendEmptyMessageDelayed(1006, 500)
        }

        getConnectViewModel().getConnectOTGStatus().observe(viewLifecycleOwner) {
            // Only an explicit false counts as a disconnect; true and null are ignored.
            if (it == false) {
                when (encodeStep) {
                    1 -> {
                        I2ATransferEventAction.i2aDisconnectConvertPageEvent()
                    }

                    2 -> {
                        I2ATransferEventAction.i2aDisconnectEncryptPageEvent()
                    }
                }
                binding.llTips.visibility = View.GONE
            }
        }
        // Read the connection state off the main thread, then apply it on the main thread
        launchOnIo {
            val connected = getPhoneViewModel().getIsConnected()
            KLog.d("getIsConnected status:$connected")
            // updateConnectedState changes the UI, so it runs on the main thread after the IO
            // read.
            withContext(Dispatchers.Main) {
                updateConnectedState(
                    connected, this@I2AParseAndCreate15DataFragment
                )
            }

        }
        KLog.d("connect status:" + getConnectViewModel().isConnectOTGSuccess())
    }

}
