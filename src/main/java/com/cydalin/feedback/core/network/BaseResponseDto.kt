package com.cydalin.feedback.core.network

/**
 * Base response wrapper for API
 */
data class BaseResponseDto(
    val code: Int,
    val message: String?
)
