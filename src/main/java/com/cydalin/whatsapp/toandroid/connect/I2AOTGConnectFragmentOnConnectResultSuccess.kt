/*
 * Handles a successful connection result by calling showSuccess.
 */
package com.cydalin.whatsapp.toandroid.connect

internal fun I2AOTGConnectFragment.onConnectResultSuccess() {
    showSuccess()
}
