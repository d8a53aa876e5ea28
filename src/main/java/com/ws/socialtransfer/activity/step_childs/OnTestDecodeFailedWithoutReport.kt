package com.ws.socialtransfer.activity.step_childs

/**
 * Same failure call as onTestDecodeFailed, but sends no report and uploads no image.
 */
fun KeyImageChooseScanActivity.onTestDecodeFailedWithoutReport(
    fromEnter: Boolean
) {
    chooseFileScanFail("Test decode fail", fromEnter, true)
}
