/*
 * Maps an integer transfer type to a ConnectJNI.SocialAppKind id, choosing either the Business
 * variant or the WhatsApp variant.
 */
package com.connection

import mt.cydalin.baselibrary.utils.UIUtils

object ConnectJNIUtil {

    /**
     * 配合 手机需求获取 SocialAppKind 的id信息方法
     */
    fun getSocialId(transType: Int): Int {
        // Type 1 always gives WABusiness_Social, and type 2 defers to UIUtils.getTransType() being
        // 1. Every other value, 0 included, falls to WhatsApp_Social.
        return if (transType == 1 || (transType == 2 && UIUtils.getTransType() == 1)) {
            ConnectJNI.SocialAppKind.WABusiness_Social.id
        } else {
            ConnectJNI.SocialAppKind.WhatsApp_Social.id
        }
    }

    fun getSocialDBId(transType: Int): Int {
        return if (transType == 1) {// 根据Android 显示类型 转换 类型
            ConnectJNI.SocialAppKind.WABusinessDB_Only.id
        } else {
            ConnectJNI.SocialAppKind.WhatsAppDB_Only.id
        }

    }

}
