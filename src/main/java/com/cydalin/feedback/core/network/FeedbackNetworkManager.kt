/*
 * Talks to the feedback backend through Retrofit. It fetches the feedback form, turns an internal
 * submission into answers for the form's topics and posts them, links a log URL to a submission,
 * and obtains an STS token. Each public call switches to the IO dispatcher and succeeds only on an
 * HTTP success with a body code of 0; any failure is logged and rethrown to the caller. STS tokens
 * live in companion-object state and are reused until one minute before their parsed expiry.
 */
package com.cydalin.feedback.core.network

import com.cydalin.feedback.core.InternalSubmissionRequest
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.utils.DeviceInfoProvider
import com.cydalin.feedback.core.utils.FeedbackLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络管理器
 */
internal class FeedbackNetworkManager(
    private val config: FeedbackConfig,
    private val logger: FeedbackLogger,
    private val userProvider: UserProvider? = null,
    private val deviceInfoProvider: DeviceInfoProvider? = null
) {

    /**
     * Held in the companion object, so there is one token cache per process. Every instance reads
     * and writes it, and clear or release on any instance empties it for all of them.
     */
    companion object {
        // topic类型常量
        private const val TOPIC_TYPE_PROBLEM = 1    // 问题类型
        private const val TOPIC_TYPE_MESSAGE = 3    // 内容
        private const val TOPIC_TYPE_IMAGE = 4      // 截图
        private const val TOPIC_TYPE_EMAIL = 5      // 邮箱
        
        // STS Token 缓存
        private var cachedStsToken: StsTokenDto? = null
        /**
         * Epoch milliseconds after which the cached token counts as stale. A value of 0 means
         * nothing usable is cached, and any value not in the future makes the cache invalid.
         */
        private var tokenExpirationTime: Long = 0L
    }

    /**
     * A Retrofit supplied in config takes precedence; in that case the default client, with its
     * header interceptor, timeouts and logging, is never built. Because it is lazy, nothing is
     * created until the first API call.
     */
    private val retrofit: Retrofit by lazy {
        config.retrofit ?: createDefaultRetrofit()
    }

    private val apiService: FeedbackApiService by lazy {
        retrofit.create(FeedbackApiService::class.java)
    }

    /**
     * 创建默认Retrofit实例
     */
    private fun createDefaultRetrofit(): Retrofit {
        // Added before the logging interceptor, so the request that gets logged already carries
        // the added headers.
        val headerInterceptor = FeedbackHeaderInterceptor(config, userProvider, deviceInfoProvider)

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(config.connectionTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
            .addInterceptor(headerInterceptor)  // 添加头部拦截器
            .addInterceptor(logInterceptor())
            .build()

        // Retrofit requires a base URL whose path ends in '/', so a malformed config.baseUrl makes
        // build throw on first use.
        return Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * BODY logs full request and response bodies, while NONE turns logging off. The level is fixed
     * once, when the default client is built.
     */
    private fun logInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            if (config.enableLogging) {
                level = HttpLoggingInterceptor.Level.BODY
            } else {
                level = HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    /**
     * 提交反馈到服务端
     */
    suspend fun submitFeedback(request: InternalSubmissionRequest): String? = withContext(Dispatchers.IO) {
        // Two requests run in sequence: the form lookup, then the submission. A failure in either,
        // including a non-zero body code, is logged here and rethrown. The form is always fetched
        // in "en", while the submitted lang comes from the device info.
        try {
            // The DTO below wraps the device id in braces unless it already starts with one, so
            // "abc" is sent as "{abc}" and "{abc}" is sent unchanged. Without a user provider,
            // user_type and wsid are both sent as 0.
            logger.info("开始提交反馈到服务器")
            // 获取反馈配置信息
            val feedbackInfo = getFeedbackConfiguration("en")  // 使用默认语言

            
            // 构建反馈提交DTO
            val submissionDto = FeedbackSubmissionDto(
                fid = feedbackInfo.id,
                lang = request.deviceInfo.language,
                pid = request.deviceInfo.productId,
                pver = request.deviceInfo.productVersion,
                user_type = userProvider?.userType() ?: 0,
                result = buildTopicItems(request, feedbackInfo),
                did = if (request.deviceInfo.deviceId.startsWith("{")) request.deviceInfo.deviceId else "{${request.deviceInfo.deviceId}}",
                wsid = userProvider?.getUserId() ?: 0
            )
            
            // 调用API提交反馈
            val response = apiService.submitFeedback(submissionDto)
            
            // Success requires a 2xx status, a body and code 0. Even then, the returned relate_id
            // is null when the body carries no data.
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                if (responseBody.code == 0) {
                    logger.info("反馈提交成功，关联ID: ${responseBody.data?.relate_id}")
                    return@withContext responseBody.data?.relate_id
                } else {
                    throw Exception("反馈提交失败: ${responseBody.message}")
                }
            } else {
                throw Exception("网络请求失败: ${response.code()}")
            }
            
        } catch (e: Exception) {
            logger.error("反馈提交失败", e)
            throw e
        }
    }
    
    /**
     * 获取反馈配置信息
     */
    suspend fun getFeedbackConfiguration(language: String): FeedbackInfoDataDto = withContext(Dispatchers.IO) {
        try {
            logger.info("获取反馈配置: $language")
            
            // productId is sent as its string form, together with the configured product version.
            val response = apiService.getFeedbackInfo(
                language = language,
                productId = config.productId.toString(),
                productVersion = config.productVersion
            )
            
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                // A code of 0 with null data is still treated as a failure, so callers get either
                // non-null form data or an exception.
                if (responseBody.code == 0 && responseBody.data != null) {
                    logger.info("反馈配置获取成功")
                    return@withContext responseBody.data!!
                } else {
                    throw Exception("获取反馈配置失败: ${responseBody.message}")
                }
            } else {
                throw Exception("网络请求失败: ${response.code()}")
            }
            
        } catch (e: Exception) {
            logger.error("获取反馈配置失败", e)
            throw e
        }
    }
    
    /**
     * 上传日志关联信息
     */
    suspend fun uploadLogs(relateId: String, logUrl: String): String? = withContext(Dispatchers.IO) {
        // Returns the literal "success" or throws; it never actually returns null, despite the
        // nullable type.
        try {
            logger.info("开始上传日志关联信息")
            
            // 获取AccessKey和Secret
            val accessKeyId = config.logAccessKeyId
            val accessKeySecret = config.logAccessKeySecret
            val currentTime =System.currentTimeMillis()
            val timestamp =(currentTime/1000).toInt()
            // The nonce is the millisecond clock with its first three digits dropped. For example,
            // 1234567890123 gives "4567890123", with the timestamp as 1234567890 seconds.
            val nonceStr = currentTime.toString().substring(3)
            
            // 生成签名
            var stringToSign = "access_key_id=${accessKeyId}"
            // Keys are appended in alphabetical order. An empty logUrl or relateId is left out of
            // the signed string but still sent as an empty field in the DTO. With both empty, the
            // string is access_key_id=K&nonce_str=N&pid=P&pver=V&timestamp=T.
            if(logUrl.isNotEmpty()) {
                stringToSign += "&log_url=${logUrl}"
            }
            stringToSign += "&nonce_str=${nonceStr}&pid=${config.productId}&pver=${config.productVersion}"
            if(relateId.isNotEmpty()) {
                stringToSign += "&relate_id=${relateId}"
            }
            stringToSign += "&timestamp=${timestamp}"

            // HMAC-SHA256 keyed with the log secret, hex-encoded in lowercase and then
            // upper-cased, giving 64 uppercase hex characters on success.
            val signature = generateHmacSha256(accessKeySecret,stringToSign).uppercase()

            val logUploadDto = LogUploadDto(
                access_key_id = accessKeyId,
                log_url = logUrl,
                nonce_str = nonceStr,
                pid = config.productId,
                pver = config.productVersion,
                relate_id = relateId,
                timestamp = timestamp,
                sign = signature
            )

            logger.debug("日志上传签名字符串: ${stringToSign}")
            logger.debug("日志上传请求参数: ${logUploadDto}")
            
            val response = apiService.uploadLogs(logUploadDto)
            
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                if (responseBody.code == 0) {
                    logger.info("日志上传关联成功")
                    return@withContext "success"
                } else {
                    throw Exception("日志上传关联失败: ${responseBody.message}")
                }
            } else {
                throw Exception("网络请求失败: ${response.code()}")
            }
            
        } catch (e: Exception) {
            logger.error("日志上传关联失败", e)
            throw e
        }
    }
    
    /**
     * 获取STS Token
     */
    suspend fun getStsToken(): StsTokenDto = withContext(Dispatchers.IO) {
        // The cache check runs before anything else, so within the validity window no network
        // request is made.
        try {
            // 检查缓存的token是否有效
            if (isStsTokenCacheValid()) {
                logger.info("使用缓存的STS令牌，剩余有效时间: ${(tokenExpirationTime - System.currentTimeMillis()) / 1000}秒")
                return@withContext cachedStsToken!!
            }
            
            logger.info("获取新的STS令牌")
            
            val currentTime =System.currentTimeMillis()
            val timestamp =(currentTime/1000).toInt()
            val nonceStr = currentTime.toString().substring(3)

            // Unlike uploadLogs, this signature is a plain SHA-256 of the alphabetically ordered
            // parameters, with no secret key, upper-cased.
            val stringToSign = "access_key_id=${config.wsAccessKeyId}&nonce_str=${nonceStr}&pid=${config.productId}&pver=${config.productVersion}&timestamp=${timestamp}"
            val signature = generateSha256(stringToSign).uppercase()

            val response = apiService.getStsToken(
                accessKeyId = config.wsAccessKeyId,
                timestamp = timestamp,
                nonceStr = nonceStr,
                pid = config.productId.toString(),
                pver = config.productVersion,
                sign = signature
            )

            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                logger.info("获取STS令牌 responseBody ${responseBody}")

                if (responseBody.code == 0 && responseBody.data != null) {
                    val stsToken = responseBody.data!!
                    // 缓存token
                    cacheToken(stsToken)
                    logger.info("STS令牌获取成功并已缓存")
                    return@withContext stsToken
                } else {
                    throw Exception("获取STS令牌失败: ${responseBody.message}")
                }
            } else {
                throw Exception("网络请求失败: ${response.code()}")
            }
            
        } catch (e: Exception) {
            logger.error("获取STS令牌失败", e)
            throw e
        }
    }
    
    /**
     * 构建Topic项目列表
     */
    private fun buildTopicItems(
        request: InternalSubmissionRequest,
        feedbackConfig: FeedbackInfoDataDto?
    ): List<FeedbackTopicItemDto> {
        val topics = mutableListOf<FeedbackTopicItemDto>()
        
        // A null form yields an empty list, although submitFeedback always passes non-null data.
        if (feedbackConfig == null) return topics
        
        // Topics are answered in the form's order and matched by type. Unknown types are skipped,
        // so the result can have fewer items than the form has topics.
        for (feedbackTopic in feedbackConfig.topic) {
            when (feedbackTopic.type) {
                TOPIC_TYPE_PROBLEM -> {
                    // problemType.id is used as a position in the option list, not matched against
                    // option ids. An id outside 0 until option.size throws and fails the whole
                    // submission.
                    val problemOption = feedbackTopic.option[request.problemType.id]
                    topics.add(
                        FeedbackTopicItemDto(
                            tid = feedbackTopic.id,
                            gap_filling_answer = problemOption.id.toString(),
                            oids = arrayListOf(problemOption.id),
                        )
                    )
                    logger.debug("添加问题类型主题: topic_id=${feedbackTopic.id}, option_id=${problemOption.option}")
                }
                TOPIC_TYPE_MESSAGE -> {
                    topics.add(
                        FeedbackTopicItemDto(
                            tid = feedbackTopic.id,
                            gap_filling_answer = request.content,
                        )
                    )
                    logger.debug("添加内容主题: topic_id=${feedbackTopic.id}")
                }
                TOPIC_TYPE_IMAGE -> {
                    // The image topic is left out entirely when there are no images, while message
                    // and email topics are always sent, whatever their values.
                    if (request.imageUrls.isNotEmpty()) {
                        topics.add(
                            FeedbackTopicItemDto(
                                tid = feedbackTopic.id,
                                file_url = request.imageUrls,
                            )
                        )
                        logger.debug("添加图片主题: topic_id=${feedbackTopic.id}, 图片数量=${request.imageUrls.size}")
                    }
                }
                TOPIC_TYPE_EMAIL -> {
                    topics.add(
                        FeedbackTopicItemDto(
                            tid = feedbackTopic.id,
                            email = request.email,
                        )
                    )
                    logger.debug("添加邮箱主题: topic_id=${feedbackTopic.id}")
                }
                else -> {
                    logger.debug("跳过未知主题类型: topic_id=${feedbackTopic.id}, type=${feedbackTopic.type}")
                }
            }
        }
        logger.info("构建主题项目完成: $topics")
        return topics
    }

    /**
     * 获取应用支持的语言列表
     */
    private fun getSupportedLanguages(): List<String> {
        return listOf("en","zh-cn", "zh-TW","zh-HK",  "de", "fr", "ja", "es", "pt", "ko", "it", "ru", "ar", "nl", "ro", "pl", "id", "sv", "es-ES", "es-MX", "nl-NL", "mr-IN", "hi-IN", "ta-IN", "te-IN", "bn-IN", "he", "fi", "th", "no", "da", "ms", "ar-AE", "pj-IN", "kn-IN", "fil-PH", "vi-VN")
    }

    // 生成签名
    fun generateSha256(key: String): String {
        // Hashes the UTF-8 bytes and returns 64 lowercase hex characters. If SHA-256 is
        // unavailable, it returns the string's decimal hashCode instead.
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            val textBytes = key.toByteArray(Charsets.UTF_8)
            md.update(textBytes)
            val shaBytes = md.digest()
            bytesToHexString(shaBytes)
        } catch (e: NoSuchAlgorithmException) {
            (key.hashCode()).toString()
        }
    }
    
    private fun generateHmacSha256(key: String, data: String): String {
        return try {
            // Key and data are both encoded as UTF-8. Any failure is logged and replaced by the
            // key's decimal hashCode.
            val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(secretKeySpec)
            val hmacBytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            bytesToHexString(hmacBytes)
        } catch (e: Exception) {
            logger.error("生成HMAC-SHA256签名失败", e)
            (key.hashCode()).toString()
        }
    }
    
    private fun bytesToHexString(b: ByteArray?): String {
        val hs = StringBuilder()
        var stmp: String
        val n = b?.size ?: 0
        var i = 0
        while (b != null && i < n) {
            // Masking with 0xFF maps the signed byte to 0..255, so negative bytes print correctly.
            // Byte -1 gives "ff", and byte 10 gives "a", which is padded to "0a". A null array
            // yields an empty string.
            stmp = Integer.toHexString(b[i].toInt() and 0xFF)
            if (stmp.length == 1) {
                hs.append('0')
            }
            hs.append(stmp)
            i++
        }
        return hs.toString().lowercase(Locale.getDefault())
    }
    
    /**
     * 缓存STS Token
     */
    private fun cacheToken(stsToken: StsTokenDto) {
        try {
            // 解析过期时间
            val expirationStr = stsToken.expiration
            // The token is stored before its expiry is parsed. If parsing fails, the expiry ends
            // up at or below zero, so isStsTokenCacheValid reports false and the next call fetches
            // a new token.
            cachedStsToken = stsToken

            logger.info("STS Token Expiration: ${stsToken.expiration}")
            // One minute is subtracted from the server expiry, so a token expiring at T ms is
            // reused only until T - 60000. An unparsable expiry gives 0 - 60000, which is always
            // in the past.
            tokenExpirationTime = parseExpirationTime(expirationStr) - 60000L // 提前1分钟过期
            
            // 计算有效时间
            val remainingTime = (tokenExpirationTime - System.currentTimeMillis()) / 1000
            logger.info("STS Token已缓存，有效时间: ${remainingTime}秒")
        } catch (e: Exception) {
            logger.warn("解析STS Token过期时间失败，将不使用缓存", e)
            tokenExpirationTime = 0L
        }
    }
    
    /**
     * 解析过期时间
     */
    private fun parseExpirationTime(expirationStr: String): Long {
        try {
            // Tried in order, and the first pattern that parses wins. Patterns ending in a quoted
            // Z read the time as UTC. The one with an unquoted Z reads a numeric offset such as
            // +0800. The space-separated form uses the device's default zone.
            val patterns = listOf(
                "yyyy-MM-ddTHH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ssZ",      // 带时区偏移
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", // 带毫秒的ISO格式
                "yyyy-MM-dd HH:mm:ss"
            )
            
            for (pattern in patterns) {
                try {
                    // 非法格式在此抛出异常，同样跳到下一个格式
                    // A literal 'Z' stands for UTC, not the phone's zone
                    return SimpleDateFormat(pattern, Locale.US).apply { if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC") }
                        .parse(expirationStr)?.time
                        ?: throw Exception("解析结果为null")
                } catch (e: Exception) {
                    // 继续尝试下一个格式
                }
            }
            
            // Returning 0 instead of throwing signals failure to cacheToken, which turns it into
            // an already-expired cache.
            logger.error("所有日期格式都解析失败: $expirationStr")
            return 0L
        } catch (e: Exception) {
            logger.error("解析过期时间失败: $expirationStr", e)
            return 0L
        }
    }
    
    /**
     * 清除缓存的Token
     */
    fun clearStsTokenCache() {
        // Resets the shared companion state, so no instance reuses the token afterwards.
        cachedStsToken = null
        tokenExpirationTime = 0L
        logger.info("STS Token缓存已清除")
    }
    
    /**
     * 检查token是否有效
     */
    fun isStsTokenCacheValid(): Boolean {
        // The comparison is strict, so at exactly tokenExpirationTime the token already counts as
        // expired.
        return cachedStsToken != null && 
               System.currentTimeMillis() < tokenExpirationTime
    }

    /**
     * 释放资源
     */
    fun release() {
        // 清除STS Token缓存
        clearStsTokenCache()
        // Only the token cache is cleared. The lazily built Retrofit client and API service stay
        // in place, so the manager still works after release.
        logger.info("网络管理器资源已释放")
    }
}
