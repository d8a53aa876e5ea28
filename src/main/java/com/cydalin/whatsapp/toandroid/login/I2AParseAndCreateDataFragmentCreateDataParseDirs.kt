/*
 * Creates the output folder for the current transfer type and a Databases subfolder under the
 * parse path, logging any exception instead of throwing it.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.logger.KLog

suspend fun I2AParseAndCreateDataFragment.createDataParseDirs() {
    try {
        // 准备生成数据文件的文件夹
        FileUtils.createDir(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type))
        FileUtils.createDir("$dataParsePath" + "Databases/")
    } catch (e: Exception) {
        KLog.e("I2AParseAndCreateData", "parseFailed: " + e.localizedMessage)
    }
}
