/*
 * Ends loading by stopping the animation and enabling the select-all and send controls.
 */
package com.cydalin.ios.sms

internal fun SendOtherDataToIosFragment.finishDataLoading() {
    stopAnim()
    updateSizeAndSpeedView()
    modifySelectAllIconAndSendBtn(true)
}
