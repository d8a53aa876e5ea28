/*
 * Hides the loading dialog, with the same effect as dismissOpenUsbLoading.
 */
package com.cydalin.ios.sms.fromIos

internal fun OtgConnectFragment.dismissOpenUsbLoadingAgain() {
    dismissLoadingDialog()
}
