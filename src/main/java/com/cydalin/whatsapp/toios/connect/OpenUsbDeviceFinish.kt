/*
 * Ends an open-device attempt by hiding the OTG fragment's loading indicator.
 */
package com.cydalin.whatsapp.toios.connect

internal class OpenUsbDeviceFinish(
    private val fragment : A2IOTGConnectFragment
) {
    fun run() {
        fragment.hideLoading()
    }
}
