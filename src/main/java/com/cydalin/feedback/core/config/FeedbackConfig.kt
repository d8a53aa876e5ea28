/*
 * Holds the feedback module's setup values and checks them. Nine values have no default: the
 * service URL, user agent, product identity, two key pairs and device id. An optional Retrofit
 * instance and limits for images, content length, timeouts, retries, logging, caching and language
 * have defaults. validate() runs every range check in turn and collects each failure, rather than
 * stopping at the first. It then returns Valid or Invalid with the messages in check order. Being
 * a data class, the config can be adjusted with copy() and must be validated again afterwards.
 */
package com.cydalin.feedback.core.config

import retrofit2.Retrofit

/**
 * 反馈配置类
 *
 * 包含反馈模块初始化所需的所有配置参数
 * 配置项分为必需配置和可选配置两大类
 *
 * 必需配置（无默认值）：
 * - baseUrl: API服务地址
 * - userAgent: HTTP请求的User-Agent请求头
 * - productId: 产品ID
 * - productVersion: 产品版本标识
 * - logAccessKeyId: 日志服务访问密钥ID
 * - logAccessKeySecret: 日志服务访问密钥Secret
 * - wsAccessKeyId: WS服务访问密钥ID
 * - wsAccessKeySecret: WS服务访问密钥Secret
 * - deviceId: 设备唯一标识
 *
 * 可选配置（有默认值）：
 * - retrofit: Retrofit实例，默认 null
 * - maxImageCount: 最大图片数量，默认 3
 * - maxImageSize: 最大图片大小（字节），默认 100MB
 * - minContentLength: 反馈内容最小长度，默认 10
 * - maxContentLength: 反馈内容最大长度，默认 5000
 * - connectionTimeout: 连接超时时间（毫秒），默认 15秒
 * - readTimeout: 读取超时时间（毫秒），默认 30秒
 * - writeTimeout: 写入超时时间（毫秒），默认 30秒
 * - maxRetryCount: 最大重试次数，默认 3
 * - retryDelayMs: 重试间隔基准时间（毫秒），默认 1000
 * - exponentialBackoff: 是否使用指数退避，默认 true
 * - enableLogging: 是否启用详细日志，默认 false
 * - logLevel: 日志级别，默认 INFO
 * - enableConfigCache: 是否启用配置缓存，默认 true
 * - configCacheExpireTime: 配置缓存过期时间（毫秒），默认 24小时
 * - defaultLanguage: 默认语言，默认 null
 *
 * @property baseUrl API服务地址
 * @property userAgent HTTP请求的User-Agent请求头
 * @property productId 产品ID
 * @property productVersion 产品版本标识
 * @property logAccessKeyId 日志服务访问密钥ID
 * @property logAccessKeySecret 日志服务访问密钥Secret
 * @property wsAccessKeyId WS服务访问密钥ID
 * @property wsAccessKeySecret WS服务访问密钥Secret
 * @property retrofit Retrofit实例，可为 null
 * @property deviceId 设备唯一标识
 * @property maxImageCount 最大图片数量，默认 3
 * @property maxImageSize 最大图片大小（字节），默认 100MB
 * @property minContentLength 反馈内容最小长度，默认 10
 * @property maxContentLength 反馈内容最大长度，默认 5000
 * @property connectionTimeout 连接超时时间（毫秒），默认 15秒
 * @property readTimeout 读取超时时间（毫秒），默认 30秒
 * @property writeTimeout 写入超时时间（毫秒），默认 30秒
 * @property maxRetryCount 最大重试次数，默认 3
 * @property retryDelayMs 重试间隔基准时间（毫秒），默认 1000
 * @property exponentialBackoff 是否使用指数退避，默认 true
 * @property enableLogging 是否启用详细日志，默认 false
 * @property logLevel 日志级别，默认 INFO
 * @property enableConfigCache 是否启用配置缓存，默认 true
 * @property configCacheExpireTime 配置缓存过期时间（毫秒），默认 24小时
 * @property defaultLanguage 默认语言，默认 null
 *
 * @see LogLevel
 */
data class FeedbackConfig(
    // ========== 必需配置（无默认值） ==========
    val baseUrl: String,
    val userAgent: String,
    val productId: Int,
    val productVersion: String,
    val logAccessKeyId: String,
    val logAccessKeySecret: String,
    val wsAccessKeyId: String,
    val wsAccessKeySecret: String,
    val retrofit: Retrofit? = null,
    val deviceId: String,  // 设备唯一标识

    // ========== 可选配置（有默认值） ==========

    // 图片配置
    val maxImageCount: Int = 3,              // 最大图片数量
    val maxImageSize: Long = 100 * 1024 * 1024,  // 最大图片大小（字节）

    // 反馈内容配置
    val minContentLength: Int = 10,           // 反馈内容最小长度
    val maxContentLength: Int = 5000,         // 反馈内容最大长度

    // 网络配置
    val connectionTimeout: Long = 15_000,     // 连接超时（毫秒）
    val readTimeout: Long = 30_000,           // 读取超时（毫秒）
    val writeTimeout: Long = 30_000,          // 写入超时（毫秒）

    // 重试配置
    val maxRetryCount: Int = 3,               // 最大重试次数
    val retryDelayMs: Long = 1000,            // 重试间隔基准时间（毫秒）
    val exponentialBackoff: Boolean = true,   // 是否使用指数退避

    // 日志配置
    val enableLogging: Boolean = false,       // 是否启用详细日志
    val logLevel: LogLevel = LogLevel.INFO,   // 日志级别

    // 缓存配置
    val enableConfigCache: Boolean = true,    // 是否启用配置缓存
    val configCacheExpireTime: Long = 24 * 60 * 60 * 1000,  // 配置缓存过期时间（毫秒）

    // 语言配置
    val defaultLanguage: String? = null       // 默认语言
) {
    /**
     * 验证配置是否有效
     *
     * 检查所有必填项是否已设置，以及各项配置值是否在合理范围内。
     * 如果配置无效，返回详细的错误信息列表。
     *
     * @return ConfigValidationResult 配置验证结果
     */
    fun validate(): ConfigValidationResult {
        // All checks append here, so a config with several problems reports all of them in one
        // pass.
        val errors = mutableListOf<String>()

        // baseUrl 不能为空白
        if (baseUrl.isBlank()) {
            errors.add("baseUrl不能为空")
        }

        // productVersion 不能为空白
        if (productVersion.isBlank()) {
            errors.add("productVersion不能为空")
        }

        // productId 必须大于 0
        if (productId <= 0) {
            errors.add("productId必须大于0")
        }

        // The blank check and the length check below are separate. The isNotBlank guard on the
        // length check means a key is reported once, never as both empty and malformed.
        if (logAccessKeyId.isBlank()) {
            // The messages for the log key pair use the unprefixed names accessKeyId and
            // accessKeySecret. Callers matching on message text must use those names.
            errors.add("accessKeyId不能为空")
        }

        if (logAccessKeySecret.isBlank()) {
            errors.add("accessKeySecret不能为空")
        }

        // accessKeyId 长度至少为 16 个字符
        if (logAccessKeyId.isNotBlank() && logAccessKeyId.length < 16) {
            // Length counts every character, spaces included. A 15-character id gives only this
            // error. A 20-space id is blank, so it gives only the empty error above.
            errors.add("accessKeyId格式不正确")
        }

        // accessKeySecret 长度至少为 30 个字符
        if (logAccessKeySecret.isNotBlank() && logAccessKeySecret.length < 30) {
            // A 29-character secret fails here and a 30-character one passes. No other format rule
            // is applied.
            errors.add("accessKeySecret格式不正确")
        }

        // The WS pair follows the same blank-then-length pattern as the log pair, with the same 16
        // and 30 minimums.
        if (wsAccessKeyId.isBlank()) {
            errors.add("wsAccessKeyId不能为空")
        }

        if (wsAccessKeySecret.isBlank()) {
            errors.add("wsAccessKeySecret不能为空")
        }

        if (wsAccessKeyId.isNotBlank() && wsAccessKeyId.length < 16) {
            errors.add("wsAccessKeyId格式不正确")
        }

        if (wsAccessKeySecret.isNotBlank() && wsAccessKeySecret.length < 30) {
            errors.add("wsAccessKeySecret格式不正确")
        }

        // maxImageCount 必须大于 0
        if (maxImageCount <= 0) {
            errors.add("maxImageCount必须大于0")
        }

        // maxImageSize 必须大于 0
        if (maxImageSize <= 0) {
            errors.add("maxImageSize必须大于0")
        }

        // minContentLength 不能小于 0
        if (minContentLength < 0) {
            // Zero is allowed, so feedback with no required minimum length is valid.
            errors.add("minContentLength不能小于0")
        }

        // maxContentLength 必须大于 minContentLength
        if (maxContentLength <= minContentLength) {
            // The comparison is strict, so equal bounds are rejected. The defaults of 10 and 5000
            // pass. min 10 with max 10 fails, so an exact fixed length cannot be configured.
            errors.add("maxContentLength必须大于minContentLength")
        }

        // connectionTimeout 必须大于 0
        if (connectionTimeout <= 0) {
            // Timeouts must be strictly positive. A value of 0 is reported here rather than passed
            // on.
            errors.add("connectionTimeout必须大于0")
        }

        // readTimeout 必须大于 0
        if (readTimeout <= 0) {
            errors.add("readTimeout必须大于0")
        }

        // writeTimeout 必须大于 0
        if (writeTimeout <= 0) {
            errors.add("writeTimeout必须大于0")
        }

        // maxRetryCount 不能小于 0
        if (maxRetryCount < 0) {
            // Zero is accepted, meaning no retries beyond the first attempt.
            errors.add("maxRetryCount不能小于0")
        }

        // retryDelayMs 不能小于 0
        if (retryDelayMs < 0) {
            // Zero is accepted, giving retries with no wait between them.
            errors.add("retryDelayMs不能小于0")
        }

        // userAgent, deviceId, retrofit, logLevel, the cache settings and defaultLanguage are not
        // checked here, so any value for them yields Valid.
        return if (errors.isEmpty()) {
            ConfigValidationResult.Valid
        } else {
            // The list keeps the order in which the checks ran, so messages appear in field order,
            // not by severity.
            ConfigValidationResult.Invalid(errors)
        }
    }
}
