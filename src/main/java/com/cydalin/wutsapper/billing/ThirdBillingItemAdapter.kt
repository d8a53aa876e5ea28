/*
 * Adapts a list of purchase options, each looked up by its sku in skuDetailMap, into selectable
 * rows for a RecyclerView. getItemViewType picks a plain row or a discount row, and
 * onCreateViewHolder and onBindViewHolder fill the matching holder with prices taken from the
 * parsed ProductDetails. A click marks exactly one item as checked, updates the shared currentSku
 * and currentSkuInfo, and redraws every row. Discount rows also run a one-second countdown whose
 * start time is stored through SaveUtils, so the remaining time carries over between binds.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.billingclient.api.ProductDetails
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.wutsapper.billing.bean.PricingPhases
import com.cydalin.wutsapper.billing.bean.SkuDetailBean

import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cydalin.billing.R
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

class ThirdBillingItemAdapter(val context: Context) : BaseBillingItemAdapter() {
    /**
     * Checked rows use selectBgId and unchecked rows use normalBgId; onBindViewHolder and the
     * click handler read both on every bind.
     */
    var selectBgId = R.drawable.ios_bill_item_bg
    var normalBgId = R.drawable.ios_bill_item_bg_normal
    private var addPriceIntroPopupWindows: AddPriceIntroPopupWindows?=null

    /**
     * Only the two fields change here, so rows already on screen keep their old backgrounds until
     * they are bound again.
     */
    override fun changeBgId() {
        super.changeBgId()
        selectBgId = R.drawable.alert_item_bill_bg
        normalBgId = R.drawable.alert_item_bill_bg_normal
    }
    private var isATest = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BillingBaseItemHolder {
        // Type 1 comes from getItemViewType, so the two methods must agree on which items get the
        // discount layout.
        if(viewType == 1) {
            return BillingDiscountItemHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_billing_discount, parent, false)
            )
        }
        return BillingItemHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_billing_normal, parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // A sku with no entry in skuDetailMap sends the string "null" to the parser rather than a
        // null value.
        val bean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        // A row is a discount row only when the details parse, carry a subscription offer, and the
        // item has a non-empty offerId; any other case gives the plain row.
        return if(bean == null || !bean.hasSubscriptionOffer() || TextUtils.isEmpty(list[position].offerId)){
            0
        }else{
            1
        }
    }


    override fun onBindViewHolder(
        holder: BillingBaseItemHolder,
        position: Int
    ) {
        // The holder's class, set by the view type, decides which price layout is filled; the
        // background step below applies to both.
        if(holder is BillingItemHolder) {
            showSkuView(holder, position, skuDetailMap)
        }else if(holder is BillingDiscountItemHolder){
            showSkuDiscountView(holder,position,skuDetailMap)
        }
        if (list[position].isCheck) {
            holder.rlItemSku.setBackgroundResource(selectBgId)
        } else {
            holder.rlItemSku.setBackgroundResource(normalBgId)
        }
        holder.itemView.setOnClickListener {
            // The position is read again at click time, because the position captured at bind time
            // can be stale after the list changes; -1 means the holder is no longer in the
            // adapter.
            val position = holder.absoluteAdapterPosition
            if (position > -1) {
                currentSku = list[position].sku
                currentSkuInfo = list[position]
                holder.rlItemSku.setBackgroundResource(selectBgId)
                val size = list.size
                // Exactly one item stays checked. For example, clicking index 2 in a list of four
                // sets isCheck to false, false, true, false.
                for (index in 0 until size) {
                    list[index].isCheck = index == position
                }
                KLog.v(list.toString())
                // A full refresh rebinds every row, so the row that was checked before gets
                // normalBgId back.
                notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    private fun showSkuView(
        holder: BillingItemHolder,
        position: Int,
        skuDetailMap: HashMap<String, ProductDetails>
    ) {
        val bean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        // Plain rows with an offer-bearing product use the item's planId, or the test offer id
        // from BillingHelper when planId is empty; without an offer, the product's default price
        // is used.
        val pricingPhases: PricingPhases? = if (bean != null && bean.hasSubscriptionOffer()) {
            if (!TextUtils.isEmpty(list[position].planId)) {
                bean.findSkuPriceByPlanid(list[position].planId)
            } else {
                bean.findSkuPriceByPlanid(BillingHelper.getTestOfferId(isATest))
            }
        } else {
            bean?.getSkuPrice()
        }
        // If no pricing phase is found, nothing is written, and a recycled holder keeps the text
        // of the row it showed before.
        pricingPhases?.apply {
            // Micros are millionths of the currency unit, so 4990000 becomes 4.99.
            val floatPrice = NumberUtils.toFloat(this.priceAmountMicros / 1000000f)
            val df = NumberFormat.getInstance(Locale.US)
            KLog.v(
                "Event_ManagerWA",
                "averagePrice ${this.priceAmountMicros} $floatPrice"
            )
            // At most two decimals are shown, and the US format adds grouping commas, so 1234.5
            // prints as "1,234.5".
            df.maximumFractionDigits = 2
            val hadReceiveCouponPercent = 0.5
            val priceNum = df.format(floatPrice)
            // getInstance throws for a code it does not know. The symbol depends on the device's
            // default locale.
            val currencyInstance = Currency.getInstance(this.priceCurrencyCode)
            val newPrice = currencyInstance.symbol + " " + priceNum

            // The crossed-out price is the real price divided by 0.5, so 4.99 is shown next to
            // 9.98.
            val originPrice = df.format((floatPrice / hadReceiveCouponPercent))
            val originNum = currencyInstance.symbol + " " + originPrice
            KLog.d("success: percent--${hadReceiveCouponPercent}--priceNum--$newPrice--originPrice--$originNum")
            holder.skuName.text = list[position].trial_tip
            holder.originPrice.paint.isAntiAlias = true
            holder.originPrice.paint.flags = holder.originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.originPrice.text = originNum
            holder.price.text = newPrice
            // A non-empty tag takes priority. Otherwise a positive sku_off shows the fixed "50%"
            // label, and in all other cases the badge is hidden.
            if (!TextUtils.isEmpty(list[position].tag)){
                holder.priceOff.visibility = View.VISIBLE
                holder.priceOff.text = list[position].tag
            }else if(list[position].sku_off > 0) {
                holder.priceOff.text =
                    "${(hadReceiveCouponPercent * 100).toInt()}% " + UIUtils.getString(R.string.label_off)
                holder.priceOff.visibility = View.VISIBLE
            }else{
                holder.priceOff.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(list[position].paymentCycle)){
                holder.priceLabel.text = list[position].paymentCycle
            }else{
                holder.priceLabel.text = context.getString(R.string.yearly)
            }

            //不在展示年订阅的折扣率
            if (hasPremium) {
                // This runs after the badge logic above, so for this one sku it hides the badge
                // even when a tag was set.
                if (list[position].sku == "wa_wb_mt_whatsapp_annual_subscription") {
                    holder.priceOff.visibility = View.GONE
                }
            }
            // With a warningId, setWarningTextView rewrites skuName; without one, only the warning
            // icon is hidden.
            if (!TextUtils.isEmpty(list[position].warningId)) {
                setWarningTextView(context, holder.skuName,list[position].trial_tip,list[position].warningId)
            } else {
                holder.ivWarning.visibility = View.GONE
            }

        }
    }

    override fun warningClick(
        textView: TextView,
        warningString: String
    ) {
        // One popup is created on the first click and reused for every later warning.
        if (addPriceIntroPopupWindows == null) {
            addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        }
        addPriceIntroPopupWindows?.showPopupWindow(textView, warningString)
    }

    private fun showSkuDiscountView(
        holder: BillingDiscountItemHolder,
        position: Int,
        skuDetailMap: HashMap<String, ProductDetails>
    ) {
        val bean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        val offerId = list[position].offerId
        // Discount rows match the price by planId together with offerId when planId is present,
        // and by offerId alone otherwise.
        val pricingPhases: PricingPhases? = if (bean != null && bean.hasSubscriptionOffer() && !TextUtils.isEmpty(offerId)) {
            if (!TextUtils.isEmpty(list[position].planId)) {
                bean.findSkuPriceByPlanidAndOffer(list[position].planId,offerId)
            } else {
                bean.findSkuPrice(offerId)
            }
        } else {
            bean?.getSkuPrice()
        }
        pricingPhases?.apply {
            val floatPrice = NumberUtils.toFloat(this.priceAmountMicros / 1000000f)
            val df = NumberFormat.getInstance(Locale.US)
            val currencyInstance = Currency.getInstance(this.priceCurrencyCode)
            KLog.i("Event_ManagerWA", "averagePrice ${this.priceAmountMicros} $floatPrice")
            df.maximumFractionDigits = 2
            val offPrice = (this.priceAmountMicros - this.priceAmountMicros)
            val offPriceValue = if (offPrice < 1){
                floatPrice/(1-SaveUtils.hadReceiveCouponPercent()/100f) - floatPrice
            }else{
                offPrice / 1000000f
            }
            val offPriceNum = df.format(offPriceValue)
            val offPriceStr = currencyInstance.symbol + " " + offPriceNum
            holder.skuName.text = list[position].trial_tip
            // The discount text is the localized prefix followed by the currency symbol and the
            // amount, for example "<prefix>$ 5".
            holder.discountPrice.text =  context.getString(R.string.mt_discount_price)+ offPriceStr
            holder.price.text = currencyInstance.symbol + " " + df.format(floatPrice)
            if (!TextUtils.isEmpty(list[position].tag)){
                holder.priceOff.visibility = View.VISIBLE
                holder.priceOff.text = list[position].tag
            }else{
                holder.priceOff.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(list[position].paymentCycle)){
                holder.priceLabel.text = list[position].paymentCycle
            }else{
                holder.priceLabel.text = context.getString(R.string.yearly)
            }
            //折扣倒计时总秒数
            val discountTime = SaveUtils.getDiscountTime()
            //剩余秒数
            val diff = (discountTime-(System.currentTimeMillis()-SaveUtils.getBuyDialogLeaveCouponTime())/1000)
            // Once the time has run out, the start time is reset to now and the full period begins
            // again, so the countdown repeats.
            if (diff <= 0){
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                formatTime(holder.tvDiscountTime,discountTime-1)
            }else{
                formatTime(holder.tvDiscountTime,diff-1)
            }


        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Views are looked up once, when the holder is created, and each bind reuses them.
     */
    class BillingItemHolder(view: View) : BillingBaseItemHolder(view) {
        val skuName: TextView = view.findViewById<TextView>(R.id.cbCheckPhoneTrans)
        val price: TextView = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val originPrice: TextView = view.findViewById<TextView>(R.id.tv_origin_price_PhoneTrans)
        val priceOff: TextView = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val priceLabel: TextView = view.findViewById<TextView>(R.id.tvPricePtLabel)
        val rlItemContent: RelativeLayout = view.findViewById<RelativeLayout>(R.id.rlItemContent)
        val ivWarning: ImageView = view.findViewById<ImageView>(R.id.ivWarning)
    }

    /**
     * The discount layout has no crossed-out price and no warning icon, so showSkuDiscountView
     * leaves both alone.
     */
    class BillingDiscountItemHolder(view: View) : BillingBaseItemHolder(view) {
        val skuName: TextView = view.findViewById<TextView>(R.id.cbCheckPhoneTrans)
        val price: TextView = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val discountPrice: TextView = view.findViewById<TextView>(R.id.tv_discount_price1)
        val priceOff: TextView = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val priceLabel: TextView = view.findViewById<TextView>(R.id.tvPricePtLabel)
        val tvDiscountTime: TextView = view.findViewById<TextView>(R.id.tvDiscountTime)
    }
    /**
     * Shows the countdown as HH:MM:SS, then calls itself once a second with one second less. For
     * example, 3725 is shown as 01:02:05. Hours above 99 take more digits. The countdown already
     * running for the view is cancelled, and each tick runs on the main thread.
     */
    fun formatTime(textView:TextView,timeOut: Long){
        (textView.getTag(R.id.tvDiscountTime) as? Job)?.cancel()
        // The Job is stored in the view's tag, so a rebind of a recycled view stops the old
        // countdown before a new one starts. Otherwise the job runs until a later call cancels it.
        textView.setTag(R.id.tvDiscountTime, GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Main) {
                var timeout = timeOut
                val hour =
                    (timeout / 60 / 60).toInt()
                // The hours are removed first and then the minutes, which leaves only the seconds
                // in timeout.
                timeout -= (hour * 60 * 60).toLong()
                val minute = timeout / 60
                timeout -= minute * 60
                val second = timeout
                val showHour = if (hour < 10) {
                    "0$hour"
                } else {
                    hour.toString()
                }
                val showMinute = if (minute < 10) {
                    "0$minute"
                } else {
                    minute.toString()
                }
                val showSecond = if (second < 10) {
                    "0$second"
                } else {
                    second.toString()
                }
                textView.text = context.getString(R.string.discount_time_end_in) + " $showHour:$showMinute:$showSecond"
            }
            delay(1000)
            // This tests the value that was just shown, so 00:00:00 stays on screen for one second
            // before the period restarts from the stored total.
            if (timeOut <= 0){
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                formatTime(textView,SaveUtils.getDiscountTime()-1)
            }else{
                // The next call first cancels this job through the tag. This job has already drawn
                // its tick and is ending anyway.
                formatTime(textView,timeOut-1)
            }
        })
    }
}
