/*
 * Only ends the wrapped connect fragment's loading state, like OpenUsbDeviceStopLoading.
 */
package com.cydalin.whatsapp.toandroid.connect

class OpenUsbDeviceStopLoadingAgain(private val fragment: I2AOTGConnectFragment) {

    fun run() {
        fragment.stopLoading()
    }

}
