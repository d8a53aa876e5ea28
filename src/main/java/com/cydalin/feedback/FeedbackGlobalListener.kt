/*
 * Callbacks for feedback submission and its image and log uploads; every method has an empty body,
 * so implementers override only the events they need.
 */
package com.cydalin.feedback

interface FeedbackGlobalListener {
    fun onFeedbackSubmissionStarted(request: FeedbackRequest) {}
    fun onFeedbackSubmissionSuccess(request: FeedbackRequest) {}
    fun onFeedbackSubmissionError(request: FeedbackRequest, exception: Throwable) {}
    fun onImageUploadSuccess(imageIndex: Int, url: String) {}
    fun onImageUploadError(imageIndex: Int, exception: Throwable) {}
    fun onImageUploadProgress(imageIndex: Int, progress: Float) {}
    fun onLogUploadSuccess(path: String, id: String) {}
    fun onLogUploadError(path: String, exception: Throwable) {}
}
