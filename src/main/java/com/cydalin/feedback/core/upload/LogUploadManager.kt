/*
 * Zips log files, uploads a zip file to storage and links the returned URL to a feedback record
 * through the network API, then deletes the local zip. zipLogFiles builds an archive that
 * uploadLogs can then take by path; uploadLogs checks the file, uploads it through
 * FileUploadManager, retries the association through FeedbackNetworkManager and removes the zip.
 * The mutable tempZipFilePath is shared by these methods: it is set after a successful zip or once
 * an upload starts, and cleared by deleteTempZipFile. release() also calls deleteTempZipFile when
 * the manager is discarded.
 */
package com.cydalin.feedback.core.upload

import android.content.Context
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.network.FeedbackNetworkManager
import com.cydalin.feedback.core.utils.FeedbackLogger
import com.cydalin.feedback.core.utils.ResourceManager
import com.cydalin.feedback.core.utils.SafeFileOperations
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 日志上传管理器
 * 负责处理日志文件的ZIP压缩、OSS上传和与反馈的关联
 */
class LogUploadManager(
    private val context: Context,
    private val config: FeedbackConfig,
    private val logger: FeedbackLogger
) {

    private val resourceManager = ResourceManager.getInstance(context, logger)
    private val safeFileOperations = SafeFileOperations(resourceManager, logger)
    /**
     * Lazy, so the network manager is only built when the first association attempt runs.
     */
    private val networkManager by lazy { FeedbackNetworkManager(config, logger) }
    /**
     * Lazy as well; it is created on the first upload, or by release() if no upload ever happened.
     */
    private val fileUploadManager by lazy { FileUploadManager(context, config, logger) }
    /**
     * Path of the zip waiting to be deleted, or null when there is none; deleteTempZipFile resets
     * it.
     */
    private var tempZipFilePath: String? = null

    /**
     * 上传日志文件(上传指定的ZIP文件并关联到反馈)
     * 包含完整的错误处理、资源管理和清理机制
     * @param relateId 关联的反馈ID
     * @param zipFilePath 要上传的日志ZIP文件路径
     * @param maxRetries 最大重试次数
     */
    suspend fun uploadLogs(
        relateId: String,
        zipFilePath: String,
        maxRetries: Int = 3
    ): LogUploadResult {
        // Runs on the IO dispatcher so the file checks, the upload and the blocking one-second
        // retry waits stay off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                logger.info("开始上传日志文件，关联ID: $relateId$zipFilePath")
                
                // 4. 验证ZIP文件存在
                val zipFile = File(zipFilePath)
                // A missing path or a directory returns an Error before tempZipFilePath is
                // touched, so nothing is queued for deletion.
                if (!zipFile.exists() || !zipFile.isFile) {
                    return@withContext LogUploadResult.Error(Exception("日志ZIP文件不存在: $zipFilePath"))
                }
                
                // 跟踪临时文件路径
                tempZipFilePath = zipFilePath
                
                // 5. 上传ZIP文件到OSS（包含进度报告）
                val logUrl = uploadLogFileToOSS(zipFilePath)
                
                // 6. 关联到反馈（包含重试机制）
                val associationSuccess = associateLogWithFeedback(relateId, logUrl, maxRetries)
                
                // 7. 清理临时ZIP文件
                deleteTempZipFile()
                
                // The zip has already been deleted by this point whatever the outcome, so a failed
                // association cannot be retried with the same file.
                if (associationSuccess) {
                    LogUploadResult.Success(logUrl)
                } else {
                    LogUploadResult.Error(Exception("日志关联失败"))
                }
            } catch (e: Exception) {
                // Reached when the upload throws, since uploadLogFileToOSS rethrows;
                // deleteTempZipFile is skipped, so the path stays recorded until release() or a
                // later call clears it.
                logger.error("日志上传失败", e)
                LogUploadResult.Error(e)
            }
        }
    }


    /**
     * 复制文件
     * @param sourceFile 源文件
     * @param destFile 目标文件
     */
    private fun copyFile(sourceFile: File, destFile: File) {
        try {
            destFile.parentFile?.mkdirs()
            // Errors are logged and swallowed, so a caller gets no signal that the copy failed.
            sourceFile.copyTo(destFile, overwrite = true)
        } catch (e: Exception) {
            logger.error("复制文件失败: ${sourceFile.absolutePath} -> ${destFile.absolutePath}", e)
        }
    }


    /**
     * 压缩指定的日志文件列表到指定的ZIP文件路径(异步方法)
     *
     * @param logFiles 要压缩的日志文件路径列表
     * @param zipFilePath 目标ZIP文件路径
     * @return 是否压缩成功
     */
    suspend fun zipLogFiles(logFiles: List<String>, zipFilePath: String): Boolean {
        return withContext(Dispatchers.IO) {
            // 1. 前置验证：文件列表
            if (logFiles.isEmpty()) {
                logger.warn("zipLogFiles: 文件列表为空，无需压缩")
                // Each early exit returns false without touching tempZipFilePath, so a zip from an
                // earlier call stays queued for deletion.
                return@withContext false
            }

            // 2. 前置验证：ZIP路径
            if (zipFilePath.isBlank()) {
                logger.error("zipLogFiles: ZIP文件路径不能为空")
                return@withContext false
            }

            try {
                // 3. 验证文件列表，过滤掉无效文件
                val validFiles = mutableListOf<File>()
                for (filePath in logFiles) {
                    val file = File(filePath)
                    // Invalid entries are skipped rather than failing the whole call; for example,
                    // three paths with one rejected yield a zip of the other two and a warning.
                    val validationResult = safeFileOperations.validateFile(file)
                    if (validationResult.isValid) {
                        validFiles.add(file)
                    } else {
                        logger.warn("zipLogFiles:跳过无效文件: $filePath (${validationResult.errorMessage})")
                    }
                }

                if (validFiles.isEmpty()) {
                    logger.error("zipLogFiles:没有有效的文件可以压缩")
                    return@withContext false
                }

                // 4. 使用SafeFileOperations进行压缩
                val zipFile = File(zipFilePath)
                // The progress callback logs counts such as 1/2 and 2/2 at debug level only.
                val zipSuccess = safeFileOperations.zipFiles(validFiles, zipFile) { current, total ->
                    logger.debug("$current/$total")
                }

                if (zipSuccess) {
                    // 记录临时文件路径以便后续清理
                    tempZipFilePath = zipFilePath
                    logger.info("zipLogFiles:日志文件压缩成功: $zipFilePath")
                } else {
                    logger.error("zipLogFiles:日志文件压缩失败: $zipFilePath")
                }

                return@withContext zipSuccess
            } catch (e: Exception) {
                logger.error("zipLogFiles: 创建ZIP文件失败: $zipFilePath", e)
                return@withContext false
            }
        }
    }

    /**
     * 生成唯一的压缩包内路径名
     * 策略：使用相对路径，将路径分隔符替换为下划线，减少路径复杂度，防止重名
     */
    private fun generateUniqueEntryName(file: File): String {
        // The whole name is built inside try, so any failure falls back to the bare file name.
        return try {
            val fileName = file.name
            val parentPath = file.parent ?: ""

            if (parentPath.isBlank()) {
                // 没有父目录，直接使用文件名
                fileName
            } else {

                // 尝试获取相对路径（去掉应用的标准目录前缀）
                val relativePath = getRelativePath(parentPath)
                if (relativePath.isBlank()) {
                    fileName
                } else {
                    // 将路径分隔符统一为下划线，并清理连续的下划线
                    val cleanPath = relativePath
                        .replace(File.separator, "_")  // 系统分隔符
                        .replace("/", "_")             // Unix分隔符
                        .replace("\\", "_")            // Windows分隔符
                        .replace(Regex("_+"), "_")     // 合并连续下划线
                        .trim(*charArrayOf())

                    // Joins the flattened directory path and the file name with an underscore; a
                    // bare file name is used when either path step leaves nothing.
                    if (cleanPath.isBlank()) {
                        fileName
                    } else {
                        "${cleanPath}_${fileName}"
                    }
                }
            }
        } catch (e: Exception) {
            logger.warn("generateUniqueEntryName: 生成唯一名称失败，使用原文件名: ${file.name}", e)
            file.name
        }
    }

    /**
     * 获取相对路径（去掉应用的包名和存储路径前缀）
     * 用于简化路径，减少ZIP文件内的路径长度
     */
    private fun getRelativePath(absolutePath: String): String {
        return try {
            // 常见的需要移除的前缀模式
            val prefixPatterns = listOf(
                // 应用私有目录
                Regex("""/data/data/[^/]+/"""),
                // 应用外部存储
                Regex("""/storage/emulated/\d+/"""),
                // 应用资源目录
                Regex("""/android_asset/"""),
                // 系统应用目录
                Regex("""/data/app/"""),
                Regex(""),
                Regex(""),
                Regex("""/""")
            )

            var relativePath = absolutePath
            for (pattern in prefixPatterns) {
                relativePath = pattern.replaceFirst(relativePath, "")
            }

            relativePath.trimStart(*charArrayOf())
        } catch (e: Exception) {
            logger.warn("" + absolutePath, e)
            absolutePath
        }
    }


    /**
     * 上传日志文件到OSS
     */
    private suspend fun uploadLogFileToOSS(zipFilePath: String): String {
        try {
            logger.info("开始上传日志文件到OSS: $zipFilePath")

            // 使用统一的FileUploadManager进行上传
            val logUrl = fileUploadManager.uploadFile(
                filePath = zipFilePath,
                fileType = FileType.LOG,
                progressCallback = { progress ->
                    logger.debug("日志文件上传进度: ${(progress * 100).toInt()}%")
                }
            )

            logger.info("日志文件上传成功: $logUrl")
            return logUrl

        } catch (e: Exception) {
            logger.error("日志文件上传到OSS失败", e)
            // Rethrown after logging so uploadLogs turns the failure into a LogUploadResult.Error.
            throw e
        }
    }

    /**
     * 关联日志到反馈
     */
    private suspend fun associateLogWithFeedback(
        relateId: String,
        logUrl: String,
        maxRetries: Int
    ): Boolean {
        // With maxRetries of 3, attempts 0, 1 and 2 run, with a one-second wait after each of the
        // first two failures; a value of 0 or less skips the loop and returns false.
        for (attempt in 0 until maxRetries) {
            try {
                logger.info("关联日志到反馈，尝试第 ${attempt + 1}")

                // 调用API关联日志
                networkManager.uploadLogs(relateId, logUrl)

                logger.info("日志关联成功")
                return true

            } catch (e: Exception) {
                logger.error("${attempt + 1}", e)

                // The last attempt returns at once instead of sleeping, so at most maxRetries
                // minus one waits occur.
                if (attempt == maxRetries - 1) {
                    logger.error("日志关联达到最大重试次数")
                    return false
                }

                // 等待后重试
                try {
                    Thread.sleep(1000)
                } catch (_: InterruptedException) {
                    // Restores the interrupt flag for code further up and stops retrying instead
                    // of swallowing the interrupt.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
        }

        return false
    }

    /**
     * 删除临时ZIP文件
     */
    private fun deleteTempZipFile() {
        // Does nothing when no path is recorded; safeDelete's false result is only logged, not
        // reported to the caller.
        tempZipFilePath?.let { zipPath ->
            try {
                val zipFile = File(zipPath)
                if (safeFileOperations.safeDelete(zipFile)) {
                    logger.debug("删除临时ZIP文件: $zipPath")
                } else {
                    logger.warn("删除临时ZIP文件失败: $zipPath")
                }
            } catch (e: Exception) {
                logger.error("删除临时ZIP文件异常: $zipPath", e)
            }
        }
        // Cleared even when deletion failed or threw, so a second call never retries the same
        // file.
        tempZipFilePath = null
    }

    /**
     * 获取存储目录
     */
    private fun getStorageDir(): String {
        // Prefers the app's external files directory and falls back to internal storage when that
        // returns null.
        val baseDir = context.getExternalFilesDir(null)?.absolutePath 
            ?: context.filesDir.absolutePath
        return "$baseDir"
    }

    /**
     * 获取存储日志目录
     */
    private fun getStorageLogDir(): String {
        val baseDir = getStorageDir()
        // Appends a logs subdirectory under whichever base getStorageDir chose; the directory is
        // not created here.
        return "$baseDir/logs"
    }

    /**
     * 获取格式化日期
     */
    private fun getFormatDate(): String {
        // A new formatter is made on each call, giving a four-digit year, two-digit month and day
        // joined by hyphens in the default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * 释放资源
     * 清理所有资源、临时文件和引用
     */
    fun release() {
        // Each step is in one try, so an exception from an early step skips the later cleanup
        // steps and is only logged.
        try {
            // 删除临时ZIP文件
            deleteTempZipFile()
            
            // 释放文件上传管理器资源
            fileUploadManager.release()
            
            // 强制清理资源管理器中的资源
            resourceManager.forceCleanup()
            
            logger.info("日志上传管理器资源已释放")
        } catch (e: Exception) {
            logger.error("释放日志上传管理器资源失败", e)
        }
    }
}
