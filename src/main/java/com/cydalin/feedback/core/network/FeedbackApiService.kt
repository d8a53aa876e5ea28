package com.cydalin.feedback.core.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Feedback API Service
 * 反馈API接口
 */
interface FeedbackApiService {

    /**
     * 获取反馈信息配置
     * GET /api/v1/prodweb/feedback/info
     */
    @GET("/api/v1/prodweb/feedback/info")
    suspend fun getFeedbackInfo(
        @Query("lang") language: String,
        @Query("pid") productId: String,
        @Query("pver") productVersion: String
    ): Response<FeedbackInfoResponseDto>

    /**
     * 获取阿里云StsToken
     * GET /api/v1/prodweb/feedback/aliyun/sts
     */
    @GET("/api/v1/prodweb/feedback/aliyun/sts")
    suspend fun getStsToken(
        @Query("access_key_id") accessKeyId: String,
        @Query("timestamp") timestamp: Int,
        @Query("nonce_str") nonceStr: String,
        @Query("pid") pid: String,
        @Query("pver") pver: String,
        @Query("sign") sign: String
    ): Response<StsTokenResponseDto>

    /**
     * 提交反馈
     * POST /api/v1/prodweb/feedback/result/submit
     */
    @POST("/api/v1/prodweb/feedback/result/submit")
    suspend fun submitFeedback(
        @Body request: FeedbackSubmissionDto
    ): Response<FeedbackSubmissionResponseDto>

    /**
     * 上传日志
     * POST /api/v1/prodweb/feedback/log/relate
     *
     * @return BaseResponseDto 统一响应
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/prodweb/feedback/log/relate")
    suspend fun uploadLogs(
        @Body request: LogUploadDto
    ): Response<BaseResponseDto>
}
