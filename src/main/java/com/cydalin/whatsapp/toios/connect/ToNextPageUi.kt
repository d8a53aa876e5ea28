/*
 * The USB link is up and the iPhone's details are saved: the flow moves on to the transfer step's
 * first page, and the device details are read and kept for the transfer before that.
 */
package com.cydalin.whatsapp.toios.connect

import android.text.TextUtils
import com.connection.ConnectManager
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.StepPage

internal fun nextPageUi(fragment: A2IOTGConnectFragment) {
    if (!fragment.isAdded || fragment.view == null) return
    fragment.viewModel.updateStepPage(StepPage(A2IMainFragment.STEP_TRANSFER, 0))
}

/**
 * Reads the iPhone's base info over the link, keeps its device id, major iOS version and free
 * space, logs them, then goes to the next page. Missing info still moves on.
 */
internal suspend fun iosDeviceInfoReport(uuid: String, nodeId: Int, fragment: A2IOTGConnectFragment) {
    val baseInfo = ConnectManager.getConnectManager().getBaseInfo(uuid, nodeId)
    if (baseInfo != null) {
        try {
            if (!TextUtils.isEmpty(baseInfo.UniqueDeviceID)) {
                fragment.connectViewModel.saveDeviceTransKeyUUID(baseInfo.UniqueDeviceID)
            }
            fragment.connectViewModel.saveIOSAvailableSpace(baseInfo.DataAvailableCapacity)
            fragment.connectViewModel.saveDeviceVersion(baseInfo.ProductVersion.split(".")[0].toInt())
            KLog.i("A2IOTGConnectFragment", "ios device: ${baseInfo.ProductType} ${baseInfo.ProductVersion} free ${baseInfo.DataAvailableCapacity}")
        } catch (e: Exception) {
            KLog.e("A2IOTGConnectFragment", "ios baseInfo: $e")
        }
    }
    fragment.toNextPage()
}
