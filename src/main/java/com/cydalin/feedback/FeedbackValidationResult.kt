/*
 * Pairs a pass/fail flag with the list of FeedbackValidationError values, built through the two
 * factory methods.
 */
package com.cydalin.feedback

/**
 * 反馈校验结果。
 *
 * @param isValid 校验是否通过
 * @param errors 错误列表（isValid为true时为空）
 */
data class FeedbackValidationResult(
    val isValid: Boolean,
    val errors: List<FeedbackValidationError> = emptyList()
) {
    companion object {
        /** 创建成功结果 */
        fun valid(): FeedbackValidationResult = FeedbackValidationResult(true)

        /** 创建失败结果 */
        fun invalid(vararg errors: FeedbackValidationError): FeedbackValidationResult {
            // Keeps errors in argument order, so invalid(EMAIL_EMPTY, CONTENT_EMPTY) lists
            // EMAIL_EMPTY first. With no arguments, the result is invalid with an empty errors
            // list.
            return FeedbackValidationResult(false, errors.toList())
        }
    }
}
