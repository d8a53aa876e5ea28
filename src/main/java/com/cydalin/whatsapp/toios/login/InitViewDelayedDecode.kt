/*
 * Waits twenty seconds, then starts decoding all database files on the main thread, but only while
 * the fragment is still shown and the coroutine is active.
 */
package com.cydalin.whatsapp.toios.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 等待 20 秒后，若页面仍然有效，则在主线程开始解密所有数据库文件
 */
private suspend fun CoroutineScope.initViewDelayedDecode(mFragment: A2IParseBackupFragment) {
    delay(20_000)
    // The fragment may have left the screen during the long wait.
    if (!mFragment.isAdded || mFragment.isDetached || mFragment.isRemoving || mFragment.view == null) return
    if (!isActive) return

    withContext(Dispatchers.Main) {
        //解密所有数据库文件
        mFragment.a2iParseBackupViewModel.startAllDBFileDecode()
    }
}
