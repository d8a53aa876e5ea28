/*
 * Creates the directory FileUtils.getWutsNewDir gives for the current transfer type plus a
 * Databases folder under dataParsePath, logging any exception instead of rethrowing.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.logger.KLog

internal suspend fun
    I2AParseAndCreate15DataFragment.createDirs()
{
    try {
        FileUtils.createDir(
            FileUtils.getWutsNewDir(
                phoneViewModel.getTransType().type
            )
        )
        FileUtils.createDir(dataParsePath + "Databases/")
    } catch (e: Exception) {
        KLog.e("I2AParseAndCreateData", "parseFailed: " + e.localizedMessage)
    }
}
