package com.cydalin.feedback.core.network

/**
 * 后端返回结果通用格式
 */
data class StsTokenResponseDto(
    val code: Int,
    val message: String?,
    val data: StsTokenDto?
)
