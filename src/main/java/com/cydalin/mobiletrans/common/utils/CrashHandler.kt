/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before. On a crash it starts ProcessKiller. If write permission to external
 * storage is granted, it renders the stack trace to text, logs it and hands it to
 * ThrowableFileWriter on a new thread. It then forwards the crash to the previous handler.
 */
package com.cydalin.mobiletrans.common.utils

import android.Manifest
import android.os.Environment
import android.text.TextUtils
import com.cydalin.mobiletrans.common.klog.KLog
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {


    /**
     * 系统默认UncaughtExceptionHandler
     */
    private var defaulthandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        /**
         * ThreadLocal keeps one CrashHandler per thread, so callers on different threads get
         * different instances; the lock only serialises creation.
         */
        private val threadLocal = ThreadLocal<CrashHandler>()

        val instance: CrashHandler?
            get() {
                if (threadLocal.get() == null) {
                    synchronized(CrashHandler::class.java) {
                        if (threadLocal.get() == null) {
                            threadLocal.set(CrashHandler())
                        }
                    }
                }

                return threadLocal.get()
            }
    }

    /**
     * 初始化,设置该CrashHandler为程序的默认处理器
     */
    fun init() {
        // Must run before any crash reaches uncaughtException, which passes it on to the kept handler.
        defaulthandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // The crash is logged and saved first, then passed to the previous handler, if any.
        // ProcessKiller gives the log-writing thread about three seconds before the process is killed.
        Thread(ProcessKiller).start()
        // Without this permission nothing is logged or saved, but the previous handler still
        // receives the crash.
        val hasPermission = KLog.CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermission) {
            val throwable = getStackTraceInfo(ex)
            KLog.e(throwable)
            this.saveThrowableMessage(throwable)
        }
        defaulthandler?.uncaughtException(thread, ex)
    }

    /**
     * 获取错误的信息
     */
    private fun getStackTraceInfo(throwable: Throwable): String {
        // An exception while printing returns the empty string, which saveThrowableMessage treats
        // as nothing to write.
        var pw: PrintWriter? = null
        val writer = StringWriter()
        try {
            pw = PrintWriter(writer)
            throwable.printStackTrace(pw)
            pw.close()
            return writer.toString()
        } catch (e: Exception) {
        }

        pw?.close()
        return ""

    }

    /**
     * 将错误信息写到文件中。
     *
     * @param errorMessage 保存的错误信息
     */
    private fun saveThrowableMessage(errorMessage: String) {
        if (TextUtils.isEmpty(errorMessage)) return
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val path = "${externalStorageDirectory.absolutePath}/MobileTrans/"
        // "mobileTrans_log" is a directory: mkdirs creates it, and ThrowableFileWriter puts
        // timestamped files inside it.
        val file = File(path, "mobileTrans_log")
        // If mkdirs fails, the message is dropped without any error.
        if (!file.exists()) {
            val mkdirs = file.mkdirs()
            if (mkdirs) {
                writeStringToFile(errorMessage, file)
            }
        } else {
            writeStringToFile(errorMessage, file)
        }
    }

    private fun writeStringToFile(errorMessage: String, dir: File) {
        // The write runs on its own thread, which competes with ProcessKiller's three-second delay
        // before the process dies.
        Thread(ThrowableFileWriter(errorMessage,dir)).start()
    }

}
