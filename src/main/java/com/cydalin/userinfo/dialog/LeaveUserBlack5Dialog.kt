/*
 * Shows a leave-user coupon dialog that cannot be canceled, offering 20% off the cached yearly
 * price and showing a live countdown fed by AllOrderManager. show() first decides whether the
 * dialog appears at all, then records the received percent and registers the countdown callback.
 * dismiss() unregisters that callback, so every way out of the dialog must pass through dismiss().
 * initView binds the layout, delays the close button, wires the receive button to tracking and
 * rePayDiscount, and fills in the price tip.
 */
package com.cydalin.userinfo.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.R
import com.cydalin.userinfo.databinding.DialogLeaveUserCouponBlack5Binding
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util

class LeaveUserBlack5Dialog(
    ctx: Context,
    val isFromPhoneTrans: Boolean = true
) : BaseDialog(ctx, R.layout.dialog_leave_user_coupon_black5) {

    /**
     * Null until initView binds it, so countdown ticks that arrive before binding change nothing.
     */
    private var binding: DialogLeaveUserCouponBlack5Binding? = null
    private var activityRef : WeakReference<Activity>? = null
    init {
        // The context must be an Activity or this cast throws; the weak reference lets
        // rePayDiscount use it without keeping it from being collected.
        activityRef = WeakReference(ctx as Activity)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Posting through the view moves the text update onto the UI thread. The same lambda instance
     * is passed to both startCountDown and removeCountDownCallback, so it must stay unchanged for
     * removal to match.
     */
    private var callback: (hour: String, minute: String, second: String) -> Unit = { hour, minute, second ->
        binding?.tvCouponTimeHour?.post {
            binding?.tvCouponTimeHour?.text = hour
            binding?.tvCouponTimeMinute?.text = minute
            binding?.tvCouponTimeSecond?.text = second
        }
    }

    override fun initView(containView: View) {
        binding = DialogLeaveUserCouponBlack5Binding.bind(containView)
        binding?.apply {
            imbClose.visibility = View.INVISIBLE
            // Back presses and outside taps are disabled, so until this 3000 ms delay reveals the
            // close button, the receive button is the only way out.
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

                // The activity is read before dismiss(), and rePayDiscount is skipped if the
                // activity has already been collected.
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
            val yearPrice = AllOrderManager.getCachePayPricingPhases()
            if(yearPrice == null){
                KLog.d("LeaveUserDialog priceYearPhases is null")
            }else{
                val discount = 20


                // Example: 49990000 micros gives 49.99, formatted as "49.99". Then 49.99 * 0.8 =
                // 39.992 gives "39.99", because the format always shows exactly two fraction
                // digits.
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
        // For Spanish the symbol goes after the price and dots and commas swap, so "49.99" with "$"
        // gives "49,99 $". Other languages give "$ 49.99".
        return if (Util.isEsLanguage()) {
            "$price $currencySymbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$currencySymbol $price"
        }
    }

    override fun show() {
        // The user-canceled flag works as a one-shot trigger. It is cleared here before the
        // remaining checks, so a show that is later skipped still uses it up.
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
        // Any stored percent above -1 means the coupon was already offered, so the dialog appears
        // at most once.
        if(SaveUtils.hadReceiveCouponPercent() > -1){
            return
        }
        TrackingSubsEvents.eventCouponView()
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
