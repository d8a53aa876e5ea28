/*
 * Creates the folder from FileUtils.getWutsNewDir for the current transfer type, then a Databases
 * folder under dataParsePath.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.logger.KLog

private suspend fun I2AParseAndCreate15DataFragment.createDataDirs() {
    try {
        val whatsAppPackageName = phoneViewModel.getTransType()
        FileUtils.createDir(FileUtils.getWutsNewDir(whatsAppPackageName.type))
        FileUtils.createDir(
            dataParsePath + "Databases/"
        )
    } catch (e: Exception) {
        KLog.e("I2AParseAndCreateData", "parseFailed: ${e.localizedMessage}")
    }
}
