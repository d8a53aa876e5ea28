package com.ws.socialtransfer.activity.step_childs

fun KeyImageChooseScanActivity.onKeyCreateFailed(
    fromEnter: Boolean
) {
    // Closes the loading dialog first, then reports with false, like the restore failure.
    dismissLoadingDialog()


    chooseFileScanFail("key create fail", fromEnter, false)
}
