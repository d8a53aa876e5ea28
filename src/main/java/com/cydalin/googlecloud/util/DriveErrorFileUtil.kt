/*
 * Moves DriveFileUtil's working directory into this object's own root under a unique timestamp
 * name, and deletes it when no target is available. Both objects inherit the same getRootPath
 * logic but cache the result separately.
 */
package com.cydalin.googlecloud.util

import com.walogin.FileUtils
import com.cydalin.logger.KLog
import java.io.File

object DriveErrorFileUtil : BaseFileUtil() {
    override fun getLogTag() = "DriveErrorFileUtil"

    override fun getFolder(): String {
        return "google.drive.error"
    }

    /**
     * Names the file after the current millisecond. If that exists, it tries that path with the
     * timestamp and "_0", "_1" and so on appended until a name is free.
     */
    private fun createTimestampFile(rootPath: String): File {
        val timestamp = System.currentTimeMillis()
        val filePath = DriveFileUtil.combinePath(rootPath, timestamp.toString())
        var file = File(filePath)
        var index = 0
        while (file.exists()) {
            file = File(filePath + timestamp + "_$index")
            index++
        }
        return file
    }

    fun renameAll2errorFolder() {
        val rootPath = DriveFileUtil.getRootPath() ?: return
        val file = File(rootPath)
        try {
            val targetFolder = getRootPath()
            if (targetFolder == null) {
                KLog.e(getLogTag(), "renameAll2errorFolder: targetFolder is null")
                if (FileUtils.deleteFileSafely(rootPath)) {
                    DriveFileUtil.clearRootPath()
                }
                return
            }
            val createFile = createTimestampFile(targetFolder)
            val reName = FileUtils.reName(file, createFile.path)
            // Runs whether or not reName succeeded; on any exception the catch block deletes the
            // source as well.
            file.delete()
            KLog.e(getLogTag(), "renameAll2errorFolder: $reName")
        } catch (e: Exception) {
            FileUtils.deleteFileSafely(file.path)
            e.printStackTrace()
            KLog.e(getLogTag(), "renameAll2errorFolder: ${e.message}")
        }
    }

}
