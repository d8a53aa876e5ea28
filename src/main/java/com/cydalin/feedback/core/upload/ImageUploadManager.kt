/*
 * Validates a local image file and, if it passes, hands it to a lazily created FileUploadManager
 * as FileType.IMAGE, returning the URL string that manager yields. Checks run in a fixed order,
 * and the first failure becomes an exception with a readable message. uploadSingleImage logs
 * start, success or failure and rethrows any error unchanged. release() forwards to the same
 * FileUploadManager instance.
 */
package com.cydalin.feedback.core.upload

import android.content.Context
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.utils.FeedbackLogger
import java.io.File
import java.util.Locale

/**
 * 图片上传管理器
 * 负责统一管理所有图片上传逻辑
 */
class ImageUploadManager(
    private val context: Context,
    private val config: FeedbackConfig,
    private val logger: FeedbackLogger
) {
    // 懒加载获取FileUploadManager的引用
    private val fileUploadManager by lazy { 
        // Built on first access, so either an upload or a release() call creates it, and both then
        // use this one instance.
        FileUploadManager(context, config, logger) 
    }

    /**
     * 上传单个图片
     * @param imagePath 图片路径
     * @param progressCallback 进度回调函数
     * @return 上传结果URL
     * @throws Exception 上传失败时抛出异常
     */
    suspend fun uploadSingleImage(
        imagePath: String,
        progressCallback: (Float) -> Unit = {}
    ): String {
        try {
            logger.info("开始上传单个图片: $imagePath")
            
            // 验证图片文件
            val validationResult = validateImage(imagePath)
            // Validation failures are thrown here, then logged by the catch below and passed on to
            // the caller.
            if (!validationResult.isValid) {
                throw Exception(validationResult.errorMessage ?: "图片验证失败")
            }
            
            // 使用FileUploadManager上传图片
            val result = fileUploadManager.uploadFile(
                imagePath,
                FileType.IMAGE,
                progressCallback
            )
            
            logger.info("单个图片上传成功: $result")
            return result
        } catch (e: Exception) {
            logger.error("单个图片上传失败", e)
            throw e
        }
    }

    /**
     * 验证图片
     */
    private fun validateImage(imagePath: String): ImageValidationResult {
        val imageFile = File(imagePath)
        
        // The first matching branch wins, so the size checks only see existing regular files, and
        // a directory stops at the isFile branch.
        return when {
            !imageFile.exists() -> ImageValidationResult.Invalid("图片文件不存在")
            !imageFile.isFile -> ImageValidationResult.Invalid("不是有效的文件")
            imageFile.length() == 0L -> ImageValidationResult.Invalid("图片文件为空")
            // The comparison is strictly greater, so a file of exactly maxImageSize bytes passes.
            imageFile.length() > config.maxImageSize -> ImageValidationResult.Invalid(
                "图片文件过大，最大允许${formatFileSize(config.maxImageSize)}"
            )
            !isValidImageType(imageFile) -> ImageValidationResult.Invalid(
                "不支持的图片格式"
            )
            else -> ImageValidationResult.Valid
        }
    }

    /**
     * 检查是否为有效的图片类型
     */
    private fun isValidImageType(file: File): Boolean {
        val validExtensions = listOf("jpg", "jpeg", "png", "gif", "webp")
        // Only the file name is checked, without regard to case: PHOTO.JPG passes and photo.bmp
        // fails.
        val extension = file.extension.lowercase(Locale.ROOT)
        return extension in validExtensions
    }

    /**
     * 格式化文件大小
     */
    private fun formatFileSize(bytes: Long): String {
        val kb = bytes / 1024.0
        val mb = kb / 1024.0
        val gb = mb / 1024.0
        // Picks the largest unit that reaches 1: 1536 bytes gives 1.50 KB, and 512 gives 512 B.
        return when {
            gb >= 1 -> String.format("%.2f GB", gb)
            mb >= 1 -> String.format("%.2f MB", mb)
            kb >= 1 -> String.format("%.2f KB", kb)
            else -> "$bytes B"
        }
    }

    /**
     * 释放管理器资源
     */
    fun release() {
        fileUploadManager.release()
        logger.info("图片上传管理器资源已释放")
    }
}
