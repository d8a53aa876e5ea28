package com.cydalin.ios.sms

import com.cydalin.ios.sms.fromIos.ScanSkuData

/** Holds the code scanned from the iPhone app and the id of the iPhone that got connected. */
object SkuManager {
    private var scanned: ScanSkuData? = null
    var uniqueDeviceID: String? = null

    fun getSkuData(): ScanSkuData? = scanned

    fun setSkuData(data: ScanSkuData?) {
        scanned = data
    }

    fun clear() {
        scanned = null
        uniqueDeviceID = null
    }
}
