package com.cydalin.feedback.core.network

/**
 * 用户信息接口
 */
interface UserProvider {
    /**
     * 获取用户 accessToken
     */
    fun getUserAccessToken(): String?
    fun userType(): Int?

    fun getUserId(): Long?
}
