/*
 * Runs a pre-check on the main thread, then passes the given path to tryToWriteToWhatsAppDir. If
 * checkAndroid12ToInstallFirst returns false, it shows an error page of type NeedWhatsAppInstall
 * and stops before any write.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    /**
     * Of these values, only NeedWhatsAppInstall is used in this class.
     */
    enum class ParseErrorType {
        WhatsAppInstall, Finish, DownloadKey, Parse, NeedWhatsAppInstall, NONE
    }

    /**
     * 解析视频 图片并且复制到Whatsapp目录
     */
    fun parseCryptFileAndMediaFileToWhatsApp(path: String) {
        launchOnMain {
            try {
                if (!checkAndroid12ToInstallFirst()) {
                    val message =
                        UIUtils.getString(
                            requireContext(),
                            com.cydalin.toandroid.R.string.failed_install_and_tip_retry
                        )
                    showErrorPage(
                        message,
                        ParseErrorType.NeedWhatsAppInstall
                    )
                    // Returning here skips the write, so files are written only when the check
                    // passes or throws.
                    return@launchOnMain
                }

                // SDK_INT above 30 means API 31 or later. The result of checkIsInstallWhatsApp
                // only decides whether a debug line is logged.
                if (Build.VERSION.SDK_INT > 30) {
                    if (checkIsInstallWhatsApp()) {
                        KLog.d("Download_WhatsApp")
                    }
                }
            } catch (e: java.lang.Exception) {
                KLog.e("I2AParseAndCreateData", "install error: ${e.localizedMessage}")
            }
            // An install check error still goes on to write the files
            tryToWriteToWhatsAppDir(path)
        }
    }
}
