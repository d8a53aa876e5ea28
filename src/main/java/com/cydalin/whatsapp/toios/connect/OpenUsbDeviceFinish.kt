/*
 * Ends an open-device attempt by hiding the OTG fragment's loading indicator.
 */
package com.cydalin.whatsapp.toios.connect

internal fun startConnectFallback(fragment: A2IOTGConnectFragment) {
        fragment.hideLoading()
}
