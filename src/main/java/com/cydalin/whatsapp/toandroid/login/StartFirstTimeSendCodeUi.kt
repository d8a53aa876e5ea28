/*
 * Decides whether the first code request can be skipped. A code sent recently is reused by
 * re-enabling the code inputs and showing when it was sent; otherwise sendSms starts a new
 * request.
 */
package com.cydalin.whatsapp.toandroid.login

import android.graphics.Color
import android.view.View
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.toandroid.R
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 开始发送短信验证码逻辑
 */
private fun I2ASendCodeAndDLKeyFragment.startFirstTimeSendCodeUi(intervalTime: Long, sendTime: Long) {
    // 1000 * 60 * 30 = 1,800,000 ms, so exactly 30 minutes still counts as recent. A sendTime of 0
    // or less always falls through to sendSms.
    if (intervalTime <= 1000 * 60 * 30 && sendTime > 0) {
        hideLoading()
        enableSms()
        enableVoice()
        setCodeEnterEnabled(true)
        binding.tvKeyFailed.visibility = View.VISIBLE
        binding.tvKeyFailed.highlightColor = Color.WHITE
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.wutsapper_wa_main_color))
        binding.tvKeyFailed.text = String.format(getString(R.string.had_send_code_success_remind), TimeUtil.formatLongTimeToString(sendTime))
    } else {
        sendSms()
    }
}
