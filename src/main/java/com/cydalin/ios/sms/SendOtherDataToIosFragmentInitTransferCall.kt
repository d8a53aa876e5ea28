/*
 * Applies the SMS selection steps to callSelectitem, without dealSmsIos or a tracking event.
 */
package com.cydalin.ios.sms

/**
 * 初始化通话记录传输及选择状态（挂起函数）
 */
internal suspend fun SendOtherDataToIosFragment.initTransferCallSelection() {
    callSelectitem?.let { addSelectState2list(it, boolSelectList) }
    callSelectitem?.let {
        updateViewAlpha(it, callBinding.root)
    }
    // Runs even when callSelectitem is null, passing null along.
    dispatchSelectEvent(callSelectitem, callBinding)
}
