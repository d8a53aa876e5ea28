/*
 * The app's logger: one object for Kotlin and Java callers, forwarding each level to the ILogger
 * set by init (KLogDeftImpl in the app). A call with one argument logs it as the message; before
 * init, lines go to logcat only.
 */
package com.cydalin.logger

import android.util.Log

object KLog {

    private var logger: ILogger? = null

    @JvmStatic
    fun init(logger: ILogger) {
        this.logger = logger
    }

    @JvmStatic
    fun d(msg: Any?) = d(null, msg)

    @JvmStatic
    fun d(tag: String?, vararg args: Any?) = logger?.d(tag, *args) ?: print(Log.DEBUG, tag, args)

    @JvmStatic
    fun e(msg: Any?) = e(null, msg)

    @JvmStatic
    fun e(tag: String?, vararg args: Any?) = logger?.e(tag, *args) ?: print(Log.ERROR, tag, args)

    @JvmStatic
    fun i(msg: Any?) = i(null, msg)

    @JvmStatic
    fun i(tag: String?, vararg args: Any?) = logger?.i(tag, *args) ?: print(Log.INFO, tag, args)

    @JvmStatic
    fun v(msg: Any?) = v(null, msg)

    @JvmStatic
    fun v(tag: String?, vararg args: Any?) = logger?.v(tag, *args) ?: print(Log.VERBOSE, tag, args)

    @JvmStatic
    fun w(msg: Any?) = w(null, msg)

    @JvmStatic
    fun w(tag: String?, vararg args: Any?) = logger?.w(tag, *args) ?: print(Log.WARN, tag, args)

    @JvmStatic
    fun debug(msg: String) = logger?.debug(null, msg) ?: print(Log.WARN, null, arrayOf(msg))

    private fun print(level: Int, tag: String?, args: Array<out Any?>) {
        Log.println(level, tag?.let { "KLog-$it" } ?: "KLog", args.joinToString(" \n"))
    }
}
