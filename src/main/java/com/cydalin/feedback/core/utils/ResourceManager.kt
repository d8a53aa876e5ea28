/*
 * Tracks and removes the temporary files, closeable streams and cache directories the SDK creates,
 * through one process-wide instance. Each creation method records its resource in a concurrent
 * map, keyed by a generated ID or a directory name. A background coroutine on the IO dispatcher
 * wakes every hour. It deletes tracked temp files that are older than 24 hours or larger than 100
 * MB, and drops stream entries whose object has been garbage-collected. destroy sets a one-way
 * flag, stops that coroutine and closes or deletes everything still tracked. The counters feed
 * getResourceStats.
 */
package com.cydalin.feedback.core.utils

import android.content.Context
import java.io.Closeable
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 资源管理器
 * 管理和清理 SDK 使用的系统资源
 * 
 * 功能：
 * - 临时文件管理
 * - 流资源管理
 * - 缓存清理
 * - 自动清理机制
 */
class ResourceManager private constructor(
    context: Context,
    private val logger: FeedbackLogger
) {
    
    /**
     * Limits for the periodic pass: 86,400,000 ms maximum age, 3,600,000 ms between passes and
     * 104,857,600 bytes maximum size.
     */
    companion object {
        private const val TEMP_FILE_MAX_AGE_MS = 24 * 60 * 60 * 1000L // 24小时
        private const val CLEANUP_INTERVAL_MS = 60 * 60 * 1000L // 1小时
        private const val MAX_TEMP_FILE_SIZE = 100 * 1024 * 1024L // 100MB
        
        @Volatile
        private var instance: ResourceManager? = null
        
        /**
         * Double-checked locking on the companion. The first caller's context and logger are kept,
         * and later arguments are ignored. Only the application context is stored, so an Activity
         * passed in is not held.
         */
        fun getInstance(context: Context, logger: FeedbackLogger): ResourceManager {
            return instance ?: synchronized(this) {
                instance ?: ResourceManager(context.applicationContext, logger).also {
                    instance = it
                }
            }
        }
    }
    
    /**
     * If this reference has been cleared, both create methods return null.
     */
    private val contextRef = WeakReference(context)
    private val isDestroyed = AtomicBoolean(false)
    private val tempFiles = ConcurrentHashMap<String, TempFileInfo>()
    /**
     * Weak references keep registration from holding a stream alive. cleanupDeadStreams prunes
     * entries whose stream has been collected.
     */
    private val openStreams = ConcurrentHashMap<String, WeakReference<Closeable>>()
    private val cacheDirectories = ConcurrentHashMap<String, File>()
    /**
     * SupervisorJob keeps one failing child, such as a forceCleanup launch, from cancelling the
     * periodic loop. destroy cancels the whole scope.
     */
    private val cleanupScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // 统计信息
    private val totalTempFilesCreated = AtomicLong(0)
    private val totalTempFilesDeleted = AtomicLong(0)
    private val totalStreamsOpened = AtomicLong(0)
    private val totalStreamsClosed = AtomicLong(0)
    private val idSequence = AtomicLong(0)
    
    /**
     * Runs in the constructor, so the hourly loop starts with the first getInstance call.
     */
    init {
        startPeriodicCleanup()
        logger.info("ResourceManager 初始化完成")
    }
    
    /**
     * 创建临时文件
     */
    fun createTempFile(
        prefix: String,
        suffix: String,
        directory: File? = null
    ): File? {
        if (isDestroyed.get()) {
            logger.warn("ResourceManager 已销毁，无法创建临时文件")
            return null
        }
        
        return try {
            // This return leaves createTempFile itself, giving null without logging an error.
            val context = contextRef.get() ?: return null
            val actualDirectory = directory ?: File(context.cacheDir, "feedback_temp")
            
            // 确保目录存在
            if (!actualDirectory.exists()) {
                actualDirectory.mkdirs()
            }
            
            // Java's createTempFile adds a unique part between prefix and suffix. It throws for a
            // prefix shorter than three characters, which the catch turns into null.
            val tempFile = File.createTempFile(prefix, suffix, actualDirectory)
            val fileId = generateFileId()
            
            val tempFileInfo = TempFileInfo(
                file = tempFile,
                createdTime = System.currentTimeMillis(),
                fileId = fileId
            )
            
            // Files created in a caller-supplied directory are tracked too, so the periodic pass
            // can delete them.
            tempFiles[fileId] = tempFileInfo
            totalTempFilesCreated.incrementAndGet()
            
            logger.debug("创建临时文件: ${tempFile.absolutePath}")
            tempFile
            
        } catch (e: Exception) {
            logger.error("创建临时文件失败", e)
            null
        }
    }
    
    /**
     * 注册流资源
     */
    fun <T : Closeable> registerStream(stream: T, description: String = ""): T {
        // Only warns: after destroy the stream is still tracked and returned, so callers can wrap
        // a constructor call inline.
        if (isDestroyed.get()) {
            logger.warn("ResourceManager 已销毁，但仍注册流资源: $description")
        }
        
        val streamId = generateStreamId()
        openStreams[streamId] = WeakReference(stream)
        totalStreamsOpened.incrementAndGet()
        
        logger.debug("注册流资源: $description (ID: $streamId)")
        return stream
    }
    
    /**
     * 关闭流资源
     */
    fun closeStream(stream: Closeable?, description: String = "") {
        // Closing does not remove the openStreams entry. That entry goes when the stream is
        // collected or when destroy clears the map.
        if (stream == null) return
        
        try {
            stream.close()
            totalStreamsClosed.incrementAndGet()
            logger.debug("关闭流资源: $description")
        } catch (e: Exception) {
            logger.error("关闭流资源失败: $description", e)
        }
    }
    
    /**
     * 创建缓存目录
     */
    fun createCacheDirectory(name: String): File? {
        if (isDestroyed.get()) {
            logger.warn("ResourceManager 已销毁，无法创建缓存目录")
            return null
        }
        
        return try {
            val context = contextRef.get() ?: return null
            val cacheDir = File(context.cacheDir, "feedback_cache/$name")
            
            // An existing directory is wiped, so the caller always receives an empty one. Reusing
            // a name replaces its map entry.
            if (cacheDir.exists()) {
                // 清理现有目录
                deleteDirectoryRecursively(cacheDir)
            }
            
            cacheDir.mkdirs()
            cacheDirectories[name] = cacheDir
            
            logger.debug("创建缓存目录: ${cacheDir.absolutePath}")
            cacheDir
            
        } catch (e: Exception) {
            logger.error("创建缓存目录失败: $name", e)
            null
        }
    }
    
    /**
     * 删除临时文件
     */
    fun deleteTempFile(file: File?) {
        if (file == null) return
        
        try {
            // 从跟踪列表中移除
            tempFiles.values.removeAll { it.file.absolutePath == file.absolutePath }
            if (!file.exists()) return
            
            val deleted = file.delete()
            if (deleted) {
                totalTempFilesDeleted.incrementAndGet()
                logger.debug("删除临时文件: ${file.absolutePath}")
            } else {
                logger.warn("删除临时文件失败: ${file.absolutePath}")
            }
        } catch (e: Exception) {
            logger.error("删除临时文件异常: ${file.absolutePath}", e)
        }
    }
    
    /**
     * 清理缓存目录
     */
    fun clearCacheDirectory(name: String) {
        // Only names created through createCacheDirectory are known; any other name does nothing.
        val cacheDir = cacheDirectories[name] ?: return
        
        try {
            deleteDirectoryRecursively(cacheDir)
            cacheDirectories.remove(name)
            logger.debug("清理缓存目录: ${cacheDir.absolutePath}")
        } catch (e: Exception) {
            logger.error("清理缓存目录失败: $name", e)
        }
    }
    
    /**
     * 获取资源使用统计
     */
    fun getResourceStats(): ResourceStats {
        return ResourceStats(
            tempFilesCreated = totalTempFilesCreated.get(),
            tempFilesDeleted = totalTempFilesDeleted.get(),
            activeTempFiles = tempFiles.size,
            streamsOpened = totalStreamsOpened.get(),
            streamsClosed = totalStreamsClosed.get(),
            activeStreams = openStreams.size,
            cacheDirectories = cacheDirectories.size
        )
    }
    
    /**
     * 强制清理所有资源
     */
    fun forceCleanup() {
        // Asynchronous: returns at once. After destroy has cancelled the scope, the launched block
        // never runs.
        cleanupScope.launch {
            performCleanup()
        }
    }
    
    /**
     * 销毁资源管理器
     */
    fun destroy() {
        // compareAndSet lets only the first of any concurrent or repeated calls do the teardown.
        if (isDestroyed.compareAndSet(false, true)) {
            logger.info("开始销毁 ResourceManager")
            
            // Cancelled before the final sweep so the periodic pass cannot run alongside it.
            cleanupScope.cancel()
            
            // 清理所有资源
            cleanupAllResources()
            
            logger.info("ResourceManager 销毁完成")
        }
    }
    
    /**
     * 启动定期清理
     */
    private fun startPeriodicCleanup() {
        cleanupScope.launch {
            // delay comes first, so the first pass runs one hour after construction. Cancelling
            // the scope makes delay throw CancellationException, which ends the loop. Other errors
            // are logged and the loop continues.
            while (!isDestroyed.get()) {
                try {
                    delay(CLEANUP_INTERVAL_MS)
                    performCleanup()
                } catch (e: CancellationException) {
                    break
                } catch (e: Exception) {
                    logger.error("定期清理异常", e)
                }
            }
        }
    }
    
    /**
     * 执行清理
     */
    private suspend fun performCleanup() {
        // Order: age check, then dead stream entries, then size check on the files that are still
        // tracked.
        withContext(Dispatchers.IO) {
            cleanupExpiredTempFiles()
            cleanupDeadStreams()
            cleanupLargeTempFiles()
        }
    }
    
    /**
     * 清理过期的临时文件
     */
    private fun cleanupExpiredTempFiles() {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict. A file made at time t qualifies only once more than 86,400,000
        // ms have passed. Passes run hourly, so deletion happens up to about 25 hours after
        // creation.
        val expiredFiles = tempFiles.values.filter { 
            currentTime - it.createdTime > TEMP_FILE_MAX_AGE_MS 
        }
        
        expiredFiles.forEach { fileInfo ->
            try {
                // Only a successful delete removes the entry and adds to the deleted count.
                if (fileInfo.file.exists() && fileInfo.file.delete()) {
                    tempFiles.remove(fileInfo.fileId)
                    totalTempFilesDeleted.incrementAndGet()
                    logger.debug("清理过期临时文件: ${fileInfo.file.absolutePath}")
                }
            } catch (e: Exception) {
                logger.error("清理过期临时文件失败: ${fileInfo.file.absolutePath}", e)
            }
        }
    }
    
    /**
     * 清理死流引用
     */
    private fun cleanupDeadStreams() {
        val deadStreamIds = mutableListOf<String>()
        
        // IDs are collected first and removed afterwards. ConcurrentHashMap would also tolerate
        // removal during the iteration.
        openStreams.forEach { (streamId, weakRef) ->
            if (weakRef.get() == null) {
                deadStreamIds.add(streamId)
            }
        }
        
        deadStreamIds.forEach { streamId ->
            openStreams.remove(streamId)
        }
        
        if (deadStreamIds.isNotEmpty()) {
            logger.debug("清理死亡流引用: ${deadStreamIds.size} 个")
        }
    }
    
    /**
     * 清理过大的临时文件
     */
    private fun cleanupLargeTempFiles() {
        // Size is read at pass time, so even a young file that has grown past the limit is
        // removed. 104,857,601 bytes qualifies; exactly 104,857,600 does not.
        val largeFiles = tempFiles.values.filter { fileInfo ->
            fileInfo.file.exists() && fileInfo.file.length() > MAX_TEMP_FILE_SIZE
        }
        
        largeFiles.forEach { fileInfo ->
            try {
                // 删除前记录文件大小
                val fileSize = fileInfo.file.length()
                // The length was read before this call because a deleted file reports 0.
                if (fileInfo.file.delete()) {
                    tempFiles.remove(fileInfo.fileId)
                    totalTempFilesDeleted.incrementAndGet()
                    logger.warn("清理大型临时文件: ${fileInfo.file.absolutePath} ($fileSize bytes)")
                }
            } catch (e: Exception) {
                logger.error("清理大型临时文件失败: ${fileInfo.file.absolutePath}", e)
            }
        }
    }
    
    /**
     * 清理所有资源
     */
    private fun cleanupAllResources() {
        // 关闭所有流
        openStreams.values.forEach { weakRef ->
            weakRef.get()?.let { stream ->
                closeStream(stream, "销毁时清理")
            }
        }
        // Streams already collected were skipped above. Clearing here also drops their entries.
        openStreams.clear()
        
        // 删除所有临时文件
        tempFiles.values.forEach { fileInfo ->
            deleteTempFile(fileInfo.file)
        }
        // deleteTempFile removes map entries during this iteration. ConcurrentHashMap's weakly
        // consistent iterator allows that without throwing.
        tempFiles.clear()
        
        // 清理所有缓存目录
        cacheDirectories.values.forEach { cacheDir ->
            try {
                // Each directory has its own try, so one failure does not stop the others from
                // being deleted.
                deleteDirectoryRecursively(cacheDir)
            } catch (e: Exception) {
                logger.error("清理缓存目录失败: ${cacheDir.absolutePath}", e)
            }
        }
        cacheDirectories.clear()
    }
    
    /**
     * 递归删除目录
     */
    private fun deleteDirectoryRecursively(directory: File) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory. A null listFiles result skips the children, and delete results are not
        // checked.
        if (!directory.exists()) return
        
        if (directory.isDirectory) {
            directory.listFiles()?.forEach { file ->
                deleteDirectoryRecursively(file)
            }
        }
        directory.delete()
    }
    
    /**
     * 生成文件ID
     */
    private fun generateFileId(): String {
        // The ID is built from the current millisecond, the calling thread's ID and a sequence number.
        return "file_${System.currentTimeMillis()}_${Thread.currentThread().id}_${idSequence.incrementAndGet()}"
    }
    
    /**
     * 生成流ID
     */
    private fun generateStreamId(): String {
        // Built the same way as file IDs, with a different prefix.
        return "stream_${System.currentTimeMillis()}_${Thread.currentThread().id}_${idSequence.incrementAndGet()}"
    }
}
