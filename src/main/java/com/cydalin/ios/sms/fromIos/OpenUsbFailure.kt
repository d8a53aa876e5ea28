/*
 * Ends the USB open attempt by hiding loading and showing failure.
 */
package com.cydalin.ios.sms.fromIos

internal fun OtgConnectFragment.showOpenUsbFailure() {
    dismissLoadingDialog()
    showFailed()
    this.logToast("", "show connect failed,uuid == null")
}
