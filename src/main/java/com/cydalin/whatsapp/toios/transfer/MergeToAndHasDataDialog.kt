/*
 * Shows a yes/no dialog saying merge data already exists, with the formatted transfer time. "No"
 * deletes and restarts. "Yes" saves the merge choice on an IO coroutine and posts a delayed
 * handler message.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.R
import android.os.Message
import java.text.SimpleDateFormat
import java.util.Locale
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 合并到安卓先展示对话框
 *如果有数据则弹窗提示是否【合并】到安卓并传输 到子线程保存值
 */
private fun A2ITransferDataMainFragment.showMergeToAndHasDataDialog(transferTime: Long) {
    // Locale.US keeps the date pattern's digits locale-independent. The time zone is still the
    // device default.
    val transferTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(transferTime)
    Navigator.Dialog(
        this,
        AlertDialog()
            .setContent(
                String.format(
                    UIUtils.getString(context, R.string.merge_data_has_data),
                    transferTimeStr
                )
            )
            .setCancel(UIUtils.getString(context, R.string.no))
            .setOnCancelClickListener() {
                deleteAndStart()
            }
            .setSure(UIUtils.getString(context, R.string.yes))
            .setOnSureClickListener {
                // The save runs on IO while the message below is sent at once, so nothing makes
                // the save finish within the 200 ms delay.
                launchOnIo {
                    transferMainViewModel.saveMergeToAndTransResult(true, connectViewModel.getDeviceTransKeyUUID())
                }
                val message = Message()
                message.what = 4099
                message.obj = true
                // If mHandler is null, the message is dropped without notice.
                mHandler?.sendMessageDelayed(message, 200)
            }
    )
}
