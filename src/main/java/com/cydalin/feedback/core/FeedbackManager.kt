/*
 * Runs the whole feedback submission: it checks the configuration at construction, builds the
 * logging, resource, network and upload helpers, and exposes a cold Flow that reports progress and
 * the final outcome. Image paths are first normalised (content URIs copied into cache files, bad
 * local files dropped), then validated, uploaded one by one and sent with device info to the
 * network layer. An optional log upload follows, keyed by the id the server returns. The optional
 * global listener is shared by every step and is cleared by release, which also tears down the
 * resource manager and the helper managers.
 */
package com.cydalin.feedback.core

import android.content.Context
import android.net.Uri
import com.cydalin.feedback.DeviceInfo
import com.cydalin.feedback.FeedbackGlobalListener
import com.cydalin.feedback.FeedbackRequest
import com.cydalin.feedback.FeedbackResult
import com.cydalin.feedback.FeedbackValidationError
import com.cydalin.feedback.FeedbackValidationResult
import com.cydalin.feedback.core.config.ConfigValidationResult
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.network.FeedbackNetworkManager
import com.cydalin.feedback.core.network.UserProvider
import com.cydalin.feedback.core.upload.ImageUploadManager
import com.cydalin.feedback.core.upload.LogUploadManager
import com.cydalin.feedback.core.upload.LogUploadResult
import com.cydalin.feedback.core.utils.DeviceInfoProvider
import com.cydalin.feedback.core.utils.FeedbackLogger
import com.cydalin.feedback.core.utils.ResourceManager
import com.cydalin.feedback.core.utils.ResourceStats
import com.cydalin.feedback.core.utils.SafeFileOperations
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * 反馈功能主管理类
 * 提供反馈提交、图片上传、日志上传等核心功能的统一入口
 */
internal class FeedbackManager(
    internal val context: Context,
    private val config: FeedbackConfig,
    private val userProvider: UserProvider? = null
) {

    /**
     * Property initializers run in declaration order before the init block, so every helper below
     * is built even when the configuration later turns out to be invalid.
     */
    internal val logger = FeedbackLogger(config.enableLogging, config.logLevel)
    /**
     * The instance comes from getInstance rather than a constructor, and release forces cleanup on
     * it, so anything else holding the same instance is affected too.
     */
    internal val resourceManager = ResourceManager.getInstance(context, logger)
    internal val safeFileOperations = SafeFileOperations(resourceManager, logger)

    private val deviceInfoProvider = DeviceInfoProvider(context, config)
    /**
     * userProvider may be null; it is passed through unchanged.
     */
    internal val networkManager = FeedbackNetworkManager(config, logger, userProvider, deviceInfoProvider)
    private val imageUploadManager = ImageUploadManager(context, config, logger)
    internal val logUploadManager = LogUploadManager(context, config, logger)

    /**
     * Every callback goes through a safe call, so with no listener set the submission runs
     * silently apart from the Flow emissions.
     */
    private var globalListener: FeedbackGlobalListener? = null

    init {
        // 验证配置
        val validation = config.validate()
        // An invalid configuration makes construction fail with all error messages joined by
        // commas, so no manager instance escapes.
        if (validation is ConfigValidationResult.Invalid) {
            throw IllegalArgumentException("配置无效: ${validation.errors.joinToString(", ")}")
        }
        logger.info("FeedbackManager初始化完成")
    }

    /**
     * 压缩日志
     */
    suspend fun zipLogFiles(logFiles: List<String>,zipFilePath: String): Boolean {
        // Passes the caller's list and target path straight through and returns whatever boolean
        // the log upload manager reports.
        return logUploadManager.zipLogFiles(logFiles,zipFilePath)
    }

    /**
     * 提交反馈
     * @param feedback 反馈请求对象
     * @return FeedbackResult 返回提交结果
     */
    fun submitFeedback(feedback: FeedbackRequest): Flow<FeedbackResult> = flow {
        // Any exception from the steps below, including a rethrown image upload failure or a
        // network error, ends up in the outer catch as Error(e) plus a listener error callback.
        try {
            logger.info("开始提交反馈: ${feedback.email}")
            globalListener?.onFeedbackSubmissionStarted(feedback)

            // 1. 处理图片路径
            var processedImagePaths = emptyList<String>()
            // Paths are resolved before validation because content URIs cannot be checked as
            // files; validation then sees the cached copies.
            if (feedback.imagePaths.isNotEmpty()) {
                emit(FeedbackResult.Progress("处理图片路径", 0.1f))
                processedImagePaths = processImagePaths(feedback.imagePaths, feedback.email)
            }

            // 2. 验证反馈内容
            emit(FeedbackResult.Progress("验证反馈内容", 0.1f))
            // Only the validated copy carries the processed paths; listeners still receive the
            // caller's original request.
            val validationResult = validateFeedback(feedback.copy(imagePaths = processedImagePaths))
            if (!validationResult.isValid) {
                // Validation failure ends the flow before any upload, emitting Error with the flag
                // set to false, unlike the Error(e) in the outer catch.
                val error = FeedbackValidationException(validationResult.errors)
                emit(FeedbackResult.Error(error, false))
                globalListener?.onFeedbackSubmissionError(feedback, error)
                return@flow

            }

            // 3. 上传图片
            var uploadedImageUrls = emptyList<String>()
            // This uses the processed list, which can be shorter than the request's list because
            // invalid local files were dropped.
            if (processedImagePaths.isNotEmpty()) {
                emit(FeedbackResult.Progress("上传图片", 0.3f))
                uploadedImageUrls = uploadImagesInternal(processedImagePaths)
            }

            // 4. 获取设备信息
            val deviceInfo = feedback.deviceInfo ?: deviceInfoProvider.getDeviceInfo()

            // 5. 创建提交请求并提交
            emit(FeedbackResult.Progress("提交反馈", 0.7f))
            val submissionRequest =
                createSubmissionRequest(feedback, uploadedImageUrls, deviceInfo)
            // The returned id may be null or empty, in which case the log upload below is skipped.
            val relateId = withContext(Dispatchers.IO) {
                networkManager.submitFeedback(submissionRequest)
            }

            // 6. 上传日志（如果需要）
            if (feedback.needsLogUpload && !feedback.logPath.isNullOrEmpty() && !relateId.isNullOrEmpty()) {
                emit(FeedbackResult.Progress("上传日志", 0.9f))
                // The inner try keeps log problems from reaching the outer catch, so Success is
                // still emitted when the log upload fails or throws.
                try {
                    val logUploadResult = withContext(Dispatchers.IO) {
                        logUploadManager.uploadLogs(relateId, feedback.logPath)
                    }
                    when (logUploadResult) {
                        is LogUploadResult.Success -> {
                            logger.info("日志上传成功: ${logUploadResult.logUrl}")

                        }

                        is LogUploadResult.Error -> {
                            logger.warn("日志上传失败，但不影响反馈提交", logUploadResult.exception)

                        }
                    }
                } catch (e: Exception) {
                    logger.warn("日志上传异常，但不影响反馈提交", e)

                }
            }

            logger.info("反馈提交成功----------------->>> ")
            emit(FeedbackResult.Success)
            globalListener?.onFeedbackSubmissionSuccess(feedback)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error("反馈提交失败", e)
            emit(FeedbackResult.Error(e))
            globalListener?.onFeedbackSubmissionError(feedback, e)
        }

    }

    /**
     * 验证反馈内容
     */
    fun validateFeedback(request: FeedbackRequest): FeedbackValidationResult {
        // Errors are collected rather than returned on the first one, so a single request can
        // report several problems.
        val errors = mutableListOf<FeedbackValidationError>()

        // 验证邮箱
        when {
            // A blank email yields only EMAIL_EMPTY; the address pattern is checked only when
            // something is present.
            request.email.isBlank() -> errors.add(FeedbackValidationError.EMAIL_EMPTY)
            !android.util.Patterns.EMAIL_ADDRESS.matcher(request.email).matches() ->
                errors.add(FeedbackValidationError.EMAIL_INVALID)
        }

        // 验证反馈内容

        when {
            // Example: "12 34\n5" is cleaned to "12345", which has length 5, gets
            // CONTENT_ONLY_NUMBERS and also gets CONTENT_TOO_SHORT if minContentLength is above 5.
            request.content.isBlank() -> errors.add(FeedbackValidationError.CONTENT_EMPTY)
            else -> {
                // 去除所有空格和换行符后计算实际内容长度
                val cleanedContent = request.content.replace("\\s+".toRegex(), "")
                if (cleanedContent.length < config.minContentLength) {
                    errors.add(FeedbackValidationError.CONTENT_TOO_SHORT)
                }
                
                // 纯数字内容检测
                if (cleanedContent.matches("^\\d+$".toRegex())) {
                    errors.add(FeedbackValidationError.CONTENT_ONLY_NUMBERS)
                }
            }

        }

        // 验证图片数量
        if (request.imagePaths.size > config.maxImageCount) {
            errors.add(FeedbackValidationError.TOO_MANY_IMAGES)
        }

        // 验证图片文件
        request.imagePaths.forEach { imagePath ->
            val file = java.io.File(imagePath)
            logger.info("file ${file.path}")
            // Each path adds at most one error, but the same error can repeat across paths; a
            // missing file is never size-checked.
            when {
                !file.exists() || !file.isFile ->
                    errors.add(FeedbackValidationError.IMAGE_INVALID)

                file.length() > config.maxImageSize ->
                    errors.add(FeedbackValidationError.IMAGE_TOO_LARGE)

            }
        }

        return if (errors.isEmpty()) {
            FeedbackValidationResult.valid()
        } else {
            FeedbackValidationResult.invalid(*errors.toTypedArray())
        }
    }

    /**
     * 设置全局监听器
     */
    fun setGlobalListener(listener: FeedbackGlobalListener) {
        this.globalListener = listener
        logger.info("设置全局监听器")
    }

    /**
     * 移除全局监听器
     */
    fun removeGlobalListener() {
        this.globalListener = null
        logger.info("移除全局监听器")
    }

    /**
     * 释放资源
     */
    fun release() {
        // The listener is cleared first so no callback fires during teardown.
        removeGlobalListener()
        // 强制清理资源管理器中的所有资源
        try {
            resourceManager.forceCleanup()


            networkManager.release()
            imageUploadManager.release()
            logUploadManager.release()
            imageUploadManager.release()
            logUploadManager.release()
            logger.info("FeedbackManager 资源已释放")
        } catch (e: Exception) {
            logger.error("释放 FeedbackManager 资源失败", e)
        }

        logger.info("FeedbackManager资源已释放")
    }

    /**
     * 上传图片列表（内部方法，带进度监听）
     * @param imagePaths 待上传的图片本地路径列表
     * @return 上传成功后的服务器URL列表（顺序与输入一致）
     * @throws Exception 若任意一张图片上传失败，立即抛出异常终止流程
     */
    private suspend fun uploadImagesInternal(imagePaths: List<String>): List<String> {
        // URLs are appended in the loop order, so position i matches input path i.
        val uploadedUrls = mutableListOf<String>()

        // 逐张上传图片（顺序执行）
        imagePaths.forEachIndexed { index, imagePath ->
            try {
                // 上传单张图片，传入进度回调
                val uploadedUrl =
                    imageUploadManager.uploadSingleImage(imagePath) { progress ->
                        // 通知外部：第index张图片上传进度变化
                        globalListener?.onImageUploadProgress(index, progress)
                    }

                // 记录上传成功的URL（保持与输入路径顺序一致）
                uploadedUrls.add(uploadedUrl)
                // 通知外部：第index张图片上传成功
                globalListener?.onImageUploadSuccess(index, uploadedUrl)

            } catch (e: Exception) {
                // 通知外部：第index张图片上传失败
                globalListener?.onImageUploadError(index, e)

                // Rethrowing stops the loop, so later images are never attempted and
                // submitFeedback's outer catch reports the failure.
                throw e
            }
        }

        return uploadedUrls
    }


    /**
     * 创建提交请求
     */
    private fun createSubmissionRequest(
        request: FeedbackRequest,
        imageUrls: List<String>,
        deviceInfo: DeviceInfo
    ): InternalSubmissionRequest {
        // The local image paths are replaced by the uploaded URLs; every other field is copied
        // from the request unchanged.
        return InternalSubmissionRequest(
            email = request.email,
            content = request.content,
            problemType = request.problemType,
            imageUrls = imageUrls,
            needsLogUpload = request.needsLogUpload,
            deviceInfo = deviceInfo,
            extraData = request.extraData
        )
    }

    /**
     * 处理图片路径，将content://协议的URI转换为本地文件路径
     */
    private suspend fun processImagePaths(imagePaths: List<String>, email: String): List<String> =
        withContext(Dispatchers.IO) {
            // With a blank email no cache directory is made, so content URIs are returned as raw
            // strings and checked later as plain file paths.
            if (imagePaths.isEmpty() || email.isBlank()) {
                return@withContext imagePaths
            }

            val processedPaths = mutableListOf<String>()
            var cacheDir: File? = null
            
            try {
                // 创建缓存目录用于存储复制的图片 - 使用资源管理器
                cacheDir = resourceManager.createCacheDirectory("images_$email")
                if (cacheDir == null) {
                    logger.error("无法创建缓存目录")
                    return@withContext imagePaths
                }

                // Each path has its own try, so one failure keeps that original path and the
                // others are still processed.
                imagePaths.forEachIndexed { index, imagePath ->
                    try {
                        if (imagePath.startsWith("content://")) {
                            // 处理content://协议的URI - 使用资源管理器创建临时文件
                            val cachedFile = resourceManager.createTempFile(
                                "image_${index}_",
                                ".jpg",
                                cacheDir
                            )
                            
                            // Without a temp file, or when the copy fails, the original URI string
                            // is kept and validateFeedback then checks it as a plain File path.
                            if (cachedFile != null) {
                                val uri = Uri.parse(imagePath)
                                val success = safeFileOperations.copyUriToFile(context, uri, cachedFile)
                                if (success) {
                                    processedPaths.add(cachedFile.absolutePath)
                                    logger.info("成功缓存图片: $imagePath -> ${cachedFile.absolutePath}")
                                } else {
                                    // 复制失败，删除临时文件记录
                                    resourceManager.deleteTempFile(cachedFile)
                                    processedPaths.add(imagePath)
                                    logger.warn("缓存图片失败: $imagePath")
                                }
                            } else {
                                processedPaths.add(imagePath)
                                logger.warn("无法创建临时文件: $imagePath")
                            }
                        } else {
                            // 使用安全文件操作进行验证
                            val file = File(imagePath)
                            // Unlike the URI branch, an invalid local file is dropped entirely,
                            // e.g. three paths with one invalid log "2/3".
                            val validation = safeFileOperations.validateFile(file)
                            if (validation.isValid) {
                                processedPaths.add(imagePath)
                            } else {
                                logger.warn("跳过无效文件: $imagePath (${validation.errorMessage})")
                            }
                        }
                    } catch (e: Exception) {
                        logger.error("处理图片路径异常: $imagePath", e)
                        processedPaths.add(imagePath)
                    }
                }

                logger.info("图片路径处理完成: ${processedPaths.size}/${imagePaths.size}")
                processedPaths
                
            } catch (e: Exception) {
                logger.error("处理图片路径失败", e)
                // 清理可能的临时资源
                cacheDir?.let {
                    resourceManager.clearCacheDirectory("images_$email")
                }
                imagePaths
            }
        }

    /**
     * 获取资源使用统计
     */
    fun getResourceStats(): ResourceStats {
        // Stats come straight from the resource manager this instance holds.
        return resourceManager.getResourceStats()
    }


    /**
     * 删除文件或文件夹
     * @param file 目标文件或文件夹
     */
    private fun deleteFileFolder(file: File) {
        // Children are deleted first because a directory must be empty before delete succeeds; a
        // null listFiles skips recursion and each delete result is ignored.
        if (file.isDirectory) {
            // 如果是文件夹，递归删除所有子项
            file.listFiles()?.forEach { child ->
                deleteFileFolder(child)
            }
        }
        // 删除当前文件/空文件夹
        file.delete()
    }

}
