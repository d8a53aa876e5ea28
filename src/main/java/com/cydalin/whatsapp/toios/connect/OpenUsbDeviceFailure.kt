/*
 * Failure path for opening the USB device: hides the OTG fragment's loading indicator, shows its
 * failed state, and logs it.
 */
package com.cydalin.whatsapp.toios.connect

import com.cydalin.logger.KLog

internal fun uuidEmptyReset(fragment: A2IOTGConnectFragment) {
        fragment.hideLoading()
        fragment.showFailed()
        KLog.d("show connect failed,uuid == null")
}
