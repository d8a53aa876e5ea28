/*
 * Sets encodeStep to 5, then looks for msgstore.db.crypt15 under both the new and the old
 * Databases paths.
 */
package com.cydalin.whatsapp.toandroid.login

import com.walogin.FileUtils

import java.io.File

/** 检查 msgstore.db.crypt15 是否已写入，
 * 新旧目录都不存在且重试次数未超过 5 时重新写入，否则进入到done页面
 */
internal suspend fun I2AParseAndCreate15DataFragment.checkWriteResultAndFinish() {
    encodeStep = 5
    val writeFile = File(FileUtils.getWutsNewDir(phoneViewModel.getTransType().type)+"Databases/msgstore.db.crypt15")
    val readFile =File(FileUtils.getWutsOldDir(phoneViewModel.getTransType().type)+"Databases/msgstore.db.crypt15")
    // Rewriting stops once the counter exceeds 5. After that the flow finishes even if the file is
    // still absent.
    if (!readFile.exists() && !writeFile.exists() && retryCreateDirTime <= 5) {
        retryCreateDirTime++
        tryToWriteToWhatsAppDir()
        return
    }
    // Pending 1007 messages are dropped first, so none of them runs after the done page is
    // entered.
    mHandler.removeMessages(I2AParseAndCreate15DataFragment.PROGRESS_SHOW)
    finishAllWorkAndToDonePage()
}
