package com.cydalin.userinfo.beans

/**
 * Plain holder: absent values keep 0 or null.
 */
class RsqAuthDeviceDetailBean {
    var id: Long = 0 // 唯一标识

    var m_pid: Int = 0 // 商品id

    var attribute_key: String? = null // 属性key

    var attribute_val: Int = 0 // 属性的总值

    var attribute_used_val: Int = 0 // 属性的使用值

    var expire_time: Long = 0 // 属性的过期时间

    var m_ver: Int = 0 // 属性的逻辑版本

    var is_expired: Int = 0 // 当前是否已经过期
}
