/*
 * Wraps a list of validation errors in an exception whose message joins them with commas.
 */
package com.cydalin.feedback.core

import com.cydalin.feedback.FeedbackValidationError

class FeedbackValidationException(val errors: List<FeedbackValidationError>) : Exception("反馈验证失败: ${errors.joinToString(", ")}")
