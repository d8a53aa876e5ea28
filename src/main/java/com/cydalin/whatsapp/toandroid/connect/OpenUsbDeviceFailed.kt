/*
 * Stops the connect fragment's loading state, shows its failure view, then logs the failure.
 */
package com.cydalin.whatsapp.toandroid.connect

import com.cydalin.logger.KLog

class OpenUsbDeviceFailed(private val fragment: I2AOTGConnectFragment) {

    fun run() {
        fragment.stopLoading()
        fragment.showFailed()
        KLog.d("show connect failed,uuid == null")
    }

}
