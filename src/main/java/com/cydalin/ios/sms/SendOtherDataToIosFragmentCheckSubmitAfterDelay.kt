/*
 * Waits 500 ms, then acts only if submit was clicked: it hides loading and either proceeds or
 * shows the bill dialog.
 */
package com.cydalin.ios.sms

import com.cydalin.order.AllOrderManager

import kotlinx.coroutines.delay

/**
 * 延迟 500ms 后，若已点击提交，则进入下一步或显示账单对话框
 */
internal suspend fun SendOtherDataToIosFragment.checkSubmitAfterDelay() {
    delay(500)
    if (isClickSubmit) {
        dismissLoadingDialog()
        if (AllOrderManager.hasPtOrder) {
            goNext()
        } else if (mDialog?.isShowing != true) {
            showBillDialogSecondStep()
        }
    }
}
