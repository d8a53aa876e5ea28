/*
 * Ends the wrapped connect fragment's loading state and does nothing else.
 */
package com.cydalin.whatsapp.toandroid.connect

class OpenUsbDeviceStopLoading(private val fragment: I2AOTGConnectFragment) {

    fun run() {
        fragment.stopLoading()

    }

}
