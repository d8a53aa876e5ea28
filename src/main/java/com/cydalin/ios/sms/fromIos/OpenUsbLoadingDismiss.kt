/*
 * Hides the loading dialog once the USB open step ends.
 */
package com.cydalin.ios.sms.fromIos

internal fun OtgConnectFragment.dismissOpenUsbLoading() {
    dismissLoadingDialog()
}
