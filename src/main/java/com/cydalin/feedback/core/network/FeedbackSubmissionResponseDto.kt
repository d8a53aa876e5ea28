/*
 * Wraps a submission reply as a code, with a nullable message and nullable
 * FeedbackSubmissionDataDto.
 */
package com.cydalin.feedback.core.network

data class FeedbackSubmissionResponseDto(
    val code: Int,
    val message: String?,
    val data: FeedbackSubmissionDataDto?
)
