package com.cydalin.feedback

/**
 * 反馈提交结果，通过Flow发射中间状态和最终结果。
 */
sealed class FeedbackResult {

    /**
     * 提交成功。
     */
    object Success : FeedbackResult()

    /**
     * 提交失败。
     *
     * @param exception 异常信息
     * @param retryable 是否可重试
     */
    data class Error(
        val exception: Throwable,
        val retryable: Boolean = true
    ) : FeedbackResult()

    /**
     * 上传进度。
     *
     * @param stage 当前阶段描述
     * @param progress 进度
     */
    data class Progress(
        val stage: String,
        val progress: Float
    ) : FeedbackResult()
}
