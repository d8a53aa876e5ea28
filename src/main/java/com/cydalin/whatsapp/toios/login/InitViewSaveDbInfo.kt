/*
 * Saves the database survey info from the backup view model on the calling dispatcher, then
 * finishes parsing on the main thread.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 保存数据库摸底信息，完成后在主线程结束解析
 */
private suspend fun CoroutineScope.initViewSaveDbInfo(mFragment: A2IParseBackupFragment){
    MsgAndWssDbInfoUtils.saveMsgAndWssDbInfo(mFragment.backupViewModel)//保存摸底信息
    // If the coroutine is cancelled during the save, parseAllFinish is skipped.
    if (!isActive) return
    withContext(Dispatchers.Main) {
        mFragment.parseAllFinish()
    }
}
