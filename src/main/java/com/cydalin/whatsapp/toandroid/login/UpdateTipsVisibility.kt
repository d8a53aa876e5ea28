/*
 * Shows the tips layout unless the passed connection flag is false and the OTG connection check
 * also fails.
 */
package com.cydalin.whatsapp.toandroid.login

import android.view.View

/**
 * 更新提示布局的显示
 * 当 usb 和 wifi 都断开时，需要隐藏提示布局
 */
internal suspend fun I2AParseAndCreate15DataFragment.updateTipsVisibility(isConnected: Boolean) {
    if (!isConnected && !connectViewModel.isConnectOTGSuccess) {
        binding.llTips.visibility = View.GONE
    } else {
        binding.llTips.visibility = View.VISIBLE
    }
}
