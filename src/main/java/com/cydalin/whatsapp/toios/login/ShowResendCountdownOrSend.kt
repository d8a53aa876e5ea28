/*
 * Chooses between reusing an earlier send and sending a new SMS. If the earlier send is recent
 * enough, it stops loading, re-enables the SMS, voice and code entry controls, and shows a
 * reminder containing the formatted send time.
 */
package com.cydalin.whatsapp.toios.login

import android.graphics.Color
import android.view.View

import com.cydalin.dm.utils.TimeUtil
import com.cydalin.whatsapp.toios.R

import mt.cydalin.baselibrary.utils.UIUtils

internal suspend fun showResendCountdownOrSend(fragment: A2ISendCodeAndDownloadKeyFragment, intervalTime: Long, sendTime: Long) {
    // The limit is 1,800,000 ms. For example, intervalTime 600,000 with sendTime above 0 shows the
    // reminder, while 1,800,001 or a sendTime of 0 sends again.
    if (intervalTime <= 1000 * 60 * 30
        && sendTime > 0
    ) {
        fragment.hideLoading()
        fragment.enableSms()
        fragment.enableVoice()
        fragment.setCodeEnterEnabled(true)
        fragment.binding.tvKeyFailed.visibility = View.VISIBLE
        fragment.binding.tvKeyFailed.highlightColor = Color.WHITE
        fragment.binding.tvKeyFailed.setTextColor(
            UIUtils.getColor(
                R.color.wutsapper_wa_main_color
            )
        )
        fragment.binding.tvKeyFailed.text = String.format(
            fragment.getString(R.string.had_send_code_success_remind),
            TimeUtil.formatLongTimeToString(sendTime)
        )
    } else {
        fragment.sendSms()
    }
}
