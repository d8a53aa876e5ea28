/*
 * Reads the connected iOS device's base info, stores its id and details in the shared SKU data,
 * then on the main thread shows success or a QR error according to the VIP check.
 */
package com.cydalin.ios.sms.fromIos

import android.text.TextUtils
import com.connection.ConnectJNI
import com.cydalin.ios.sms.SkuManager
import com.cydalin.tracking.TrackingI2AEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

suspend fun OtgConnectFragment.handleConnectResult(result: ConnectJNI.ConnectResult) {
    // A null result skips all recording, but the VIP check below still runs.
    val baseInfo = mConnectManager.getBaseInfo(result.node.id.uuid, result.node.id.id)
    this.logToast(TAG, "ios baseInfo info :--$baseInfo")
    baseInfo?.run {
        try {
            val version = ProductVersion
            val uniqueDeviceID = UniqueDeviceID
            SkuManager.uniqueDeviceID = baseInfo.UniqueDeviceID
            // Skipped when getSkuData() is null; a null expire time becomes the string "null".
            SkuManager.getSkuData()?.otgInfo = ScanSkuData.OtgIosInfoData(
                version,
                DeviceName,
                ProductType,
                Language,
                SkuManager.getSkuData()?.iosVIPExpireTime.toString()
            )
            if (!TextUtils.isEmpty(uniqueDeviceID)) {
                SaveUtils.getInstance(UIUtils.getContext()).putString("key_uuid", uniqueDeviceID)
            }
            // Keeps only the major version, e.g. "16.4.1" gives 16; a non-numeric first part
            // throws into the catch.
            SaveUtils.saveDeviceVersion(version.split(".")[0].toInt())
            logToast(TAG, "onConnectResult:" + "baseInfo-- $baseInfo")
        } catch (e: Exception) {
            logToast("", "e:$e")
            e.printStackTrace()
        }
    }
    logToast("DDD", "checkIosIsVip${SkuManager.getSkuData()?.checkIosIsVip()}")
    KLog.d("DDD", "checkIsSameDevice ${SkuManager.getSkuData()?.checkIsSameDevice()}")
    KLog.d("DDD", "checkIosIsVip ${SkuManager.getSkuData()?.checkIosIsVip()}")
    // Null SKU data counts as not VIP and takes the failure branch.
    if (SkuManager.getSkuData()?.checkIosIsVip() == true) {
        withContext(Dispatchers.Main) {
            dismissLoadingDialog()
            showSuccess()
        }
    } else {
        withContext(Dispatchers.Main) {
            dismissLoadingDialog()
            showQrErr()
            if (SkuManager.getSkuData()?.checkIosIsVip() != true) {
                TrackingI2AEvents.DeviceConnection.eventReceiveOtherConnectFailAction("Not_Purchased")
            }
        }
    }
}
