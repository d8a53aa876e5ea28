/*
 * Sends three separate Convert_Process analytics events: the growth of the new and old data
 * folders over originWhatsappSize, the time elapsed since decodeStartTime, and a fixed key result.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils
import com.cydalin.analytics.Tracker
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.logger.KLog

import java.io.File

internal suspend fun I2AParseAndCreate15DataFragment.reportConvertProgress(type: Int) {
    var folderSize =
        FileUtils.getFolderSize(File(FileUtils.getWutsNewDir(type)))
    folderSize += FileUtils.getFolderSize(File(FileUtils.getWutsOldDir(type)))
    KLog.e("I2AParseAndCreateData", "parse: folderSize--$folderSize")
    // Growth is reported only when it is not negative; for example, 30 MB in the folders against
    // an origin of 20 MB reports a formatted 10 MB.
    if (folderSize >= originWhatsappSize) {
        val diffDataSize = FileUtils.fileLengthFormat(folderSize - originWhatsappSize)
        val hashMap = hashMapOf<String, Any>()
        hashMap["WhatsApp_Add_Amount"] = diffDataSize
        Tracker.trackEvent("Convert_Process", hashMap)
    }
    val decodeEndTime = System.currentTimeMillis()
    // Skips the time event if the current clock reading is not after the start.
    if (decodeEndTime > decodeStartTime) {
        val timeCast = TimeUtil.formatLongToTimeStr(decodeEndTime - decodeStartTime)
        val hashMap = hashMapOf<String, Any>()
        hashMap["Convert_Time"] = timeCast
        Tracker.trackEvent("Convert_Process", hashMap)
    }
    // Sent every time, whatever the two earlier checks found.
    val hashMap = hashMapOf<String, Any>()
    hashMap["Encryp_Key_Result"]="Success"
    Tracker.trackEvent("Convert_Process", hashMap)
}
