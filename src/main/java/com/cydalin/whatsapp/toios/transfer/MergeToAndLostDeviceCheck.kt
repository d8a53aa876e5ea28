/*
 * Passes lost-connection handling straight to lostDeviceConnect, adding no logic.
 */
package com.cydalin.whatsapp.toios.transfer

/**
 * 处理设备连接丢失
 */
private fun A2ITransferDataMainFragment.lostDeviceConnectAfterMergeToAnd() {
    lostDeviceConnect()
}
