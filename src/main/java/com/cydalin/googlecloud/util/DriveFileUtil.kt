/*
 * Keeps the files for the google-drive folder under the root path that BaseFileUtil provides: the
 * user JSON, the SQLite database, the waBackup JSON and a GoogleCloud download folder. Most paths
 * come from getRootPath() and combinePath, so the getters that return null or "" when there is no
 * root path make their callers skip the work. Deletion comes in steps: ordinary File.delete first,
 * then shell rm for the database, then a recursive wipe of the whole root. Reads return fixed
 * fallback strings instead of throwing when a file is missing.
 */
package com.cydalin.googlecloud.util

import com.walogin.FileUtils
import com.cydalin.logger.KLog
import java.io.File

object DriveFileUtil : BaseFileUtil() {
    /**
     * Returned by getLogTag and used as the tag for every log call in this object.
     */
    private val logTag = "DriveFileUtil"
    override fun getLogTag(): String = logTag
    override fun getFolder(): String = "google-drive"

    fun deleteUserJsonFile() {
        val file = getUserJsonFile()
        if (file.exists()) {
            file.delete()
        }
    }


    fun getUserJsonFile(): File {
        return File(getUserJsonFilePath())
    }

    /**
     * True only if the file exists and was modified less than 10 minutes ago. For example, a file
     * modified 5 minutes ago gives diff 300000, and 300000 < 600000 returns true.
     */
    fun isFileInTenMin(file: File): Boolean {
        if (!file.exists()) return false
        val currentTimeMillis = System.currentTimeMillis()
        val lastModified = file.lastModified()
        // 1 * 10 * 60 * 1000 = 600000 milliseconds.
        val sec = 1 * 10 * 60 * 1000L
        val diff = currentTimeMillis - lastModified
        KLog.e(logTag, "currentTimeMillis: $currentTimeMillis, lastModified: $lastModified, diff: $diff")
        return diff < sec
    }

    fun getUserJsonFilePath(): String {
        val rootPath = getRootPath()
        return "$rootPath${File.separator}user.json"
    }

    fun getUserJsonFileString(): String {
        val file = getUserJsonFile()
        // "-1" is the value returned when the file is missing, so callers never get an exception
        // for it.
        return if (file.exists()) file.readText() else "-1"
    }

    /**
     * Flattens JSON that holds escaped JSON strings into nested objects. For example, "{\"a\":1}"
     * loses its backslashes and the outer quotes, which leaves {"a":1}. Spaces and newlines are
     * removed everywhere, including inside values.
     */
    fun getWaBackupDataFromJson(backupJsonPath: String): String {
        val file = File(backupJsonPath)
        return if (file.exists()) {
            file.readText()
                .replace(" ", "")
                .replace("\n", "")
                .replace("\\", "")
                .replace("\"{", "{")
                .replace("}\"", "}")
        } else {
            KLog.e(logTag, "getWaBackupDataFromJson: file is not exists")
            "{}"
        }
    }

    fun combinePath(rootPath: String, fileName: String): String {
        // Adds a "/" only when rootPath has no trailing slash or backslash: ("/a/", "b") gives
        // "/a/b", and ("/a", "b") also gives "/a/b".
        return if (rootPath.endsWith("/") || rootPath.endsWith("\\")) "$rootPath$fileName" else "$rootPath/$fileName"
    }

    private fun createNewPath(rootPath: String, path: String): String {
        // The trailing slash stays on the returned path, so callers can append file names to it
        // directly.
        var newPath = if (path.endsWith("/")) path else "$path/"
        newPath = combinePath(rootPath, newPath)
        // A failure to create the folders is only logged, and the path is returned anyway.
        try {
            val downloadPathFile = File(newPath)
            if (!downloadPathFile.exists()) {
                val mkdirs = downloadPathFile.mkdirs()
                KLog.d(logTag, "combinePathAndCreate $newPath: $mkdirs")
            } else {
                KLog.d(logTag, "combinePathAndCreate $newPath: exists")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(logTag, "combinePathAndCreate: ${e.message}")
        }
        return newPath
    }

    fun getDbpath(rootPath: String): String {
        return combinePath(rootPath, "db.sqlite")
    }

    fun getDbpath(): String? {
        // Returns null, without building a path, when the base class has no root path.
        return getDbpath(getRootPath() ?: return null)
    }

    /**
     * Returns false when there is no root path or no database file. It calls forceDeleteDatabase
     * only when the plain delete fails.
     */
    fun deleteDatabaseFile(): Boolean {
        val dbpath = getDbpath()
        KLog.e(logTag, "deleteDatabaseFile: $dbpath")
        if (dbpath == null) return false
        val dbFile = File(dbpath)
        return if (dbFile.exists()) {
            val delete = dbFile.delete()
            KLog.e(logTag, "deleteDatabaseFile: $delete")
            if (!delete) {
                val res = forceDeleteDatabase(dbpath)
                KLog.e(logTag, "deleteDatabaseFile res: $res")
                res
            } else {
                true
            }
        } else {
            KLog.e(logTag, "deleteDatabaseFile: failed on not exists")
            false
        }
    }

    fun forceDeleteDatabase(dbPath: String): Boolean {
        try {
            // The journal file is deleted before the main file, and its result is ignored.
            val journalPath = "$dbPath-journal"
            val journalFile = File(journalPath)
            journalFile.delete()
            val mainFile = File(dbPath)
            if (mainFile.delete()) {
                return true
            }
            // Let's try to do this through the runtime if regular deletion failed
            if (journalFile.exists()) Runtime.getRuntime()
                .exec("rm -f $dbPath")
                .waitFor()
            if (journalFile.exists()) Runtime.getRuntime()
                .exec("rm -f ${journalFile.path}")
                .waitFor()
            Runtime.getRuntime()
                .exec("rm -f $dbPath")
                .waitFor()
            return !File(dbPath).exists()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getBackupJsonPath(): String {
        // Returns "" instead of null when there is no root path.
        return getRootPath()?.let { combinePath(it, "waBackup.json") } ?: ""
    }

    fun getDownloadPath(rootPath: String): String {
        // Creates a "GoogleCloud/" folder under rootPath if needed and returns that path with its
        // trailing slash.
        return createNewPath(rootPath, "GoogleCloud")
    }

    fun getDownloadPath(): String? {
        val rootPath = getRootPath()
        return if (rootPath != null) {
            getDownloadPath(rootPath)
        } else {
            null
        }
    }

    fun deleteAll() {
        // Does nothing when there is no root path or the folder does not exist.
        getRootPath()?.let {
            val fileRoot = File(it)
            if (fileRoot.exists()) {
                val result = FileUtils.deleteFileFolder(fileRoot)
                KLog.e(logTag, "deleteAll: $result")
            }
        }
    }

    /** cryptPath: the folder that a download fills (GDCloud2IViewModel.getCloudCryptSourceDir). */
    fun cryptFileExist(cryptPath: String?): Boolean {
        val separator = File.separator
        val dbFile = File("$cryptPath${separator}Databases${separator}msgstore.db.crypt14")
        val exists = dbFile.exists()
        KLog.e(logTag, "cryptFileExist: $exists $cryptPath ${dbFile.path}")
        return exists
    }

    fun clearRootPath() {
        // Passes null to setBaseRootPath, the base-class setter behind the root path used
        // throughout this object.
        baseRootPath = null
    }
}
