package com.cydalin.feedback.core.network

/**
 * Feedback Info Response DTO
 */
data class FeedbackInfoResponseDto(
    val code: Int,
    val message: String?,
    val data: FeedbackInfoDataDto?
)
