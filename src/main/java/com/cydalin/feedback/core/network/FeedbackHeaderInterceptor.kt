/*
 * OkHttp interceptor that rebuilds every outgoing request with SDK headers taken from
 * FeedbackConfig and the default time zone and locale. It then corrects the device header from
 * DeviceInfoProvider, adds user headers from UserProvider and passes the request on. Both
 * providers are optional, and a null provider's step is skipped.
 */
package com.cydalin.feedback.core.network

import android.os.Build
import com.cydalin.feedback.DeviceInfo
import com.cydalin.feedback.core.config.FeedbackConfig
import com.cydalin.feedback.core.utils.DeviceInfoProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale
import java.util.TimeZone

/**
 * 请求头拦截器
 * 自动添加反馈SDK所需的请求头
 *
 * 功能说明：
 * - 添加平台、设备标识、时区、语言、产品信息等基础请求头
 * - 添加设备信息请求头：优先使用配置中的设备信息，若配置中没有则使用运行时获取的设备信息
 * - 添加用户信息请求头：从 UserProvider 获取用户认证信息
 */
class FeedbackHeaderInterceptor(
    private val config: FeedbackConfig,
    private val userProvider: UserProvider? = null,
    private val deviceInfoProvider: DeviceInfoProvider? = null
) : Interceptor {

    /**
     * Authorization is added only for a non-blank token and Wsid only for a non-null userId. Time
     * zone and language are read on every call, so a change to the device defaults shows up on the
     * next request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // addHeader appends rather than replaces, so headers already on the original request stay
        // alongside these.
        val requestBuilder = originalRequest.newBuilder()
            .addHeader("X-Platform", "1")
            .addHeader("Content-Type", "application/json")
            .addHeader("X-App-Key", config.wsAccessKeyId)
            .addHeader("X-Client-Type", "4")
            .addHeader("X-Client-Sn", config.deviceId ?: "")
            .addHeader("X-Timezone", TimeZone.getDefault().id)
            .addHeader("X-Lang", Locale.getDefault().language)
            .addHeader("X-Prod-Id", config.productId.toString())
            .addHeader("X-Prod-Ver", config.productVersion)
            .addHeader(
                "User-Agent",
                "${config.userAgent}/${config.productVersion} (Android ${Build.VERSION.RELEASE})"
            )

        // 设置设备信息：优先使用配置中的设备信息，若配置中没有则使用运行时获取的设备信息
        // 策略：在初始化Sdk时如果没传入设备信息，则默认获取设备信息
        //      如果初始化Sdk时传入了设备信息，则使用配置信息
        deviceInfoProvider?.getDeviceInfo()?.let { deviceInfo ->
            // 如果配置中没有 deviceId，使用运行时获取的设备信息
            if (deviceInfo.deviceId.isNotBlank() && (config.deviceId.isNullOrBlank())) {
                val deviceIdToUse = deviceInfo.deviceId
                // Removing first leaves a single X-Client-Sn. For example, a blank config deviceId
                // with runtime id "a1" sends "a1", while a config id of "x9" keeps "x9".
                requestBuilder.removeHeader("X-Client-Sn")
                requestBuilder.addHeader("X-Client-Sn", deviceIdToUse)
            }
        }

        // 设置用户信息请求头：仅使用传入的认证令牌和userId
        userProvider?.let { provider ->
            // 设置认证令牌（用户信息）
            provider.getUserAccessToken()?.takeIf { it.isNotBlank() }?.let { token ->
                requestBuilder.addHeader("Authorization", token)
            }

            // 设置用户ID到 Wsid 请求头
            provider.getUserId()?.let { uid ->
                requestBuilder.addHeader("Wsid", uid.toString())
            }
        }

        // 构建并返回请求
        return chain.proceed(requestBuilder.build())
    }
}
