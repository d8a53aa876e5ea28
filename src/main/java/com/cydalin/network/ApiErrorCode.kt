/*
 * Numeric result codes returned by the server, with SUCCESS (0) the only code that ApiResponse
 * treats as success.
 */
package com.cydalin.network

/**
 * Six-digit values are account and service codes, small values are generic processing states, and
 * 400, 401 and 404 match HTTP statuses reported by the server.
 */
enum class ApiErrorCode(val value: Int) {
    //成功
    SUCCESS(0),
    //绑定设备错误
    BIND_DEVICE_ERROR(211002),
    // 参数错误
    PARAM_ERROR(230011),
    // 未知错误
    UN_KNOW_ERROR(230012),
    // 数据库错误
    DATABASE_ERROR(230017),
    // 缓存出错
    CACHE_ERROR(230018),
    // 密码错误
    PASSWORD_ERROR(231000),
    // 密码错误超过上限
    PASSWORD_ERROR_LIMIT(231001),
    // 用户不存在
    USER_NOT_FOUND_ERROR(230015),
    // 用户IP 绑定上限
    USER_IP_LIMIT_ERROR(231004),
    // 用户设备绑定上限
    USER_LIMIT_ERROR(231006),
    // Token 失效
    TOKEN_ERROR(140013),

    // 超时
    TIME_OUT(10),
    // 数据已处理过
    DATA_HAD_DONE(14),
    // 数据异常
    DATA_UN_FINE(15),
    // 达到上限
    HAD_BEAN_LIMIT(16),
    // 其他服务错误
    OTHER_SERVER_ERROR(19),
    // 400错误时,服务端返回的错误码
    CODE_400_ERROR(400),
    // 401错误时,服务端返回的错误码
    CODE_401_ERROR(401),
    // 404错误时,服务端返回的错误码
    CODE_404_ERROR(404)
}
