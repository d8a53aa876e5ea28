/*
 * Shows a leave-user coupon dialog that cannot be canceled, and unlike the gated variants it shows
 * whenever it is asked to. show() only tracks the view, stores the 20% marker and starts the
 * countdown. initView picks one of two layouts. When isCanceledPt() is true it shows the plain
 * weekly price. Otherwise it shows a tip with 20% off the yearly price. The receive button runs
 * the default rePayDiscount flow only when no onNoResultListener is set. dismiss() unregisters the
 * countdown callback registered in show().
 */
package com.cydalin.userinfo.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.R
import com.cydalin.userinfo.databinding.DialogLeaveUserCouponBlack5Binding
import com.cydalin.wutsapper.billing.bean.PricingPhases
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util

class LeaveUserCouponBlack5Dialog(
    context: Context,
) : BaseDialog(context, R.layout.dialog_leave_user_coupon_black5) {

    /**
     * Bound in initView; before that, countdown updates reach no views.
     */
    private var binding: DialogLeaveUserCouponBlack5Binding? = null
    private var activityRef : WeakReference<Activity>? = null
    init {
        // Requires an Activity context, and the cast throws otherwise. The weak reference is read
        // when the receive button is clicked.
        activityRef = WeakReference(context as Activity)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * One stable lambda instance, so that removeCountDownCallback in dismiss() can find the same
     * object that startCountDown registered.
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
            // The close button stays invisible for the first 3000 ms. Because cancel and
            // outside-touch are turned off, the receive button is the only exit until then.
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

                // Captured before dismiss(), and the default branch below needs it to be non-null.
                val activity = activityRef?.get()
                onConfirm()
                dismiss()
                // Both conditions must hold: with a listener set, or with the activity already
                // collected, this dialog starts no repayment itself.
                if (onNoResultListener == null && activity != null) {
                    //如果初始化的时候设置了监听器，直接会到监听器内部逻辑处理，否则用这里的默认处理方式
                    Log.d("tag","默认内部处理点击后的逻辑")
                    AllOrderManager.rePayDiscount(activity)
                }
                ClickTracker.trackViewOnClick(it)
            }

            // The weekly branch shows the weekly price with its currency symbol and the weekly
            // unit suffix, with no discount and the tip hidden.
            if(AllOrderManager.isCanceledPt()){
                offGroup.visibility = View.GONE
                weekGroup.visibility = View.VISIBLE

                val weekPrice = AllOrderManager.getCachePayPtPricingPhases()
                // Both cached phases must exist when isCanceledPt() is true, because !! throws on
                // null. For example, 4990000 micros becomes 4.99 and is shown as "4.99".
                val weekPriceTmp = NumberUtils.toFloat(weekPrice!!.priceAmountMicros / 1000000f)

                val yearPrice = AllOrderManager.getCachePayPricingPhasesByPlanId("region-year")
                val yearPriceTmp = NumberUtils.toFloat(yearPrice!!.priceAmountMicros / 1000000f)

                val priceWeekCurrency = Currency.getInstance(weekPrice.getPriceCurrencyCode())
                val weekCurrencySymbol = priceWeekCurrency.getSymbol()

                val numberFormat = NumberFormat.getInstance(Locale.US)
                numberFormat.maximumFractionDigits = 2
                numberFormat.minimumFractionDigits = 2

                val weekCurrentPriceAbs =
                    numberFormat.format(weekPriceTmp)
                numberFormat.format(yearPriceTmp)

                priceSymbol.text = weekCurrencySymbol
                price.text = weekCurrentPriceAbs
                week.text = "/" + UIUtils.getString(R.string.sub_wk)
                tvTip.visibility = View.INVISIBLE

            }else{
                offGroup.visibility = View.VISIBLE
                weekGroup.visibility = View.GONE

                // The yearly branch matches the gated variants: a missing phase only logs, and a
                // present one fills the tip with the discounted price and the formatted original
                // price.
                val yearPrice = AllOrderManager.getCachePayPricingPhases()
                if(yearPrice == null){
                    KLog.d("LeaveUserDialog priceYearPhases is null")
                }else{
                    val discount = 20
                    val priceYear = NumberUtils.toFloat(yearPrice.priceAmountMicros / 1000000f)
                    val priceYearCurrency = Currency.getInstance(yearPrice.getPriceCurrencyCode())
                    val yearCurrencySymbol = priceYearCurrency.getSymbol()
                    val numberFormat = NumberFormat.getInstance(Locale.US)
                    numberFormat.maximumFractionDigits = 2
                    numberFormat.minimumFractionDigits = 2
                    val currentPriceAbs =
                        numberFormat.format(priceYear)
                    // With priceYear 59.99: 1 - 20 / 100.0f = 0.8, and 59.99 * 0.8 = 47.992, which
                    // is shown as "47.99".
                    val discountPrice =
                        numberFormat.format((priceYear * (1 - discount / 100.0f)))
                    val price = formatCurrency(currentPriceAbs,yearCurrencySymbol)
                    tvTip?.text = context.getString(R.string.coupon_tip_txt,discountPrice,price)
                    tvTip.visibility = View.VISIBLE
                }
            }
        }
    }

    /***
     * 获取折扣后的价格信息，返回 (折扣价, 原价)
     * ***/
    private fun getDiscountPriceInfo(pricingPhases: PricingPhases?, discountPercent: Int): Pair<String,String>?{
        // Returns null when there is no phase, so callers must handle a missing price.
        pricingPhases?:return null

        // The pair puts the discounted number first, without a symbol, and the original price
        // second, with its symbol. For 49990000 micros at 20% in USD this gives ("39.99", "$
        // 49.99").
        val priceYear = NumberUtils.toFloat(pricingPhases.priceAmountMicros / 1000000f)
        val priceYearCurrency = Currency.getInstance(pricingPhases.getPriceCurrencyCode())

        val priceCurrencySymbol = priceYearCurrency.getSymbol()
        val numberFormat = NumberFormat.getInstance(Locale.US)
        numberFormat.maximumFractionDigits = 2
        numberFormat.minimumFractionDigits = 2
        val currentPriceAbs =
            numberFormat.format(priceYear)

        val discountPrice =
            numberFormat.format((priceYear * (1 - discountPercent / 100.0f)))

        val price = formatCurrency(currentPriceAbs,priceCurrencySymbol)
        return Pair(discountPrice,price)
    }

    private fun formatCurrency(price: String, currencySymbol: String): String {
        // The Spanish form puts the symbol last and swaps dots and commas, for example "9,99 €".
        // Every other language puts the symbol first, separated by a space.
        return if (Util.isEsLanguage()) {
            "$price $currencySymbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$currencySymbol $price"
        }
    }

    override fun show() {
        // There is no gating here, so the caller decides when this dialog is appropriate. The 20%
        // marker is saved only when isCanceledPt() is false.
        TrackingSubsEvents.eventCouponView()
        if(!AllOrderManager.isCanceledPt()){
            SaveUtils.saveHadReceiveCouponPercent(20)
        }
        // The callback is registered before super.show(), so the first tick can arrive while the
        // dialog is being shown. Ticks before initView bind nothing.
        startCountDown()
        super.show()
    }

    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    override fun dismiss() {
        // The callback is removed before the base dismiss. The close and receive handlers both
        // call this override, so no path leaves the callback registered.
        AllOrderManager.removeCountDownCallback(callback)
        super.dismiss()
    }
}
