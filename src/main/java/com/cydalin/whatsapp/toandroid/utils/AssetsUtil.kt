/*
 * Opens database files bundled in the app's assets through the global context's AssetManager. The
 * caller must close the stream it gets back.
 */
package com.cydalin.whatsapp.toandroid.utils

import com.walogin.FileUtils
import com.cydalin.logger.KLog

import java.io.InputStream

import kotlin.jvm.JvmStatic

import mt.cydalin.baselibrary.utils.UIUtils

object AssetsUtil {

    private const val ios2androidMsgStoreName = "msgstore_wa.db"
    private const val android2iosMsgStoreName = "msgstore_wb.db"

    /**
     * 获取assets中的消息数据库
     */
    @JvmStatic
    fun getIos2androidMsgStore(isWB: Boolean): InputStream {
        // True selects msgstore_wb.db, otherwise msgstore_wa.db.
        val fileName = if (isWB) android2iosMsgStoreName else ios2androidMsgStoreName
        return UIUtils.getContext().assets.open(fileName)
    }

    @JvmStatic
    private suspend fun writeFile(saveDirPath: String, fileName: String) {
        // Copies the asset of the same name into saveDirPath and logs whether the write succeeded.
        val assetsInputStream = UIUtils.getContext().assets.open(fileName)
        val writeSuccess = FileUtils.writeToLocal(saveDirPath, fileName, assetsInputStream)
        KLog.e("AssetsUtil", "$fileName = writeToLocal = $writeSuccess")
        KLog.e("AssetsUtil", "path = $saveDirPath" )
    }
}
