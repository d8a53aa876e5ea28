/*
 * Runs one parse step on the main coroutine. An install check gates it: if the check fails, an
 * error page is shown and the step stops. Otherwise control falls through to writing into the
 * WhatsApp directory.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Build
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreate15DataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>(R.layout.activity_to_and_parse_key) {

    fun parseCryptFileAndMediaFileToWhatsApp() {
        launchOnMain {
            try {
                if (!checkAndroid12ToInstallFirst()) {
                    showErrorPage(
                        UIUtils.getString(
                            requireContext(), R.string.failed_install_and_tip_retry
                        ), ParseErrorType.NeedWhatsAppInstall
                    )
                    // Install failed: stop here without writing to the WhatsApp directory
                    return@launchOnMain
                } else {
                    // The installed-WhatsApp check runs only above Android 11 (R), and its result
                    // only leads to a debug log.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        if (checkIsInstallWhatsApp()) {
                            KLog.d("Download_WhatsApp")
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception from the install checks is logged and swallowed, so the write below
                // still runs.
                KLog.e("I2AParseAndCreateData", "install error: ${e.localizedMessage}")
            }

            tryToWriteToWhatsAppDir()
        }
    }

    /**
     * NeedWhatsAppInstall is the value passed to the error page when the install check fails.
     */
    enum class ParseErrorType {
        WhatsAppInstall, Finish, Parse, NeedWhatsAppInstall, NONE,
    }

}
