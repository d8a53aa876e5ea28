/*
 * Sends log calls to Android logcat, and writes the debug, warn and error levels to dated text
 * files through one background coroutine that reads from a channel. Each message is tagged with
 * the caller's file, line and method, found by walking the stack past the logger classes. File
 * output goes to the app cache "logs" folder while the storage check fails. Once the check passes,
 * the next write folds the cached files into the public folder and then keeps writing there.
 * Writers, current files and date state belong to that consumer coroutine, and close() stops the
 * channel and scope before closing both writers.
 */
package com.cydalin.logger

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * enableLog is checked only by printLog and printFile, so debug() and u() print even when it is
 * false; prefix starts every file name and limitDay sets both retention and the merge window.
 */
class KLogDeftImpl(private val context: Application,
                   private val enableLog: Boolean,
                   private val logDir: String,
                   private val prefix: String = "",// 日志文件前缀
                   private val limitDay: Int = 3,) : ILogger, Closeable {

    companion object {
        /**
         * Size of each chunk that printDefault hands to a single Log call.
         */
        private const val MAX_LENGTH = 4000
        private const val DEFAULT_TAG = "KLog"
        /**
         * Level codes compared in printLog and printSub; JSON is routed only by printLog and
         * matches no branch in printSub.
         */
        private const val VERBOSE = 0x1
        private const val DEBUG = 0x2
        private const val INFO = 0x3
        private const val WARN = 0x4
        private const val ERROR = 0x5
        private const val WTF = 0x6
        private const val JSON = 0x7

        /**
         * A negative storage check is reused for this many milliseconds before checking again; a
         * positive one is reused for the life of the object.
         */
        private const val PERMISSION_CACHE_DURATION = 60000 // 权限检查缓存时长（60秒）
        private const val JSON_INDENT = 4
        /**
         * printJson both joins the header to the body with this string and splits on it, so each
         * line of the JSON text gets its own logcat call.
         */
        private const val LINE_SEPARATOR = "\n"

        /**
         * Frames whose class is in this set count as logger frames; the first frame after them is
         * reported as the caller.
         */
        private val LOGGER_CLASS_NAMES = setOf(
            KLogDeftImpl::class.java.name,
            KLog::class.java.name
        )

        /**
         * When the current file is already larger than this, the next write opens a new file with
         * the next index suffix.
         */
        private const val MAX_FILE_SIZE = 10 * 1024 * 1024L // 10MB
        private const val MILLIS_PER_DAY = 86400000L // 1天的毫秒数
    }

    /**
     * Retention window in milliseconds, e.g. limitDay 3 gives 3 × 86400000 = 259200000.
     */
    private val limitLogDay by lazy { limitDay * MILLIS_PER_DAY }
    // 缓存相关变量
    @Volatile
    private var lastPermissionCheckTime: Long = 0
    /**
     * Written by checkFilePermission on caller threads and read by the consumer coroutine to
     * choose private or public storage, hence volatile.
     */
    @Volatile
    private var isPermissionGrantedCache: Boolean = false

    /**
     * App-private fallback folder, created on first access and used whenever the storage check
     * fails.
     */
    private val privateLogFolder: File by lazy {
        val folder = File(context.cacheDir, "logs")
        // 只在需要时创建文件夹
        if (!folder.exists()) {
            folder.mkdirs()
        }
        folder
    }

    // 延迟初始化日志路径
    private val publicLogPath: String by lazy {
        // 检查是否是相对路径（不是以根目录开始），如果是则补充内部存储根目录
        val externalRoot = Environment.getExternalStorageDirectory().path
        // logDir values already under the external storage root are used as given; any other value
        // becomes a subfolder of the first external media dir, e.g. "MyLogs" →
        // "<mediaDir>/MyLogs".
        if (logDir.startsWith(externalRoot)) {
            File(logDir).path
        } else {
            try {
                // 获取合适的外部媒体目录
                val mediaDirArray = context.externalMediaDirs
                if (mediaDirArray.isNotEmpty()) {
                    // 使用第一个可用的媒体目录
                    File(mediaDirArray[0], logDir).absolutePath
                } else {
                    // 回退策略：构建标准媒体目录路径
                    buildMediaPath(logDir)
                }
            } catch (e: Exception) {
                // 异常处理：手动构建标准媒体目录路径
                buildMediaPath(logDir)
            }
        }
    }

    // 通用路径构建方法
    private fun buildMediaPath(logFile: String): String {
        // Builds the media-dir path by hand; a leading slash is not doubled, so "/logs" and "logs"
        // both give ".../Android/media/<package>/logs".
        val baseMediaPath = Environment.getExternalStorageDirectory().absolutePath +
                "/Android/media/${context.packageName}"
        return if (logFile.startsWith("/")) baseMediaPath + logFile
        else "$baseMediaPath/$logFile"
    }

    /**
     * Created on first access, which happens only on the public write path, in cleanup when
     * permitted, or through getLogDir/getLatestLogFile.
     */
    private val publicLogFolder: File by lazy {
        val path = publicLogPath
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs() // 按需创建
        }
        folder
    }


    /**
     * Public-file writer state, changed only by writeLogToFile on the consumer coroutine and by
     * close().
     */
    private var currentLogFile: File? = null
    private var currentWriter: BufferedWriter? = null
    private var currentDateStr: String = ""
    // 私有storage的写入器
    private var currentPrivateLogFile: File? = null
    /**
     * Private-file writer state; a non-null writer here tells the public branch that a merge is
     * still pending.
     */
    private var currentPrivateWriter: BufferedWriter? = null
    private var currentPrivateDateStr: String = ""
    /**
     * Shared by both branches: it goes up on a size rollover in either one and is reset to 0 on a
     * day change in either branch.
     */
    private var fileIndex = 0 // 文件索引

    // 协程通道和作用域
    private val logChannel = Channel<String>(capacity = 1024)
    /**
     * SupervisorJob keeps a failure in the cleanup coroutine from cancelling the consumer
     * coroutine, since both run in this scope.
     */
    private val loggingScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val consumerJob: Job

    // 缓冲相关
    @Volatile
    private var lastFlushTime: Long = 0
    /**
     * Writes are buffered and flushed at most this often, so recent lines can stay in memory until
     * a later write or close().
     */
    private val flushIntervalMs = 6000L // 6秒flush一次

    /**
     * Cleanup and the consumer are both launched on the IO dispatcher with no ordering between
     * them; a single reader keeps every file write serialized.
     */
    init {
        cleanOldLogs()
        consumerJob = loggingScope.launch {
            for (msg in logChannel) {
                writeLogToFile(msg)
            }
        }
    }

    /**
     * Cancelling the scope stops the consumer, so messages still queued in the channel are not
     * written; the writers are then flushed and closed on the calling thread.
     */
    override fun close() {
        // 关闭通道和协程作用域
        try {
            logChannel.close()
        } catch (_: Exception) { }
        loggingScope.cancel()
        runBlocking { consumerJob.join() }
        // 关闭文件写入器
        try {
            currentWriter?.flush()
            currentWriter?.close()
        } catch (_: Exception) {}
        try {
            currentPrivateWriter?.flush()
            currentPrivateWriter?.close()
        } catch (_: Exception) {}
        currentWriter = null
        currentPrivateWriter = null
        currentLogFile = null
        currentPrivateLogFile = null
    }

    /**
     * 保存日志
     *
     * @param log    日志
     */
    private fun saveLog2Sdcard(log: Any?) {
        // Each queued line starts with the local time of day, e.g. "14:03:07.125 KLog-Net[
        // (Main.kt:42)#onCreate ] text".
        val time = getHourTimeShort(System.currentTimeMillis())
        val logWrapper = "$time $log\n"
        // Refreshes the cached flag on the caller's thread, so the consumer reads an up-to-date
        // value when it picks the target storage.
        checkFilePermission()
        // trySend never suspends; once 1024 messages are waiting, new ones are dropped and the
        // result is ignored.
        logChannel.trySend(logWrapper)
    }

    private suspend fun writeLogToFile(logWrapper: String) {
        // Today's yyyy-MM-dd string drives both the file name and the day rollover checks.
        val todayTimeStr = getTimeShort(System.currentTimeMillis())
        // Without permission, lines go only to the private folder and the method returns before
        // reaching the public branch.
        if (!isPermissionGrantedCache) {
            // 私有存储写入逻辑
            try {
                // 跨天切换
                if (currentPrivateDateStr.isNotEmpty() && currentPrivateDateStr != todayTimeStr) {
                    currentPrivateWriter?.flush()
                    currentPrivateWriter?.close()
                    currentPrivateWriter = null
                    currentPrivateLogFile = null
                    fileIndex = 0
                }
                // 文件大小切割
                if (currentPrivateLogFile != null && currentPrivateLogFile!!.length() > MAX_FILE_SIZE) {
                    currentPrivateWriter?.flush()
                    currentPrivateWriter?.close()
                    currentPrivateWriter = null
                    currentPrivateLogFile = null
                    fileIndex++
                }
                // 新建文件writer
                if (currentPrivateLogFile == null) {
                    currentPrivateDateStr = todayTimeStr
                    val suffix = if (fileIndex > 0) "_$fileIndex" else ""
                    val logFileName = prefix + todayTimeStr + suffix + ".txt"
                    val logFile = File(privateLogFolder, logFileName)
                    ensureLogFileExists(logFile)
                    currentPrivateLogFile = logFile
                    // FileWriter opens in append mode, so reopening the same day's file keeps its
                    // earlier lines; it uses the platform default charset.
                    currentPrivateWriter = BufferedWriter(java.io.FileWriter(logFile, true))
                }
                currentPrivateWriter?.write(logWrapper)
                if (shouldFlushNow()) {
                    currentPrivateWriter?.flush()
                    lastFlushTime = System.currentTimeMillis()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                try {
                    currentPrivateWriter?.close()
                } catch (_: Exception) {
                }
                currentPrivateWriter = null
                currentPrivateLogFile = null
            }
            return
        }
        // 有权限时，合并私有存储日志到公共存储
        try {
            // A private writer is still open only on the first public write after permission turns
            // on, so the merge runs once per switch.
            if (currentPrivateWriter != null) {
                currentPrivateWriter?.flush()
                currentPrivateWriter?.close()
                currentPrivateWriter = null
                currentPrivateLogFile = null
                currentPrivateDateStr = ""
                // For every merged line this calls writeLogToFile again. By then the flag is true
                // and the private writer is null, so those lines take the public branch without
                // merging again, and they land before the message that triggered the merge.
                mergePrivateLogsToSdcard()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                currentWriter?.close()
            } catch (_: Exception) {
            }
            currentWriter = null
            currentLogFile = null
            return
        }

        try {
            // 跨天切换
            if (currentDateStr.isNotEmpty() && currentDateStr != todayTimeStr) {
                currentWriter?.flush()
                currentWriter?.close()
                currentWriter = null
                currentLogFile = null
                fileIndex = 0
            }
            // 文件大小切割
            if (currentLogFile != null && currentLogFile!!.length() > MAX_FILE_SIZE) {
                currentWriter?.flush()
                currentWriter?.close()
                currentWriter = null
                currentLogFile = null
                fileIndex++
            }
            // 新建文件writer
            if (currentLogFile == null) {
                currentDateStr = todayTimeStr
                val suffix = if (fileIndex > 0) "_$fileIndex" else ""
                val logFileName = prefix + todayTimeStr + suffix + ".txt"
                val logFile = File(publicLogFolder, logFileName)
                ensureLogFileExists(logFile)
                currentLogFile = logFile
                currentWriter = BufferedWriter(java.io.FileWriter(logFile, true))
            }
            currentWriter?.write(logWrapper)
            // Besides the timed flush, a line starting with "Upload" (any case) is flushed at
            // once.
            if (shouldFlushNow() || logWrapper.startsWith(prefix = "Upload", ignoreCase = true)) {
                currentWriter?.flush()
                lastFlushTime = System.currentTimeMillis()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                currentWriter?.close()
            } catch (_: Exception) {
            }
            currentWriter = null
            currentLogFile = null
        }
    }

    /**
     * 确保父文件夹和日志文件存在
     *
     * @param logFile 日志文件
     * @return 确保存在后的日志文件
     */
    private fun ensureLogFileExists(logFile: File): File {
        // Creates missing parent folders and an empty file before a writer opens it.
        logFile.parentFile?.let { parent ->
            if (!parent.exists()) parent.mkdirs()
        }
        if (!logFile.exists()) {
            logFile.createNewFile()
        }
        return logFile
    }

    // 合并私有storage日志到公共storage（供协程调用）
    private suspend fun mergePrivateLogsToSdcard() {
        // Only private files within limitDay are merged, oldest first; older ones stay until
        // cleanOldLogs runs.
        val privateLogs = getRecentPrivateLogFiles()
        if (privateLogs.isEmpty()) return
        for (file in privateLogs) {
            try {
                file.bufferedReader().useLines { lines ->
                    lines.forEach { line ->
                        writeLogToFile(line + "\n")
                    }
                }
                // A file is deleted only after all its lines were read; if reading throws, the
                // file is kept.
                file.delete()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // 获取最近私有日志文件（limitDay 天内）
    private fun getRecentPrivateLogFiles(): List<File> {
        val now = System.currentTimeMillis()
        val files = privateLogFolder.listFiles() ?: return emptyList()
        // Age is measured from last-modified time, so a file touched within the window counts as
        // recent.
        return files.filter { it.name.endsWith(".txt") && now - it.lastModified() <= limitLogDay }
            .sortedBy { it.lastModified() }
    }

    private fun shouldFlushNow(): Boolean {
        val now = System.currentTimeMillis()
        // lastFlushTime starts at 0, so the first write always flushes.
        return now - lastFlushTime >= flushIntervalMs
    }

    // 获取最新的日志文件
    override fun getLatestLogFile(): File? {
        // Returns the .txt file with the newest modification time in whichever folder the current
        // check selects, or null if the folder cannot be listed.
        val folder = if (checkFilePermission()) publicLogFolder else privateLogFolder
        val files = folder.listFiles() ?: return null
        return files.filter { it.name.endsWith(".txt") }.maxByOrNull { it.lastModified() }
    }

    /**
     * 获取日志文件夹，优先返回公共目录，权限不足时返回私有目录
     *
     * @return 日志文件夹File对象
     */
    override fun getLogDir(): File {
        return if (checkFilePermission()) publicLogFolder else privateLogFolder
    }

    // 构建日志消息，支持多个对象输出，每个对象后加换行
    private fun buildMessage(vararg objects: Any?): String {
        // Each object is followed by " \n" and the trailing one is trimmed, e.g. ("a", 1) → "a
        // \n1"; trimEnd also removes trailing whitespace from the last object.
        val sb = StringBuilder()
        for (obj in objects) {
            sb.append(objToString(obj)).append(" \n")
        }
        return sb.toString().trimEnd()
    }

    /**
     * Return the string representation of parameter `obj` (just like
     * [String.valueOf]).
     *
     * @param obj An object to format.
     * @return a string of the parameter `obj`
     */
    private fun objToString(obj: Any?): String {
        // Null arguments are printed as the text "null".
        return obj?.toString() ?: "null"
    }

    /**
     * Of the level methods, only d, w and e also write to file, as decided in printLog.
     */
    override fun d(tag: String?, vararg objects: Any?) {
        printLog(DEBUG, tag, buildMessage(*objects))
    }

    override fun v(tag: String?, vararg objects: Any?) {
        printLog(VERBOSE, tag, buildMessage(*objects))
    }

    override fun i(tag: String?, vararg objects: Any?) {
        printLog(INFO, tag, buildMessage(*objects))
    }

    override fun w(tag: String?, vararg objects: Any?) {
        printLog(WARN, tag, buildMessage(*objects))
    }

    override fun e(tag: String?, vararg objects: Any?) {
        printLog(ERROR, tag, buildMessage(*objects))
    }

    override fun f(tag: String?, vararg objects: Any?) {
        printLog(WTF, tag, buildMessage(*objects))
    }

    override fun json(tag: String?, json: String) {
        printLog(JSON, tag, json)
    }

    override fun u(clazz: Class<*>) {
        printUiLog(clazz)
    }

    /**
     * Always prints at WARN level to logcat only, and ignores enableLog.
     */
    override fun debug(tag: String?, msg: String) {
        printDebug(tag, msg)
    }

    /**
     * Writes the message as the whole content of its own named file, not into the rolling log.
     */
    override fun file(tag: String?, targetDirectory: File, fileName: String, msg: String) {
        printFile(tag, targetDirectory, fileName, msg)
    }

    /**
     * Runs once, from init; the public folder is cleaned only when the check passes, the private
     * folder always.
     */
    private fun cleanOldLogs() {
        loggingScope.launch {
            val now = System.currentTimeMillis()
            // 清理公共目录
            if (checkFilePermission() && publicLogFolder.exists()) {
                publicLogFolder.listFiles()?.filter {
                    it.name.endsWith(".txt") && (now - it.lastModified() > limitLogDay)
                }?.forEach { it.delete() }
            }
            // 清理私有目录，始终执行
            privateLogFolder.listFiles()?.filter {
                it.name.endsWith(".txt") && (now - it.lastModified() > limitLogDay)
            }?.forEach { it.delete() }
        }
    }
    /**
     * Example: denied at t=0, calls at t=30s return false without checking again, and at t=60s a
     * new check runs; once granted, every later call returns true at once.
     */
    private fun checkFilePermission(): Boolean {
        // 如果已经检查过且有权限，直接返回缓存结果
        if (isPermissionGrantedCache) {
            return true
        }
        
        val currentTime = System.currentTimeMillis()
        // 如果距离上次检查的时间小于缓存时长，返回缓存结果
        if (currentTime - lastPermissionCheckTime < PERMISSION_CACHE_DURATION) {
            return isPermissionGrantedCache
        }
        
        val hasPermission = when {
            // Android 11+ (API 30+) 使用 MANAGE_EXTERNAL_STORAGE 权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // On API 30 and up, a target inside an app media folder counts as granted without
                // any check; other paths need all-files access.
                if (publicLogPath.contains("/Android/media/")) true
                else Environment.isExternalStorageManager()
            }
            // Android 10 及以下使用传统存储权限
            else -> {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        
        // 更新权限缓存，始终更新以确保状态同步
        isPermissionGrantedCache = hasPermission
        // 更新检查时间: only once the result is cached, so a caller on another thread meanwhile
        // checks for itself instead of taking the initial false for a fresh result.
        lastPermissionCheckTime = currentTime
        // Printed on every check that is not served from the cache.
        android.util.Log.d("KLog", "-> checkFilePermission:$publicLogPath  $isPermissionGrantedCache")
        
        return isPermissionGrantedCache
    }

    private fun getHourTimeShort(time: Long): String {
        // A new formatter is built on each call, so concurrent callers share no formatter state.
        val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(time))
    }

    private fun getTimeShort(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(time))
    }

    //===============================================内部逻辑================================================

    private fun printLog(type: Int, tagStr: String?, msg: String) {
        // When logging is off, nothing is printed or queued.
        if (!enableLog) return

        val triple = formatMessage(tagStr, msg)
        val tag = triple.first
        val finalTag = triple.second
        val headString = triple.third

        when (type) {
            // These levels go to logcat only.
            VERBOSE, INFO, WTF -> printDefault(type, tag, headString + finalTag)
            DEBUG, WARN, ERROR -> {
                printDefault(type, tag, headString + finalTag)
                // The file line keeps the tag before the header, e.g. "KLog-Net[ (A.kt:3)#f ]
                // msg".
                saveLog2Sdcard(tag + headString + finalTag)
            }

            // JSON goes to logcat only and is never written to file.
            JSON -> printJson(tag, finalTag, headString)
            else -> {}
        }
    }

    private fun printDebug(tagStr: String?, msg: String) {
        val triple = formatMessage(tagStr, msg)
        val tag = triple.first
        val finalTag = triple.second
        val headString = triple.third
        printDefault(WARN, tag, headString + finalTag)
    }



    private fun getClassType(clazz: Class<*>): String {
        return when {
            // A class counts as Kotlin when any of its annotations prints with "kotlin" in its
            // text, such as the Kotlin metadata annotation.
            clazz.annotations.any { it.toString().contains("kotlin") } -> ".kt"
            else -> ".java"
        }
    }

    private fun printFile(
        tagStr: String?,
        targetDirectory: File,
        fileName: String,
        msg: String,
    ) {
        if (!enableLog) return

        // 权限不足时设置保存到私有目录
        val targetDir = if (checkFilePermission()) targetDirectory else privateLogFolder

        val triple = formatMessage(tagStr, msg)
        val tag = triple.first
        val finalTag = triple.second
        val headString = triple.third

        // The message body, without tag or header, is written to the file; the header is used only
        // in the result log line.
        saveLog(tag, finalTag, headString, targetDir, fileName)
    }

    /**
     * Formatted log information
     *
     * @param tag   TAG
     * @param msg   message
     */
    private fun formatMessage(
        tag: String?,
        msg: String,
    ): Triple<String, String, String> {
        // Used by every formatting path, so the stack is captured on the caller's thread.
        val stackTrace = Thread.currentThread().stackTrace
        val targetElement = findCallerStackElement(stackTrace)
        val fileName = targetElement.fileName
        val methodNameShort = targetElement.methodName
        // Unknown or native line numbers are negative and shown as 0.
        val lineNumber = maxOf(targetElement.lineNumber, 0)

        val headString = "[ ($fileName:$lineNumber)#$methodNameShort ] "
        // Returns (logcat tag, unchanged message, caller header); tag "Net" gives "KLog-Net" and
        // null gives "KLog".
        val finalTag = tag?.let { "$DEFAULT_TAG-$it" } ?: DEFAULT_TAG
        return Triple(finalTag, msg, headString)
    }

    /**
     * Skips frames until a logger frame appears, then returns the first frame after the run of
     * logger frames; if no logger frame is found, the bottom of the stack is returned.
     */
    private fun findCallerStackElement(stackTrace: Array<StackTraceElement>): StackTraceElement {
        var foundLoggerClass = false

        for (element in stackTrace) {
            if (element.className in LOGGER_CLASS_NAMES) {
                foundLoggerClass = true
            } else if (foundLoggerClass) {
                return element
            }
        }
        return stackTrace.last()
    }
    private fun printUiLog(clazz: Class<*>) {
        val stackTrace = Thread.currentThread().stackTrace
        val targetElement = findCallerStackElement(stackTrace)
        val methodNameShort = targetElement.methodName

        val finalTag = "UILog" + "-" + methodNameShort
        val headString = "[ (${clazz.simpleName + getClassType(clazz)}:" + 1 + ") ] "
        printDefault(WARN, finalTag, "    $headString")
        val fileName = targetElement.fileName
        val lineNumber = targetElement.lineNumber
        val headString2 = "[ ($fileName:$lineNumber)#$methodNameShort ] "
        printDefault(WARN, finalTag, "    $headString2")
    }

    /**
     * Print json
     */
    private fun printJson(
        tag: String?,
        msg: String,
        headString: String,
    ) {
        // Text that is not valid JSON, or does not start with "{" or "[", is printed unchanged.
        val formattedMsg = try {
            when {
                msg.startsWith("{") -> {
                    val jsonObject = JSONObject(msg)
                    jsonObject.toString(JSON_INDENT)
                }

                msg.startsWith("[") -> {
                    val jsonArray = JSONArray(msg)
                    jsonArray.toString(JSON_INDENT)
                }

                else -> msg
            }
        } catch (e: JSONException) {
            msg
        }
        printJsonLine(tag, true)

        val message = headString + LINE_SEPARATOR + formattedMsg
        // Splits the output into lines and drops trailing empty pieces, so each line gets its own
        // Log.d call.
        val lines = message.split(LINE_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in lines) {
            // Logged at debug level whatever the call site, between the ╔═ and ╚═ frame lines.
            Log.d(tag, line)
        }

        printJsonLine(tag, false)
    }

    /**
     * Print a line of JSON
     */
    private fun printJsonLine(tag: String?, isTop: Boolean) {
        val line = if (isTop) "╔═" else "╚═"
        Log.i(tag, line)
    }

    private fun saveLog(
        tag: String?,
        finalTag: String,
        headString: String,
        targetDirectory: File,
        targetFileName: String,
    ) {
        // Logs the saved path on success and a failure line otherwise; errors are not thrown to
        // the caller.
        if (saveFile(targetDirectory, targetFileName, finalTag)) {
            Log.i(
                tag,
                "$headString" + "save log >>>" + targetDirectory.absolutePath + "/" + targetFileName,
            )
        } else {
            Log.e(tag, "$headString" + "save log failed!")
        }
    }

    /**
     * Save file
     *
     * @param dic File path
     * @param fileName File name
     * @param msg Content
     * @return Save result
     */
    private fun saveFile(
        dic: File,
        fileName: String,
        msg: String,
    ): Boolean {
        return try {
            // FileOutputStream opens without append, so an existing file's content is replaced.
            val file = File(dic, fileName)
            // 只在必要时创建父目录
            file.parentFile?.let { parent ->
                if (!parent.exists()) parent.mkdirs()
            }
            
            // 使用 Kotlin 的 use 函数来自动管理资源
            BufferedWriter(
                OutputStreamWriter(
                    FileOutputStream(file),
                    Charsets.UTF_8
                ),
                8192 // 设置缓冲区大小为8KB
            ).use { writer ->
                writer.write(msg)
                writer.flush()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun printDefault(
        type: Int,
        tag: String,
        msg: String,
    ) {
        // Example: 9000 characters gives countOfSub 2, so two 4000-character chunks are printed
        // followed by the remaining 1000.
        var index = 0
        val length = msg.length
        val countOfSub = length / MAX_LENGTH

        if (countOfSub > 0) {
            for (i in 0 until countOfSub) {
                val sub = msg.substring(index, index + MAX_LENGTH)
                printSub(type, tag, sub)
                index += MAX_LENGTH
            }
            printSub(type, tag, msg.substring(index, length))
        } else {
            printSub(type, tag, msg)
        }
    }

    private fun printSub(
        type: Int,
        tag: String,
        sub: String,
    ) {
        // Codes without a branch here, such as JSON, print nothing.
        when (type) {
            VERBOSE -> Log.v(tag, sub)
            DEBUG -> Log.d(tag, sub)
            INFO -> Log.i(tag, sub)
            WARN -> Log.w(tag, sub)
            ERROR -> Log.e(tag, sub)
            WTF -> Log.wtf(tag, sub)
        }
    }
}
