package com.cydalin.feedback.core.upload

/**
 * 图片验证结果
 */
sealed class ImageValidationResult {
    /**
     * 是否验证通过
     */
    val isValid: Boolean
        get() = this is Valid

    /**
     * 获取错误信息
     */
    val errorMessage: String?
        get() = when (this) {
            is Valid -> null
            is Invalid -> message
        }

    /**
     * 验证失败
     * @property message 错误信息
     */
    data class Invalid(val message: String) : ImageValidationResult()

    /**
     * 验证成功
     */
    object Valid : ImageValidationResult()
}
