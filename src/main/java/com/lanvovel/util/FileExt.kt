/*
 * Gives String and File extensions for making directories, summing directory sizes and copying one
 * file to a path. All three report failure through their return values and logging, never by
 * throwing. KLog records existing paths, deleted targets and copy errors.
 */
package com.lanvovel.util

import com.cydalin.logger.KLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 创建目录(默认创建多层目录)
 *
 * @receiver String
 * @return Boolean true-目录创建成功或者目录存在 false-目录创建失败
 */
fun String.createDirectory(): Boolean {
    // Any existing path counts as success, whether it is a file or a directory.
    if (File(this).exists()) {
        KLog.e("createDirectory", "createDirectory $this exists")
        return true
    }
    // A separator is appended only when it is missing, so "a/b" becomes "a/b/". mkdirs then
    // creates every missing level.
    val endWithSeparator = this.endsWith(File.separator)
    val path = if (endWithSeparator) this else this + File.separator
    return File(path).mkdirs()
}

/**
 * 获取文件/目录总大小
 * 仅支持目录
 *
 * @receiver File 目录
 * @return Long 总大小
 */
fun File.getTotalSize(): Long {
    // Missing paths and plain files both give 0. Only a directory is summed, by walking its whole
    // tree and adding the lengths of files only.
    return when {
        this.exists().not() -> {
            0L
        }
        this.isDirectory -> {
            var size = 0L
            this.walkTopDown().forEach {
                if (it.isFile) {
                    try {
                        size += it.length()
                    } catch (e: Exception) {
                    }
                }
            }
            size
        }
        else -> {
            0L
        }
    }
}

/**
 * 拷贝源文件到新文件
 *
 * @receiver File 源文件
 * @param newPath String 新文件路径
 * @return Boolean
 */
fun File.copyToFile(newPath: String): Boolean {
    var dis: FileInputStream? = null
    var dos: FileOutputStream? = null
    var copySuccess = false
    try {
        // A missing source returns false before any stream is opened, so the target is not
        // touched.
        if (!exists()) return copySuccess
        dis = FileInputStream(this)
        val file = File(newPath)
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        // An existing target is deleted and created again, so the copy always starts from an empty
        // file.
        if (file.exists()) {
            KLog.d("copyFile", "copyFile find new file exists.path=$newPath")
            file.delete()
            KLog.v("copyFile", "copyFile find new file exists.delete finish.")
        }
        file.createNewFile()
        dos = FileOutputStream(file)
        // Copies in chunks of 20240 bytes. read returns the count actually filled, and only that
        // many bytes are written; it returns -1 at the end of the stream.
        val bts = ByteArray(20240)
        while (true) {
            val rs = dis!!.read(bts)
            if (rs == -1) {
                break
            }
            dos.write(bts, 0, rs)
        }
        // This is reached only after the whole stream is written. Any exception keeps false and
        // can leave a partly written target.
        copySuccess = true
    } catch (ex: Exception) {
        KLog.e("copyFile", "copyFile: " + ex.localizedMessage)
    } finally {
        try {
            dis?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            dos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return copySuccess
}
