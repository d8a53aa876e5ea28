/*
 * Copies content from a content URI or a file into a target file, packs a list of files into one
 * ZIP archive, deletes files or directory trees, and checks whether a file is usable. Every stream
 * is handed to the shared ResourceManager through registerStream, and the returned stream is used
 * for the actual I/O. Each operation releases its streams through closeStream in a finally block,
 * so they are closed on success, early return and exceptions alike. The suspend operations move to
 * Dispatchers.IO, and failures are reported as a false result plus a FeedbackLogger entry instead
 * of a thrown exception.
 */
package com.cydalin.feedback.core.utils

import android.content.Context
import android.net.Uri
import com.cydalin.feedback.core.upload.ImageValidationResult as FileValidationResult
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 安全的文件操作工具类
 * 提供统一的文件操作接口，确保资源正确释放
 * 
 * 特性:
 * - 使用ResourceManager统一管理资源
 * - 异常处理和失败文件清理
 */
class SafeFileOperations(
    private val resourceManager: ResourceManager,
    private val logger: FeedbackLogger
) {
    /**
     * 安全的文件复制操作，使用ResourceManager管理流
     * 包含文件大小限制
     * 
     * @param context 用于ContentResolver访问的Context
     * @param uri 源文件URI
     * @param targetFile 目标文件
     * @return 复制是否成功
     */
    suspend fun copyUriToFile(context: Context, uri: Uri, targetFile: File): Boolean = withContext(Dispatchers.IO) {
        // Both variables stay null until registration succeeds, so the finally block only ever
        // passes closeStream the streams that were actually registered.
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        
        try {
            // ContentResolver may return null for a URI it cannot open; that case is reported as
            // false without any logging or touching the target file.
            val uriInputStream = context.contentResolver.openInputStream(uri)
            if (uriInputStream == null) {
                return@withContext false
            }
            
            // 使用ResourceManager管理输入流
            val managedInputStream = resourceManager.registerStream(
                uriInputStream,
                "URI输入流: $uri"
            )
            inputStream = managedInputStream
            
            // 使用ResourceManager管理输出流
            val managedOutputStream = resourceManager.registerStream(
                FileOutputStream(targetFile),
                "文件输出流: ${targetFile.absolutePath}"
            )
            outputStream = managedOutputStream
            
            // Data is copied in 8 KB chunks, so memory use stays constant whatever the source
            // size.
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var totalBytesRead = 0L
            // 50 * 1024 * 1024 = 52,428,800 bytes; the product is a Long because of the L suffix.
            val maxFileSize = 50 * 1024 * 1024L // 50MB限制
            
            // read returns -1 at end of stream, and the > 0 test ends the loop there.
            while (managedInputStream.read(buffer).also { bytesRead = it } > 0) {
                managedOutputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                
                // 超过大小限制时停止复制
                if (totalBytesRead > maxFileSize) {
                    logger.warn("文件过大，停止复制: $uri")
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    // Returning from inside try still runs the finally block, so both streams are
                    // closed on this path too.
                    return@withContext false
                }
            }
            
            managedOutputStream.flush()
            logger.debug("成功复制文件: $uri -> ${targetFile.absolutePath} (${totalBytesRead} bytes)")
            true
            
        } catch (e: Exception) {
            logger.error("复制文件失败: $uri -> ${targetFile.absolutePath}", e)
            // 清理可能损坏的文件
            try {
                // The exception path removes the target file, so a half-written file is not
                // left behind after an I/O error.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            } catch (cleanupException: Exception) {
                logger.error("清理失败文件异常", cleanupException)
            }
            false
        } finally {
            // 关闭流
            resourceManager.closeStream(inputStream, "URI输入流")
            resourceManager.closeStream(outputStream, "文件输出流")
        }
    }
    
    /**
     * 安全的文件复制操作，避免流泄露
     * 使用ResourceManager管理输入输出流
     */
    suspend fun copyFile(sourceFile: File, targetFile: File): Boolean = withContext(Dispatchers.IO) {
        // A missing source or a directory is rejected before any stream is opened or any directory
        // is created.
        if (!sourceFile.exists() || !sourceFile.isFile) {
            logger.warn("源文件不存在或不是文件: ${sourceFile.absolutePath}")
            return@withContext false
        }
        
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        
        try {
            // 确保目标目录存在
            targetFile.parentFile?.let { parent ->
                if (!parent.exists()) {
                    // The result of mkdirs is not checked; if the directory cannot be created, the
                    // FileOutputStream below throws and the catch branch handles it.
                    parent.mkdirs()
                }
            }
            
            val managedInputStream = resourceManager.registerStream(
                FileInputStream(sourceFile),
                "文件输入流: ${sourceFile.absolutePath}"
            )
            inputStream = managedInputStream
            
            val managedOutputStream = resourceManager.registerStream(
                FileOutputStream(targetFile),
                "文件输出流: ${targetFile.absolutePath}"
            )
            outputStream = managedOutputStream
            
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var totalBytesRead = 0L
            
            while (managedInputStream.read(buffer).also { bytesRead = it } > 0) {
                managedOutputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
            }
            
            // The flush happens before the length comparison so that buffered bytes count toward
            // targetFile.length().
            managedOutputStream.flush()
            
            // 验证文件大小
            if (targetFile.length() != sourceFile.length()) {
                logger.error("文件复制大小不匹配: 源=${sourceFile.length()}, 目标=${targetFile.length()}")
                return@withContext false
            }
            
            logger.debug("成功复制文件: ${sourceFile.absolutePath} -> ${targetFile.absolutePath} (${totalBytesRead} bytes)")
            true
            
        } catch (e: Exception) {
            logger.error("复制文件失败: ${sourceFile.absolutePath} -> ${targetFile.absolutePath}", e)
            // 清理可能损坏的文件
            try {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            } catch (cleanupException: Exception) {
                logger.error("清理失败文件异常", cleanupException)
            }
            false
        } finally {
            // 关闭流
            resourceManager.closeStream(inputStream, "文件输入流")
            resourceManager.closeStream(outputStream, "文件输出流")
        }
    }

    /**
     * 安全的ZIP文件创建操作，使用ResourceManager管理资源
     *
     * @param files 需要压缩的文件列表
     * @param zipFile 目标ZIP文件路径
     * @param progressCallback 进度回调函数 (current: Int, total: Int) -> Unit
     * @return 操作是否成功
     */
    suspend fun zipFiles(
        files: List<File>,
        zipFile: File,
        progressCallback: (current: Int, total: Int) -> Unit = { _: Int, _: Int -> }
    ): Boolean = withContext(Dispatchers.IO) {
        // An empty list returns false at once, before the ZIP file or its parent directory is
        // touched.
        if (files.isEmpty()) {
            logger.warn("文件列表为空，无法创建ZIP")
            return@withContext false
        }
        
        var zipOutputStream: ZipOutputStream? = null
        var successCount = 0
        // Successfully added files are collected here in addition to being counted.
        val successfullyAddedFiles = mutableListOf<File>()
        
        try {
            // 确保目标目录存在
            zipFile.parentFile?.let { parent ->
                if (!parent.exists()) {
                    parent.mkdirs()
                }
            }
            
            // 删除已存在的ZIP文件
            if (zipFile.exists()) {
                // The old archive is deleted first, so a failed run never leaves a stale ZIP that
                // looks like a fresh result.
                zipFile.delete()
            }
            
            // The file stream is wrapped in a BufferedOutputStream and then a ZipOutputStream, and
            // only the outer ZIP stream is registered. Closing that outer stream is what reaches
            // the file.
            val fileOutputStream = FileOutputStream(zipFile)
            val managedZipStream = resourceManager.registerStream(
                ZipOutputStream(BufferedOutputStream(fileOutputStream)),
                "ZIP输出流: ${zipFile.absolutePath}"
            )
            zipOutputStream = managedZipStream
            
            for ((index, file) in files.withIndex()) {
                // The try is per file, so a failure on one entry is logged and the loop continues
                // with the next file.
                try {
                    if (!file.exists() || !file.isFile || !file.canRead()) {
                        logger.warn("跳过无效文件: ${file.absolutePath}")
                        continue
                    }
                    
                    // addFileToZip catches its own exceptions and returns false, so a failed entry
                    // lands here as a false result rather than in the catch below.
                    if (addFileToZip(managedZipStream, file)) {
                        successCount++
                        successfullyAddedFiles.add(file)
                        logger.debug("成功添加文件到ZIP: ${file.absolutePath}")
                    }
                } catch (e: Exception) {
                    logger.error("添加文件到ZIP失败: ${file.absolutePath}", e)
                    // 继续处理其他文件，不因单个文件失败而终止
                } finally {
                    // 更新进度
                    progressCallback(index + 1, files.size)
                }
            }
            
            // finish writes the ZIP central directory; the stream stays open until closeStream
            // runs in the finally block.
            managedZipStream.finish()
            managedZipStream.flush()
            
            // If every file was skipped or failed, the archive holds no entries. It is deleted and
            // the call reports false. For example, three unreadable files give successCount 0 and
            // no ZIP file on disk.
            if (successCount == 0) {
                logger.error("没有成功压缩任何文件")
                zipFile.delete()
                return@withContext false
            }
            
            logger.info("ZIP压缩完成: $successCount/${files.size} 个文件，输出: ${zipFile.absolutePath}")
            true
            
        } catch (e: Exception) {
            // Reached for failures outside the per-file try, such as the ZipOutputStream failing
            // to open, finish or flush.
            logger.error("创建ZIP文件失败: ${zipFile.absolutePath}", e)
            // 清理失败的ZIP文件
            try {
                if (zipFile.exists()) {
                    zipFile.delete()
                }
            } catch (cleanupException: Exception) {
                logger.error("清理失败ZIP文件异常", cleanupException)
            }
            false
        } finally {
            // 关闭ZIP流
            resourceManager.closeStream(zipOutputStream, "ZIP输出流")
        }
    }

    /**
     * 添加单个文件到ZIP流
     * 使用ResourceManager管理输入流
     */
    private fun addFileToZip(zipOutputStream: ZipOutputStream, file: File): Boolean {
        var fileInputStream: FileInputStream? = null
        
        return try {
            // The input stream is opened before putNextEntry, so a file that cannot be opened
            // never leaves a half-started entry in the archive.
            val managedInputStream = resourceManager.registerStream(
                FileInputStream(file),
                "ZIP文件输入流: ${file.absolutePath}"
            )
            fileInputStream = managedInputStream
            
            // 生成唯一的ZIP条目名称，避免路径冲突
            val entryName = generateUniqueEntryName(file)
            
            // 创建ZIP条目
            val zipEntry = ZipEntry(entryName).apply {
                // Both values are read from the file's metadata at the moment the entry is
                // created.
                time = file.lastModified() // 保留文件最后修改时间
                size = file.length()       // 设置文件大小
            }
            
            // Each entry must be opened with putNextEntry and closed with closeEntry before the
            // next file is added.
            zipOutputStream.putNextEntry(zipEntry)
            
            val buffer = ByteArray(8192)
            var bytesRead: Int
            
            while (managedInputStream.read(buffer).also { bytesRead = it } > 0) {
                zipOutputStream.write(buffer, 0, bytesRead)
            }
            
            zipOutputStream.closeEntry()
            true
            
        } catch (e: Exception) {
            logger.error("添加文件到ZIP失败: ${file.absolutePath}", e)
            false
        } finally {
            // 关闭输入流
            resourceManager.closeStream(fileInputStream, "ZIP文件输入流")
        }
    }

    /**
     * 生成唯一的ZIP条目名称，避免路径冲突
     */
    private fun generateUniqueEntryName(file: File): String {
        // 使用父目录名+文件名的组合，避免同名文件冲突
        return try {
            val fileName = file.name
            val parentDir = file.parent ?: ""
            // The name comes from the parent directory's last path segment. For example,
            // /data/logs/app.log gives "logs_app.log".
            val parentName = parentDir.substringAfterLast("/")
            
            if (parentName.isNotBlank()) {
                "${parentName}_$fileName"
            } else {
                // A file with no parent, or one whose last parent segment is blank, keeps its
                // plain name. For example, a relative "app.log" stays "app.log".
                fileName
            }
        } catch (e: Exception) {
            logger.warn("生成唯一条目名称失败，使用原文件名: ${file.name}", e)
            file.name
        }
    }
    
    /**
     * 安全删除文件或目录
     * @param file 要删除的文件或目录
     * @return 删除是否成功
     */
    fun safeDelete(file: File?): Boolean {
        // A null or already missing file counts as deleted, so repeated calls are harmless.
        if (file == null || !file.exists()) {
            return true // 文件不存在，视为删除成功
        }
        
        return try {
            if (file.isDirectory) {
                // A directory's contents must be removed first, because File.delete only removes
                // empty directories.
                deleteDirectoryRecursively(file)
            } else {
                file.delete()
            }
        } catch (e: Exception) {
            logger.error("删除文件失败: ${file.absolutePath}", e)
            false
        }
    }
    
    /**
     * 递归删除目录
     */
    private fun deleteDirectoryRecursively(directory: File): Boolean {
        var success = true
        
        try {
            // listFiles returns null when the directory cannot be listed; the children are then
            // skipped and the directory delete below is still attempted.
            directory.listFiles()?.forEach { file ->
                success = if (file.isDirectory) {
                    deleteDirectoryRecursively(file)
                } else {
                    file.delete().also {
                        if (!it) {
                            logger.warn("删除文件失败: ${file.absolutePath}")
                        }
                    }
                } && success
            }
            
            // The directory is deleted last, after its children; if any child remained, this
            // delete fails and the result becomes false.
            if (!directory.delete()) {
                logger.warn("删除目录失败: ${directory.absolutePath}")
                success = false
            }
        } catch (e: Exception) {
            logger.error("递归删除目录异常: ${directory.absolutePath}", e)
            success = false
        }
        
        return success
    }
    
    /**
     * 验证文件完整性和可读性
     * @param file 要验证的文件
     * @return 验证结果
     */
    fun validateFile(file: File): FileValidationResult {
        // The checks run in order and the first failing one supplies the reason. For example, a
        // missing file reports that it does not exist, not that it is empty.
        return when {
            !file.exists() -> FileValidationResult.Invalid("文件不存在")
            !file.isFile -> FileValidationResult.Invalid("不是有效的文件")
            !file.canRead() -> FileValidationResult.Invalid("文件不可读")
            // A zero-length file is rejected even though it exists and can be read.
            file.length() == 0L -> FileValidationResult.Invalid("文件为空")
            // 100 * 1024 * 1024 = 104,857,600 bytes is computed as an Int and compared with the
            // Long file length.
            file.length() > 100 * 1024 * 1024 -> FileValidationResult.Invalid("文件过大（超过100MB）")
            else -> FileValidationResult.Valid
        }
    }
}
