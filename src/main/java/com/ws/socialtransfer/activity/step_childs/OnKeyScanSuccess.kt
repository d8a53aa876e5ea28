package com.ws.socialtransfer.activity.step_childs

import android.view.Gravity
import com.ws.socialtransfer.R
import com.cydalin.mobiletrans.common.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Only closes the loading dialog and shows a centered success toast. It does not navigate.
 */
fun KeyImageChooseScanActivity.onKeyScanSuccess() {
    dismissLoadingDialog()
    ToastUtil.getInstance().showSusscess(
        UIUtils.getString(R.string.key_scan_success),
        Gravity.CENTER
    )
}
