package com.cydalin.feedback

/**
 * 反馈校验错误类型。
 */
enum class FeedbackValidationError {
    /** 邮箱为空 */
    EMAIL_EMPTY,
    /** 邮箱格式非法 */
    EMAIL_INVALID,
    /** 反馈内容为空 */
    CONTENT_EMPTY,
    /** 反馈内容过短 */
    CONTENT_TOO_SHORT,
    /** 反馈内容只包含数字 */
    CONTENT_ONLY_NUMBERS,
    /** 图片数量过多 */
    TOO_MANY_IMAGES,
    /** 图片体积超过限制 */
    IMAGE_TOO_LARGE,
    /** 图片格式非法 */
    IMAGE_INVALID
}
