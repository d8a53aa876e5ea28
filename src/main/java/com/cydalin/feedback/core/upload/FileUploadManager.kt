/*
 * Uploads a local file to object storage and returns its public URL as a suspending call.
 * uploadFile runs on the IO dispatcher. It checks the file, fetches temporary STS credentials
 * through the network manager, then wraps the OSS SDK's asynchronous put in a cancellable
 * coroutine. Running tasks are kept in a map keyed by absolute path so that cancelAllUploads and
 * release can stop them. Each completion or cancellation removes its own entry from that map.
 */
package com.cydalin.feedback.core.upload

import android.content.Context
import android.os.AsyncTask
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.network.FeedbackNetworkManager
import com.cydalin.feedback.core.network.StsTokenDto
import com.cydalin.feedback.core.utils.FeedbackLogger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * OSS文件上传管理器
 */
class FileUploadManager(
    private val context: Context,
    private val config: FeedbackConfig,
    private val logger: FeedbackLogger
) {
    
    /**
     * Created on first use, so no network manager exists until the first upload starts.
     */
    private val networkManager by lazy { FeedbackNetworkManager(config, logger) }
    /**
     * Maps a file's absolute path to its running OSS task, and a second upload of the same path
     * replaces the earlier entry. The values are typed Any?, so cancelAllUploads has to match on
     * the task type.
     */
    private val uploadTasks: MutableMap<String, Any?> = ConcurrentHashMap<String, Any?>()
    
    /**
     * 上传文件（支持图片、日志等任意文件类型）
     */
    suspend fun uploadFile(
        filePath: String,
        fileType: FileType = FileType.UNKNOWN,
        progressCallback: (Float) -> Unit = {}
    ): String = withContext(Dispatchers.IO) {
        // Any failure from validation, the credential fetch or the upload is logged and rethrown
        // unchanged, so callers see the original exception.
        try {
            logger.info("开始上传${fileType.displayName}: $filePath")
            
            // 验证文件
            validateFile(filePath, fileType)
            
            // 获取STS临时凭证
            val stsToken = networkManager.getStsToken()
            
            // 上传文件到OSS
            val uploadUrl = uploadFileToOSS(filePath, stsToken, fileType, progressCallback)
            
            logger.info("${fileType.displayName}上传成功: $uploadUrl")
            // This value of the try block becomes the result of withContext and so of uploadFile.
            uploadUrl
            
        } catch (e: Exception) {
            logger.error("${fileType.displayName}上传失败", e)
            throw e
        }
    }
    
    /**
     * 验证文件
     */
    private fun validateFile(filePath: String, fileType: FileType) {
        // Checks run in a fixed order, and the first one that fails throws
        // IllegalArgumentException.
        val file = File(filePath)
        
        if (!file.exists()) {
            throw IllegalArgumentException("文件不存在: $filePath")
        }
        
        if (!file.isFile) {
            throw IllegalArgumentException("不是有效的文件: $filePath")
        }
        
        // Zero-length files are rejected before the size limit is looked at.
        if (file.length() == 0L) {
            throw IllegalArgumentException("文件为空: $filePath")
        }
        
        // The same maxImageSize limit applies to every file type, not only to images.
        if (file.length() > config.maxImageSize) {
            throw IllegalArgumentException(
                "文件过大，最大允许${formatFileSize(config.maxImageSize)}: $filePath"
            )
        }
        
        if (!isValidFileType(file, fileType)) {
            throw IllegalArgumentException(
                "不支持的${fileType.displayName}格式: $filePath"
            )
        }
    }
    
    /**
     * 检查文件类型
     */
    private fun isValidFileType(file: File, fileType: FileType): Boolean {
        // Only the text after the last dot counts and case is ignored, so "Photo.JPG" passes as an
        // image while "a.png.zip" is read as zip.
        val extension = file.extension.lowercase()
        
        return when (fileType) {
            FileType.IMAGE -> {
                val allowedExtensions = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
                allowedExtensions.contains(extension)
            }
            FileType.LOG -> {
                val allowedExtensions = listOf("zip", "log", "txt")
                allowedExtensions.contains(extension)
            }
            FileType.DOCUMENT -> {
                val allowedExtensions = listOf("pdf", "doc", "docx", "txt")
                allowedExtensions.contains(extension)
            }
            // UNKNOWN is the default type of uploadFile, so callers that pass no type get no
            // extension check.
            FileType.UNKNOWN -> true // 未知类型不进行格式验证
        }
    }
    
    /**
     * 上传文件到OSS
     */
    private suspend fun uploadFileToOSS(
        filePath: String,
        stsToken: StsTokenDto,
        fileType: FileType,
        progressCallback: (Float) -> Unit
    ): String = suspendCancellableCoroutine { continuation ->
        
        try {
            // suspendCancellableCoroutine suspends until the callbacks set up in uploadWithOSSSDK
            // resume the continuation. A throw while starting the upload becomes a failed resume
            // instead.
            val file = File(filePath)
            
            // 使用阿里云OSS SDK上传
            uploadWithOSSSDK(file, stsToken, fileType, progressCallback, continuation)
            
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
    
    /**
     * 使用阿里云OSS SDK上传
     */
    private fun uploadWithOSSSDK(
        file: File,
        stsToken: StsTokenDto,
        fileType: FileType,
        progressCallback: (Float) -> Unit,
        continuation: CancellableContinuation<String>
    ) {
        try {
            // 创建OSS客户端配置
            val conf = ClientConfiguration()
            // Both timeouts are in milliseconds, giving 15 seconds each, and maxErrorRetry allows
            // up to 2 further attempts after a failed request.
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 2
            
            
            // 创建临时凭证提供器
            val credentialProvider = OSSStsTokenCredentialProvider(
                OSSFederationToken(
                    stsToken.accessKeyId,
                    stsToken.accessKeySecret,
                    stsToken.securityToken,
                    stsToken.expiration
                )
            )
            
            // 创建OSS客户端实例
            val oss = OSSClient(
                context, 
                stsToken.endPoint, 
                credentialProvider, 
                conf
            )
            
            // 生成OSS对象键（使用服务端返回的rootDir做前缀）
            val objectKey = "${stsToken.rootDir}/${generateObjectKey(config, fileType, file.name)}"
            
            // 创建上传请求
            val put = PutObjectRequest(stsToken.bucketName, objectKey, file.absolutePath)
            
            // 设置进度回调
            put.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
                val progress = currentSize.toFloat() / totalSize.toFloat()
                // Progress is a fraction, not a percent: 512 of 2048 bytes sent gives 0.25.
                progressCallback(progress)
            }
            
            // 异步上传文件
            val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // 构建文件访问URL
                    val fileUrl = "https://${stsToken.bucketName}.${stsToken.endPoint}/$objectKey"
                    
                    // 清理任务引用
                    uploadTasks.remove(file.absolutePath)
                    
                    continuation.resume(fileUrl)
                }
                
                // Either exception may be null, and the client one wins when both are set. The
                // original exception is kept as the cause of the wrapper.
                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    // 清理任务引用
                    uploadTasks.remove(file.absolutePath)
                    
                    val exception = when {
                        clientException != null -> Exception("OSS客户端错误: ${clientException.message}", clientException)
                        serviceException != null -> Exception("OSS服务端错误: ${serviceException.message}", serviceException)
                        else -> Exception("OSS上传失败")
                    }
                    
                    continuation.resumeWithException(exception)
                }
            })
            
            // 存储任务引用用于取消
            uploadTasks[file.absolutePath] = task
            
            // 处理取消
            continuation.invokeOnCancellation {
                // Cancelling the waiting coroutine also stops the SDK task and drops its map
                // entry, so no stale task stays registered.
                task?.cancel()
                uploadTasks.remove(file.absolutePath)
            }
            
        } catch (e: Exception) {
            // Errors while building the client, credentials or request fail the coroutine at once,
            // before any task is stored.
            continuation.resumeWithException(e)
        }
    }
    
    /**
     * 生成OSS对象键
     */
    private fun generateObjectKey(config: FeedbackConfig, fileType: FileType, fileName: String): String {
        // Each file type gets its own folder under the device path.
        val typeDir = when (fileType) {
            FileType.IMAGE -> "images"
            FileType.LOG -> "logs"
            FileType.DOCUMENT -> "documents"
            FileType.UNKNOWN -> "files"
        }
        // The full key becomes rootDir/userAgent/productVersion/deviceId/typeDir/fileName, so a
        // log named "app.zip" lands under ".../logs/app.zip". Two files with the same name and
        // type from one device therefore get the same key.
        return "${config.userAgent}/${config.productVersion}/${config.deviceId}/$typeDir/$fileName"
    }
    
    /**
     * 格式化文件大小
     */
    private fun formatFileSize(bytes: Long): String {
        // Worked example: 5242880 bytes gives kb 5120, mb 5.0 and gb below 1, so the result is
        // "5.00 MB". An input of 512 gives "512 B".
        val kb = bytes / 1024.0
        val mb = kb / 1024.0
        val gb = mb / 1024.0
        
        return when {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            gb >= 1 -> String.format("%.2f GB", gb)
            mb >= 1 -> String.format("%.2f MB", mb)
            kb >= 1 -> String.format("%.2f KB", kb)
            else -> "$bytes B"
        }
    }
    
    /**
     * 取消所有上传任务
     */
    fun cancelAllUploads() {
        // The SDK's asyncPutObject returns an OSSAsyncTask, which the second branch cancels, and
        // values of any other type are passed over.
        uploadTasks.values.forEach { task ->
            when (task) {
                is AsyncTask<*, *, *> -> task.cancel(true)
                is OSSAsyncTask<*> -> task.cancel()
            }
        }
        // Once the map is cleared, completion callbacks that arrive later find nothing to remove.
        uploadTasks.clear()
        logger.info("所有上传任务已取消")
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // release does no more than cancel every upload and log the fact.
        cancelAllUploads()
        logger.info("文件上传管理器资源已释放")
    }
}
