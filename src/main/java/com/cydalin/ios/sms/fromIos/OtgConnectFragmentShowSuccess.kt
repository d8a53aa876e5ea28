/*
 * Sends the host activity on to the password screen or to the backup progress screen, then
 * finishes it so that pressing back does not return here.
 */
package com.cydalin.ios.sms.fromIos

import android.content.Intent

/**
 * 根据备份条件导航到相应的界面
 */
fun OtgConnectFragment.navigateAfterBackup(
    needPwd: Boolean,
    disablePwd: Boolean
) {
    // This is the only path to the password screen: a password is needed and disablePwd is false.
    if (needPwd && !disablePwd) {
        // 需要密码且密码未禁用，跳转到密码输入界面
        logToast(TAG, "用户加密了，并且不是我们备份设置的a，需要引导输入密码取消加密")
        val intent = Intent(requireContext(), BackUpPwdToAndActivity::class.java)
        startActivity(intent)
        activity?.finish()
    } else {
        // 直接进入备份进度界面
        logToast(TAG, "生成备份包")
        val intent = Intent(requireContext(), BackupProgressActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }
}
