/*
 * Resolves a "google" directory under the app storage data directory, creating it when missing and
 * caching it per subclass.
 */
package com.cydalin.googlecloud.util

import com.walogin.FileUtils
import com.cydalin.logger.KLog
import java.io.File

abstract class BaseFileUtil {

    protected abstract fun getLogTag(): String

    protected abstract fun getFolder(): String

    protected var baseRootPath: String? = null

    /**
     * Only a directory that exists or was just created is cached. The path is returned even when
     * creation failed, so later calls try again.
     */
    fun getRootPath(): String {
        if (baseRootPath != null) {
            return baseRootPath!!
        }
        val path =
            FileUtils.getStorageDataDir() + "/google"
        if (File(path).exists()) {
            baseRootPath = path
        } else {
            if (FileUtils.createDir(path)) {
                baseRootPath = path
            }
        }
        KLog.e(getLogTag(), "GoogleCloudRootPath: ", baseRootPath, path)
        return path
    }
}
