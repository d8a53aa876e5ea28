/*
 * Ends the transfer display by stopping the animation, refreshing size and speed, then passing
 * true to modifySelectAllIconAndSendBtn.
 */
package com.cydalin.ios.sms

/**
 * 结束传输后更新 UI 状态（挂起函数）
 */
internal suspend fun SendOtherDataToIosFragment.finishTransferUi() {
    stopAnim()
    updateSizeAndSpeedView()
    modifySelectAllIconAndSendBtn(true)
}
