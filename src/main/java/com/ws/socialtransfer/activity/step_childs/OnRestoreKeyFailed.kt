package com.ws.socialtransfer.activity.step_childs

/**
 * Closes the loading dialog, then reports the restore failure with false as the third argument.
 */
fun KeyImageChooseScanActivity.onRestoreKeyFailed(
    fromEnter: Boolean
) {
    dismissLoadingDialog()
    chooseFileScanFail("Restore 64ByteKey fail", fromEnter, false)
}
