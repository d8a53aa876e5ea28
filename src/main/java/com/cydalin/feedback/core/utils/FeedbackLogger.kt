/*
 * Writes the SDK's messages to Logcat under one tag, when logging is on and the message's level
 * reaches the configured one.
 */
package com.cydalin.feedback.core.utils

import android.util.Log
import com.cydalin.feedback.core.config.LogLevel

class FeedbackLogger(val enableLogging: Boolean, val level: LogLevel) {
    private fun enabled(messageLevel: LogLevel) = enableLogging && messageLevel >= level

    fun debug(message: String) {
        if (enabled(LogLevel.DEBUG)) Log.d(TAG, message)
    }

    fun info(message: String) {
        if (enabled(LogLevel.INFO)) Log.i(TAG, message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.WARN)) Log.w(TAG, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.ERROR)) Log.e(TAG, message, throwable)
    }

    companion object {
        private const val TAG = "FeedbackSDK"
    }
}
