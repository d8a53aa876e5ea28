/*
 * Enumerates upload file categories, each paired with a fixed Chinese display label.
 */
package com.cydalin.feedback.core.upload

/**
 * 文件类型（用于上传）
 */
enum class FileType(val displayName: String) {
    IMAGE("图片"),
    LOG("日志"),
    DOCUMENT("文档"),
    UNKNOWN("文件")
}
