package com.cydalin.feedback

/**
 * 反馈提交请求，封装所有用户输入和选项。
 *
 * @param email 用户邮箱（必填）
 * @param content 反馈内容描述（必填）
 * @param problemType 问题类型（必填）
 * @param imagePaths 用户选择的本地图片路径列表（可选）
 * @param needsLogUpload 是否上传日志（默认false）
 * @param logPath 日志压缩包本地路径（可选）
 * @param deviceInfo 设备信息（可选）
 * @param extraData 额外自定义键值对数据
 */
data class FeedbackRequest(
    val email: String,
    val content: String,
    val problemType: FeedbackProblemType,
    val imagePaths: List<String> = emptyList(),
    val needsLogUpload: Boolean = false,
    val logPath: String? = null,
    val deviceInfo: DeviceInfo? = null,
    val extraData: Map<String, String> = emptyMap()
)
