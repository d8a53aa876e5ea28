/*
 * Presents the leave-user coupon with a Christmas layout: a dialog that cannot be canceled,
 * showing the yearly price with a 20% discount and a countdown. show() runs a chain of early
 * returns and displays the dialog only after all of them pass, registering the countdown callback
 * just before showing. dismiss() removes the callback again. Pressing the receive button tracks
 * the click, stores the click time, marks the subscription source as coupon and starts the
 * discounted repayment.
 */
package com.cydalin.userinfo.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.R
import com.cydalin.userinfo.databinding.DialogLeaveUserCouponChristmasBinding
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util

class LeaveUserCouponChristmasDialog(
    ctx: Context,
    val isFromPhoneTrans: Boolean = true
) : BaseDialog(ctx, R.layout.dialog_leave_user_coupon_christmas) {

    /**
     * Stays null before initView, and the countdown callback reads it null-safely.
     */
    private var binding: DialogLeaveUserCouponChristmasBinding? = null
    private var activityRef : WeakReference<Activity>? = null
    init {
        // Throws if the context is not an Activity. Only a weak reference is held, because the
        // activity is needed later only for rePayDiscount.
        activityRef = WeakReference(ctx as Activity)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Called with already formatted parts. All three fields are set inside one post, so they
     * change together on the UI thread.
     */
    private var callback: (hour: String, minute: String, second: String) -> Unit = { hour, minute, second ->
        binding?.tvCouponTimeHour?.post {
            binding?.tvCouponTimeHour?.text = hour
            binding?.tvCouponTimeMinute?.text = minute
            binding?.tvCouponTimeSecond?.text = second
        }
    }

    override fun initView(containView: View) {
        binding = DialogLeaveUserCouponChristmasBinding.bind(containView)
        binding?.apply {
            imbClose.visibility = View.INVISIBLE
            // The close button starts invisible rather than gone, so the layout keeps its space,
            // and it appears 3000 ms later.
            imbClose.postDelayed({
                imbClose.visibility = View.VISIBLE
            }, 3000)
            imbClose.setOnClickListener {
                dismiss()
                ClickTracker.trackViewOnClick(it)
            }
            btnReceiveCoupon.setOnClickListener {
                TrackingSubsEvents.eventCouponReceiveClick()
                //根据点击事件保存时间
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.COUPON)

                // rePayDiscount runs after onConfirm and dismiss, and only if the weak reference
                // still holds the activity.
                val activity = activityRef?.get()
                KLog.d("rePayDiscount activityRef activity$activity")
                onConfirm()
                dismiss()
                if(activity != null){
                    AllOrderManager.rePayDiscount(activity)
                }
                ClickTracker.trackViewOnClick(it)
            }

            offGroup.visibility = View.VISIBLE
            weekGroup.visibility = View.GONE
            // If no yearly phase is cached, the tip keeps its layout state and only a log line is
            // written.
            val yearPrice = AllOrderManager.getCachePayPricingPhases()
            if(yearPrice == null){
                KLog.d("LeaveUserDialog priceYearPhases is null")
            }else{
                val discount = 20


                // Micros divided by one million give currency units: 29990000 becomes 29.99, and
                // the discount shown is 29.99 * 0.8, which is 23.99.
                val priceYear = NumberUtils.toFloat(yearPrice.priceAmountMicros / 1000000f)
                val priceYearCurrency = Currency.getInstance(yearPrice.getPriceCurrencyCode())
                val yearCurrencySymbol = priceYearCurrency.getSymbol()
                val numberFormat = NumberFormat.getInstance(Locale.US)
                numberFormat.maximumFractionDigits = 2
                numberFormat.minimumFractionDigits = 2
                val currentPriceAbs =
                    numberFormat.format(priceYear)
                val discountPrice =
                    numberFormat.format((priceYear * (1 - discount / 100.0f)))

                val price = formatCurrency(currentPriceAbs,yearCurrencySymbol)
                tvTip?.text = context.getString(R.string.coupon_tip_txt,discountPrice,price)
                tvTip.visibility = View.VISIBLE
            }
        }
    }

    private fun formatCurrency(price: String, currencySymbol: String): String {
        return if (Util.isEsLanguage()) {
            "$price $currencySymbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$currencySymbol $price"
        }
    }

    override fun show() {
        // The dialog appears only after a cancel was flagged. The flag is reset at once, so one
        // cancel yields at most one attempt to show.
        if(!AllOrderManager.isUserCanceled()){
            return
        }
        AllOrderManager.resetUserCanceled()

        if(Util.isRussiaCountry()){
            return
        }
        if(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder){
            return
        }
        // A stored percent of 0 or more means a coupon was already received, so the dialog stays
        // hidden.
        if(SaveUtils.hadReceiveCouponPercent() > -1){
            return
        }
        TrackingSubsEvents.eventCouponView()
        // 20 is stored only when isCanceledPt() is false, and this stored value is what the check
        // above reads on later calls.
        if(!AllOrderManager.isCanceledPt()){
            SaveUtils.saveHadReceiveCouponPercent(20)
        }
        startCountDown()
        super.show()
    }

    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    override fun dismiss() {
        AllOrderManager.removeCountDownCallback(callback)
        super.dismiss()
    }
}
