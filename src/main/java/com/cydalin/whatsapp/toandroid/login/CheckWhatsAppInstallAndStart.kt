/*
 * Starts parsing when the install check returns false: it records the start time, sets up paths
 * and encrypts dbPath. Otherwise it waits 2.5 seconds and shows the uninstall prompt on the main
 * thread.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.logger.KLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun checkWhatsAppInstallAndStart(fragment: I2AParseAndCreate15DataFragment) {
    val flag = fragment.checkIsInstallWhatsApp()
    if (!flag) {
        KLog.d("I2AParseAndCreateData", "user had bean give permission!")
        fragment.startTime = System.currentTimeMillis()
        fragment.initPath()
        fragment.encrypt(fragment.dbPath)
    } else {
        KLog.d("I2AParseAndCreateData", "user had bean install whatsapp!")
        delay(2500.toLong())
        withContext(Dispatchers.Main) {
            showUninstallWhatsAppPrompt(fragment)
        }
    }
}
