/*
 * Creates the transfer-type directory and a Databases subfolder under dataParsePath; any exception
 * is only logged, so callers continue even when creation fails.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.logger.KLog

internal suspend fun I2AParseAndCreateDataFragment.createDirs() {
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
