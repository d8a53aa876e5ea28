/*
 * Shows a leave-time coupon dialog whose image and analytics event follow a stored percent (20,
 * 30, or anything else as 10). Receiving saves that percent and the receive time through
 * SaveUtils, then calls onConfirm. A countdown runs from the first time the dialog opened, so
 * reopening it continues the same timer rather than restarting it. formatTime draws the remaining
 * time and schedules itself again each second until it reaches zero or the dialog stops showing.
 */
package com.cydalin.userinfo.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.mobiletrans.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cydalin.logger.KLog
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.SaveUtils

class LeaveUserCouponDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_leave_user_coupon) {

    override fun initView(containView: View) {
        // Any value other than 20 or 30, including an unset one, falls to the 10 percent image and
        // event "9".
        val percent = SaveUtils.getLeaveCouponPercent()

        KLog.d("LeaveUserCouponDialog percent=$percent")

        if (percent == 20) {
            DataAnalyticsUtil.sendDateCollectEvent("Click_Receive_Coupon", "8")
            containView.findViewById<ImageView>(R.id.ivCouponPercent)
                .setImageResource(R.drawable.img_discount_percent_20)
        } else if (percent == 30) {
            DataAnalyticsUtil.sendDateCollectEvent("Click_Receive_Coupon", "7")
            containView.findViewById<ImageView>(R.id.ivCouponPercent)
                .setImageResource(R.drawable.img_discount_percent_30)
        } else {
            DataAnalyticsUtil.sendDateCollectEvent("Click_Receive_Coupon", "9")
            containView.findViewById<ImageView>(R.id.ivCouponPercent)
                .setImageResource(R.drawable.img_discount_percent_10)
        }

        containView.findViewById<ImageView>(R.id.imbClose).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        containView.findViewById<TextView>(R.id.btnReceiveCoupon).setOnClickListener {
            SaveUtils.saveHadReceiveCouponPercent(percent)
            SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
            onConfirm()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The offer starts the first time that its dialog opens.
        if (SaveUtils.getStartLeaveCouponTime() == 0L) SaveUtils.saveStartLeaveCouponTime(System.currentTimeMillis())
        // Remaining seconds are the stored dialog time minus whole seconds elapsed since the
        // start. For example, 3600 with a start 100.9 s ago gives 3600 - 100 = 3500, since the
        // division truncates.
        val leaveCouponCanReceiveTimeSec: Long =
            (SaveUtils.getDiscountDialogTime()
                    - (System.currentTimeMillis() - SaveUtils.getStartLeaveCouponTime()) / 1000)

        if (leaveCouponCanReceiveTimeSec <= 0) {
            dismiss()
        } else {
            // The first tick displays one second less than the computed remainder.
            formatTime(leaveCouponCanReceiveTimeSec - 1)
        }
    }

    /**
     * At zero or below, the receive button is disabled and dimmed, and the clock reads 00:00:00.
     * Otherwise it draws timeOut as hours, minutes and seconds, then calls itself with timeOut - 1
     * after one second.
     */
    fun formatTime(timeOut: Long) {
        if (timeOut <= 0L) {
            contentView.findViewById<TextView>(R.id.btnReceiveCoupon).isEnabled = false
            contentView.findViewById<TextView>(R.id.btnReceiveCoupon).alpha = 0.5f

            contentView.findViewById<TextView>(R.id.tvCouponTimeHour).text = "00"
            contentView.findViewById<TextView>(R.id.tvCouponTimeMinute).text = "00"
            contentView.findViewById<TextView>(R.id.tvCouponTimeSecond).text = "00"

        } else {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // 更新UI
                    if (isActive && isShowing) {
                        // Example: 3725 gives hour 1, minute 2, second 5, shown as 01:02:05. Hours
                        // above 99 show three digits.
                        val hour = (timeOut / 60 / 60).toInt()
                        val minute = (timeOut - hour * 60 * 60) / 60
                        val second = (timeOut - hour * 60 * 60 - minute * 60)
                        contentView.findViewById<TextView>(R.id.tvCouponTimeHour).text =
                            if (hour < 10) "0$hour" else "$hour"
                        contentView.findViewById<TextView>(R.id.tvCouponTimeMinute).text =
                            if (minute < 10) "0$minute" else "$minute"
                        contentView.findViewById<TextView>(R.id.tvCouponTimeSecond).text =
                            if (second < 10) "0$second" else "$second"
                    }
                }
                // 1秒后再次执行任务
                if (isActive && isShowing) {
                    delay(1000)
                    // Each tick launches a fresh GlobalScope coroutine through the recursive call
                    // instead of looping.
                    withContext(Dispatchers.Main) { formatTime(timeOut - 1) }
                }
            }
        }
    }

}
