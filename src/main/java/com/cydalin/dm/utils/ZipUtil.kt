/*
 * Unpacks a zip file into its own folder, named after the file, under a destination folder.
 */
package com.cydalin.dm.utils

import java.io.File
import java.util.zip.ZipFile

object ZipUtil {
    /**
     * The folder that now holds the zip's entries, e.g. "/a/b.zip" into "/out/" gives "/out/b";
     * "" when the zip cannot be read.
     */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String): String {
        val target = File(destDir, File(zipPath).nameWithoutExtension)
        return try {
            ZipFile(zipPath).use { zip ->
                for (entry in zip.entries()) {
                    val out = File(target, entry.name)
                    if (!out.canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
            target.path
        } catch (e: Exception) {
            ""
        }
    }
}
