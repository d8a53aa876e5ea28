/*
 * Reports a transfer error. If space was available, it shows a retryable copy-failed page and logs
 * it. Otherwise it only logs the insufficient-disk case and shows no page.
 */
package com.cydalin.whatsapp.toios.transfer

import android.os.Message
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 上报传输过程错误：拷贝失败或空间不足
 */
private fun A2ITransferDataMainFragment.reportRecordErr(hadSpace: Boolean, msg: Message) {
    if (hadSpace) {
        showErrorPage(
            UIUtils.getString(context, R.string.copy_failed),
            A2ITransferDataMainFragment.TransferFailType.TransferRetry
        )
        // The msg.arg2 value is put in front of each log text.
        KLog.e("${msg.arg2}，android_File_Copy_Fail")
    } else {
        KLog.e("${msg.arg2}，android_InsufficientFreeDisk")
    }
}
