package com.cydalin.feedback

/**
 * 单张图片上传结果。
 */
sealed class ImageUploadResult {

    /**
     * 所有图片上传完成。
     */
    object AllCompleted : ImageUploadResult()

    /**
     * 单张图片上传进度。
     *
     * @param imageIndex 图片索引
     * @param progress 上传进度
     */
    data class Progress(
        val imageIndex: Int,
        val progress: Float
    ) : ImageUploadResult()

    /**
     * 单张图片上传成功。
     *
     * @param imageIndex 图片索引
     * @param url 图片URL
     */
    data class Success(
        val imageIndex: Int,
        val url: String
    ) : ImageUploadResult()

    /**
     * 单张图片上传失败。
     *
     * @param imageIndex 图片索引
     * @param exception 异常信息
     */
    data class Error(
        val imageIndex: Int,
        val exception: Throwable
    ) : ImageUploadResult()
}
