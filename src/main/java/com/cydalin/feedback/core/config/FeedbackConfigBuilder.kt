/*
 * Collects feedback SDK settings in private fields that start from defaults and turns them into a
 * FeedbackConfig. Each setter assigns one field and returns the same builder, so calls chain in
 * any order and a repeated call overwrites the earlier value. No setter checks its input, so
 * negative sizes or a minimum above the maximum are stored as given.
 */
package com.cydalin.feedback.core.config

import retrofit2.Retrofit

/**
 * 建造者模式 - FeedbackConfig构建器
 *
 * 使用流式API创建FeedbackConfig，包含所有可配置选项
 * 支持链式调用，提供默认值
 */
class FeedbackConfigBuilder {
    /**
     * Stays 0 unless productId() is called; the header interceptor sends the configured id through
     * toString() as X-Prod-Id, so an unset id goes out as "0".
     */
    private var productId: Int = 0
    /**
     * Used twice by the interceptor: as X-Prod-Ver and after the slash in User-Agent.
     */
    private var productVersion: String = ""
    /**
     * Starts the User-Agent header: with userAgent "Demo", productVersion "2.1" and Android
     * release 14, the interceptor sends "Demo/2.1 (Android 14)".
     */
    private var userAgent: String = ""
    private var baseUrl: String = ""
    /**
     * The only nullable setting; it stays null until retrofit() is called, and build() passes on
     * the instance it was given.
     */
    private var retrofit: Retrofit? = null
    /**
     * If this is blank, the interceptor swaps its X-Client-Sn value for a non-blank runtime device
     * id when DeviceInfoProvider has one; a non-blank value here is always kept.
     */
    private var deviceId: String = ""
    // 日志模块配置
    private var logAccessKeyId: String = ""
    /**
     * build() does not require this pair to be set, so both log keys may reach the config empty.
     */
    private var logAccessKeySecret: String = ""
    // HTTP请求认证配置
    private var wsAccessKeyId: String = ""
    /**
     * The interceptor sends wsAccessKeyId as X-App-Key; this builder only stores the secret and
     * hands it on in build().
     */
    private var wsAccessKeySecret: String = ""
    /** 最大图片数量 */
    private var maxImageCount: Int = 3
    /** 最大图片大小（字节） */
    private var maxImageSize: Long = 10 * 1024 * 1024L // 10MB
    /** 反馈内容最小长度 */
    private var minContentLength: Int = 10
    /** 反馈内容最大长度 */
    private var maxContentLength: Int = 5000
    /** 连接超时时间（毫秒） */
    private var connectionTimeout: Long = 15000L
    /** 读取超时时间（毫秒） */
    private var readTimeout: Long = 30000L
    /** 写入超时时间（毫秒） */
    private var writeTimeout: Long = 30000L
    /** 最大重试次数 */
    private var maxRetryCount: Int = 3
    /** 重试延迟时间（毫秒） */
    private var retryDelayMs: Long = 1000L
    /** 是否使用指数退避 */
    private var exponentialBackoff: Boolean = true
    /** 是否启用日志输出 */
    private var enableLogging: Boolean = false
    /** 日志级别 */
    private var logLevel: LogLevel = LogLevel.INFO
    /** 是否启用配置缓存 */
    private var enableConfigCache: Boolean = true
    /** 配置缓存过期时间（毫秒） */
    private var configCacheExpireTime: Long = 24 * 60 * 60 * 1000L // 24小时
    /** 默认语言 */
    private var defaultLanguage: String = "en"
    /** 是否启用自动设备信息收集 */
    private var enableAutoDeviceInfo: Boolean = true
    /** 是否启用崩溃上报 */
    private var enableCrashReport: Boolean = false

    /**
     * Every setter uses apply to assign its field and return this builder, which is what lets
     * builder.baseUrl(url).productId(1).build() chain.
     */
    fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    /**
     * Takes effect only through a later build(); a FeedbackConfig built earlier keeps the value it
     * received.
     */
    fun userAgent(userAgent: String) = apply { this.userAgent = userAgent }

    fun productId(productId: Int) = apply { this.productId = productId }

    fun productVersion(productVersion: String) = apply { this.productVersion = productVersion }

    /**
     * Leaving this unset has the same effect as passing a blank id: the interceptor falls back to
     * the runtime device id when one is available.
     */
    fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }

    /**
     * 设置日志模块访问密钥ID
     */
    fun logAccessKeyId(accessKeyId: String) = apply { this.logAccessKeyId = accessKeyId }

    /**
     * 设置日志模块访问密钥Secret
     */
    fun logAccessKeySecret(accessKeySecret: String) = apply { this.logAccessKeySecret = accessKeySecret }

    /**
     * 设置HTTP请求访问密钥ID
     */
    fun wsAccessKeyId(accessKeyId: String) = apply { this.wsAccessKeyId = accessKeyId }

    /**
     * 设置HTTP请求访问密钥Secret
     */
    fun wsAccessKeySecret(accessKeySecret: String) = apply { this.wsAccessKeySecret = accessKeySecret }

    /**
     * 设置是否启用日志输出
     */
    fun enableLogging(enable: Boolean) = apply { this.enableLogging = enable }

    /**
     * 设置日志级别
     */
    fun logLevel(level: LogLevel) = apply { this.logLevel = level }

    /**
     * 设置已配置好的Retrofit实例
     */
    fun retrofit(retrofit: Retrofit) = apply { this.retrofit = retrofit }

    /**
     * 设置最大图片数量
     *
     * @param count 最大图片数量
     * @return 构建器实例
     */
    fun maxImageCount(count: Int) = apply { this.maxImageCount = count }

    /**
     * 设置最大图片大小（字节）
     *
     * @param size 最大图片大小（字节）
     * @return 构建器实例
     */
    fun maxImageSize(size: Long) = apply { this.maxImageSize = size }

    /**
     * 设置反馈内容最小长度
     *
     * @param length 最小长度
     * @return 构建器实例
     */
    fun minContentLength(length: Int) = apply { this.minContentLength = length }

    /**
     * 设置反馈内容最大长度
     *
     * @param length 最大长度
     * @return 构建器实例
     */
    fun maxContentLength(length: Int) = apply { this.maxContentLength = length }

    /**
     * 设置连接超时时间（毫秒）
     *
     * @param timeout 超时时间（毫秒）
     * @return 构建器实例
     */
    fun connectionTimeout(timeout: Long) = apply { this.connectionTimeout = timeout }

    /**
     * 设置读取超时时间（毫秒）
     *
     * @param timeout 超时时间（毫秒）
     * @return 构建器实例
     */
    fun readTimeout(timeout: Long) = apply { this.readTimeout = timeout }

    /**
     * 设置写入超时时间（毫秒）
     *
     * @param timeout 超时时间（毫秒）
     * @return 构建器实例
     */
    fun writeTimeout(timeout: Long) = apply { this.writeTimeout = timeout }

    /**
     * 设置最大重试次数
     *
     * @param count 重试次数
     * @return 构建器实例
     */
    fun maxRetryCount(count: Int) = apply { this.maxRetryCount = count }

    /**
     * 设置重试延迟时间（毫秒）
     *
     * @param delay 延迟时间（毫秒）
     * @return 构建器实例
     */
    fun retryDelayMs(delay: Long) = apply { this.retryDelayMs = delay }

    /**
     * 设置是否使用指数退避
     *
     * @param enable 是否启用指数退避
     * @return 构建器实例
     */
    fun exponentialBackoff(enable: Boolean) = apply { this.exponentialBackoff = enable }

    /**
     * 设置是否启用配置缓存
     *
     * @param enable 是否启用配置缓存
     * @return 构建器实例
     */
    fun enableConfigCache(enable: Boolean) = apply { this.enableConfigCache = enable }

    /**
     * 设置配置缓存过期时间（毫秒）
     *
     * @param time 过期时间（毫秒）
     * @return 构建器实例
     */
    fun configCacheExpireTime(time: Long) = apply { this.configCacheExpireTime = time }

    /**
     * 设置默认语言
     *
     * @param language 默认语言
     * @return 构建器实例
     */
    fun defaultLanguage(language: String) = apply { this.defaultLanguage = language }

    /**
     * 设置是否启用自动设备信息收集
     *
     * @param enable 是否启用自动设备信息收集
     * @return 构建器实例
     */
    fun enableAutoDeviceInfo(enable: Boolean) = apply { this.enableAutoDeviceInfo = enable }

    /**
     * 设置是否启用崩溃上报
     *
     * @param enable 是否启用崩溃上报
     * @return 构建器实例
     */
    fun enableCrashReport(enable: Boolean) = apply { this.enableCrashReport = enable }

    /**
     * 构建 FeedbackConfig
     */
    fun build(): FeedbackConfig {
        // Named arguments tie each field to the same-named FeedbackConfig parameter, so parameter
        // order does not matter, and each value is the one current at this call. With no setters
        // used, maxImageSize arrives as 10 * 1024 * 1024 = 10,485,760 bytes and
        // configCacheExpireTime as 24 * 60 * 60 * 1000 = 86,400,000 ms.
        return FeedbackConfig(
            baseUrl = baseUrl,
            userAgent = userAgent,
            productId = productId,
            productVersion = productVersion,
            logAccessKeyId = logAccessKeyId,
            logAccessKeySecret = logAccessKeySecret,
            wsAccessKeyId = wsAccessKeyId,
            wsAccessKeySecret = wsAccessKeySecret,
            retrofit = retrofit,
            deviceId = deviceId,
            maxImageCount = maxImageCount,
            maxImageSize = maxImageSize,
            minContentLength = minContentLength,
            maxContentLength = maxContentLength,
            connectionTimeout = connectionTimeout,
            readTimeout = readTimeout,
            writeTimeout = writeTimeout,
            maxRetryCount = maxRetryCount,
            retryDelayMs = retryDelayMs,
            exponentialBackoff = exponentialBackoff,
            enableLogging = enableLogging,
            logLevel = logLevel,
            enableConfigCache = enableConfigCache,
            configCacheExpireTime = configCacheExpireTime,
            defaultLanguage = defaultLanguage
        )
    }
}
