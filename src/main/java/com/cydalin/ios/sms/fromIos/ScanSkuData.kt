package com.cydalin.ios.sms.fromIos

import com.cydalin.ios.sms.SkuManager

/**
 * The code that the iPhone app shows, read by the scan page: which iPhone it is and until when its
 * purchase lets it send messages and call logs (ms; 0 = none). otgInfo is filled once that iPhone
 * is connected.
 */
class ScanSkuData {
    var uniqueDeviceID: String? = null
    var iosVIPExpireTime: Long = 0
    var otgInfo: OtgIosInfoData? = null

    fun checkIosIsVip(): Boolean = iosVIPExpireTime > System.currentTimeMillis()

    fun checkIsSameDevice(): Boolean = uniqueDeviceID == SkuManager.uniqueDeviceID

    /** A code that names no iPhone is not one the iPhone app made. */
    fun checkCodeInvalid(): Boolean = uniqueDeviceID.isNullOrEmpty()

    data class OtgIosInfoData(
        val version: String?,
        val deviceName: String?,
        val productType: String?,
        val language: String?,
        val expire: String
    )
}
