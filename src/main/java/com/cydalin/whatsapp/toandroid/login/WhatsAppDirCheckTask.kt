/*
 * Checks whether the crypt14 database exists in either directory for the current transfer type. If
 * it does, or the retry count is above five, the task ends the work; otherwise it counts a retry
 * and writes again.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils

import java.io.File

class WhatsAppDirCheckTask(private val fragment: I2AParseAndCreateDataFragment, private val path: String) {
    suspend fun run() {
        val newDbFile = File("${FileUtils.getWutsNewDir(fragment.phoneViewModel.getTransType().type)}Databases/msgstore.db.crypt14")
        val oldDbFile = File("${FileUtils.getWutsOldDir(fragment.phoneViewModel.getTransType().type)}Databases/msgstore.db.crypt14")
        // Retry writing until the database shows up in either directory or the retry limit is passed
        if (newDbFile.exists() || oldDbFile.exists() || fragment.retryCreateDirTime > 5) {
            // Removes queued 1007 messages so none is delivered after finishing.
            fragment.mHandler.removeMessages(I2AParseAndCreateDataFragment.PROGRESS_SHOW)
            fragment.finishAllWorkAndToDonePage()
        } else {
            fragment.retryCreateDirTime++
            fragment.tryToWriteToWhatsAppDir(path)
        }
    }
}
