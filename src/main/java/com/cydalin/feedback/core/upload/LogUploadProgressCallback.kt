/*
 * Reports staged log-upload progress, then either a success URL or the failure.
 */
package com.cydalin.feedback.core.upload

/**
 * 日志上传回调
 */
interface LogUploadProgressCallback {
    fun onProgress(stage: String, progress: Float)
    fun onSuccess(logUrl: String)
    fun onError(exception: Throwable)
}
