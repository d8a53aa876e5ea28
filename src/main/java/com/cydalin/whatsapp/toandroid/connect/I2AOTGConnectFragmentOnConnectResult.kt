/*
 * Stores the connected node's UUID and ID in connectViewModel. While isupdate is set, it launches
 * an IO coroutine to save the device's base info.
 */
package com.cydalin.whatsapp.toandroid.connect

import com.connection.ConnectJNI
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog

internal suspend fun I2AOTGConnectFragment.onConnectResultCoroutine(result: ConnectJNI.ConnectResult) {
    val currentTimeMillis = System.currentTimeMillis()
    KLog.e("I2AOTGConnectFragment", "onConnectResult: currentTimeMillis--$currentTimeMillis")
    // With no node or ID, nothing is saved; isConnectAvaliable is set true and the function
    // returns.
    if (result.node == null || result.node.id == null) {//无数据
        isConnectAvaliable = true
        KLog.e("I2AOTGConnectFragment", "onConnectResult--node is null")
        return
    }
    val uuid: String = result.node.id.uuid
    //保存参数
    connectViewModel.saveDeviceTransKeyUUID(uuid)
    connectViewModel.saveDeviceTransKeyId(result.node.id.id)
    KLog.e(
        "I2AOTGConnectFragment",
        "onConnectResult:KEY_UUID---" + uuid + "--KEY_ID--" + result.node.id.id
    )
    if (isupdate) {
        // Cleared before launching so later results do not start a second save.
        isupdate = false
        //保存设备信息
        this@onConnectResultCoroutine.launchOnIo {
            onConnectResultSaveCoroutine(result)
        }
    }
}
