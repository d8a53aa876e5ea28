/*
 * Fetches base info for the connected node and saves its unique device ID and major OS version
 * into connectViewModel. It then records the USB-connect success event and shows success on the
 * main thread.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.text.TextUtils
import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun I2AOTGConnectFragment.onConnectResultSaveCoroutine(result: ConnectJNI.ConnectResult) {
    val uuid = result.node.id.uuid
    val baseinfo = ConnectManager.getConnectManager().getBaseInfo(uuid, result.node.id.id)
    KLog.e("I2AOTGConnectFragment", "ios baseInfo info :--" + baseinfo)
    if (baseinfo != null) {
        try {
            val ProductVersion = baseinfo.ProductVersion
            val uniqueDeviceID = baseinfo.UniqueDeviceID
            KLog.e("I2AOTGConnectFragment", "uniqueDeviceID--" + uniqueDeviceID)
            // A null or empty ID leaves the node UUID saved earlier in place.
            if (!TextUtils.isEmpty(uniqueDeviceID)) {
                connectViewModel.saveDeviceTransKeyUUID(uniqueDeviceID!!)
            }
            //保存IOS系统版本号
            val split = ProductVersion!!.split(".")
            // For example, "16.4.1" splits to ["16","4","1"] and saves 16; a null version or a
            // non-numeric first part throws and is caught below.
            val major = split[0].toInt()
            connectViewModel.saveDeviceVersion(major)
            KLog.e("I2AOTGConnectFragment", "onConnectResult:baseInfo-- $baseinfo")
        } catch (e: Exception) {
            KLog.e("e:$e")
            e.printStackTrace()
        }
    }
    //记录事件
    I2ATransferEventAction.i2aUSBConnectSuccessEvent()
    withContext(Dispatchers.Main){
        onConnectResultSuccess()
    }
}
