/*
 * A log upload outcome: either the resulting URL or the thrown error.
 */
package com.cydalin.feedback.core.upload

/**
 * 日志上传结果
 */
sealed class LogUploadResult {
    data class Success(val logUrl: String) : LogUploadResult()
    data class Error(val exception: Throwable) : LogUploadResult()
}
