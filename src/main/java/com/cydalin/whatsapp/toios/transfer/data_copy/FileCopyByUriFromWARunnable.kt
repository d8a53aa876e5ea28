/*
 * Copies one chunk of WhatsApp media, given as document uris, into targetDir on an executor
 * thread, keeping each file's path from its "Media/" folder on. When the chunk is done (or the
 * thread tasks are told to stop) it reports the chunk's first path to the callback.
 */
package com.cydalin.whatsapp.toios.transfer.data_copy

import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.UIUtils

class FileCopyByUriFromWARunnable(
    private val list: MutableList<DocumentFileHelper.DocumentFileBean>,
    private val targetDir: String,
    private val callback: (String, Any?) -> Unit
) : Runnable {

    override fun run() {
        var copied = 0
        for (bean in list) {
            if (ConstantStatus.threadTaskNeedInterrupted) break
            val uri = bean.fileUri ?: continue
            val start = bean.path.indexOf("Media/")
            val relative = if (start >= 0) bean.path.substring(start) else bean.path.substringAfterLast('/')
            if (DocumentFileHelper.copyFileFromWA(UIUtils.getContext(), uri, targetDir + relative, false)) copied++
        }
        callback(list.firstOrNull()?.path ?: "", copied)
    }
}
