/*
 * Shows a selectable list of subscription products, each drawn from the shared list and
 * skuDetailMap, with either a plain price card or a discount card. getItemViewType picks the card
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it through
 * showSkuView or showSkuDiscountView. Each row's price comes from its ProductDetails, turned into
 * a SkuDetailBean and chosen by planId or offerId. A tap marks one row as checked and stores it in
 * currentSku and currentSkuInfo. Discount cards also run a per-view countdown whose start time is
 * kept in SaveUtils.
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

/**
 * Draws one product row per list entry and keeps exactly one entry checked after each tap.
 */
class BillingItemAdapter(val context: Context) : BaseBillingItemAdapter() {
    /**
     * Made on the first warning tap and reused after that.
     */
    private var addPriceIntroPopupWindows: AddPriceIntroPopupWindows? = null
    /**
     * Background for the checked row; changeBgId swaps this and normalBgId for the alert
     * drawables.
     */
    var selectBgId = R.drawable.ios_bill_item_bg
    var normalBgId = R.drawable.ios_bill_item_bg_normal
    override fun changeBgId() {
        super.changeBgId()
        // Only rows bound after this call use the new drawables.
        selectBgId = R.drawable.alert_item_bill_bg
        normalBgId = R.drawable.alert_item_bill_bg_normal
    }
    /**
     * Passed to BillingHelper.getTestOfferId when a row with a subscription offer has no planId.
     */
    private var isATest = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingBaseItemHolder {
        // The value 1 comes from getItemViewType and selects the discount layout; every other
        // value gets the plain card.
        val itemHolder = if (viewType == 1) {
            val discountView = LayoutInflater.from(context).inflate(R.layout.item_billing_discount, parent, false)
            BillingDiscountItemHolder(discountView)
        } else {
            val normalView = LayoutInflater.from(context).inflate(R.layout.item_billing_normal, parent, false)
            BillingItemHolder(normalView)
        }
        return itemHolder
    }

    override fun getItemViewType(position: Int): Int {
        // The ProductDetails is rendered with toString and parsed back into a SkuDetailBean; if no
        // detail is stored for the sku, the bean may be null and the row stays type 0.
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        // A discount card needs both an offer on the product and an offerId on the row.
        if ((skuDetailBean?.hasSubscriptionOffer() == true) && !TextUtils.isEmpty(list[position].offerId)) {
            return 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: BillingBaseItemHolder, position: Int) {
        if (holder is BillingItemHolder) {
            showSkuView(holder, position, skuDetailMap)
        } else if (holder is BillingDiscountItemHolder) {
            showSkuDiscountView(holder, position, skuDetailMap)
        }
        // The background is set on every bind so that recycled views do not keep the look of an
        // earlier row.
        if (list[position].isCheck) {
            holder.rlItemSku.setBackgroundResource(selectBgId)
        } else {
            holder.rlItemSku.setBackgroundResource(normalBgId)
        }
        holder.itemView.setOnClickListener { v: View? ->
            val position = holder.absoluteAdapterPosition
            if (position > -1) {
                currentSku = list[position].sku
                currentSkuInfo = list[position]
                holder.rlItemSku.setBackgroundResource(selectBgId)
                for (i in list.indices) {
                    // Clears every other row so the tapped one is the only checked entry.
                    list[i].isCheck = i == position
                }
                KLog.v(list.toString())
                // Rebinds all rows so each background follows its new isCheck value.
                notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * View references for the plain price card, looked up once per inflated view.
     */
    class BillingItemHolder(view: View) : BillingBaseItemHolder(view) {
        val skuName = view.findViewById<TextView>(R.id.cbCheckPhoneTrans)
        val price = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val originPrice = view.findViewById<TextView>(R.id.tv_origin_price_PhoneTrans)
        val priceOff = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val priceLabel = view.findViewById<TextView>(R.id.tvPricePtLabel)
        val rlItemContent = view.findViewById<RelativeLayout>(R.id.rlItemContent)
        val ivWarning = view.findViewById<ImageView>(R.id.ivWarning)
    }

    /**
     * View references for the discount card, which has no struck-through price or warning icon.
     */
    class BillingDiscountItemHolder(view: View) : BillingBaseItemHolder(view) {
        val skuName = view.findViewById<TextView>(R.id.cbCheckPhoneTrans)
        val price = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val discountPrice = view.findViewById<TextView>(R.id.tv_discount_price1)
        val priceOff = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val priceLabel = view.findViewById<TextView>(R.id.tvPricePtLabel)
        val tvDiscountTime = view.findViewById<TextView>(R.id.tvDiscountTime)
    }

    private fun showSkuView(holder: BillingItemHolder, position: Int, skuDetailMap: HashMap<String, ProductDetails>) {
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        // With an offer, the row's planId chooses the price, or the test offer id if planId is
        // empty; without one, the base skuPrice is used. If no price is found, nothing on the card
        // is set.
        val skuPrice = if ((skuDetailBean != null && skuDetailBean.hasSubscriptionOffer())) {
            if (!TextUtils.isEmpty(list[position].planId)) {
                skuDetailBean.findSkuPriceByPlanid(list[position].planId)
            } else {
                skuDetailBean.findSkuPriceByPlanid(BillingHelper.getTestOfferId(isATest))
            }
        } else {
            skuDetailBean?.skuPrice
        }
        if (null != skuPrice) {
            // 计算折扣价
            val percent = 0.5
            // Micros are divided by one million, so 9990000 gives 9.99.
            val averagePrice = NumberUtils.toFloat(skuPrice.priceAmountMicros / 1000000f)
            val numberFormat = NumberFormat.getInstance(Locale.US)
            KLog.v("Event_ManagerWA", "averagePrice ${skuPrice.priceAmountMicros} $averagePrice")
            numberFormat.maximumFractionDigits = 2
            val percentPrice = numberFormat.format(averagePrice)
            val tagCurrency = Currency.getInstance(skuPrice.priceCurrencyCode)
            val priceNum = "${tagCurrency.symbol} $percentPrice"
            // The struck-through price is the real price divided by 0.5; for 9.99 it shows 19.98.
            val originPercentPrice = numberFormat.format(averagePrice / percent)
            val originPrice = "${tagCurrency.symbol} $originPercentPrice"
            KLog.d("success: percent--$percent--priceNum--$priceNum--originPrice--$originPrice")

            holder.skuName.text = list[position].trial_tip
            holder.originPrice.paint.isAntiAlias = true
            // The strike-through flag is added on top of the existing paint flags, which keeps the
            // anti-alias setting.
            holder.originPrice.paint.flags = holder.originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.originPrice.text = originPrice
            holder.price.text = priceNum
            // A text tag on the row wins over the generated badge; sku_off > 0 shows "50% off"
            // built from percent.
            if (!TextUtils.isEmpty(list[position].tag)) {
                holder.priceOff.visibility = View.VISIBLE
                holder.priceOff.text = list[position].tag
            } else if (list[position].sku_off > 0) {
                holder.priceOff.text = "${(100 * percent).toInt()}% ${UIUtils.getString(R.string.label_off)}"
                holder.priceOff.visibility = View.VISIBLE
            } else {
                holder.priceOff.visibility = View.GONE
            }
            // An empty paymentCycle falls back to the yearly label.
            if (!TextUtils.isEmpty(list[position].paymentCycle)) {
                holder.priceLabel.text = list[position].paymentCycle
            } else {
                holder.priceLabel.text = context.getString(R.string.yearly)
            }
            // This check runs after the badge logic, so for this sku it hides a badge that the
            // lines above made visible.
            if (hasPremium && (list[position].sku == "wa_wb_mt_whatsapp_annual_subscription")) {
                holder.priceOff.visibility = View.GONE
            }
            // Rows with a warningId hand the name text to setWarningTextView; other rows hide the
            // warning icon.
            if (!TextUtils.isEmpty(list[position].warningId)) {
                setWarningTextView(context, holder.skuName, list[position].trial_tip, list[position].warningId)
            } else {
                holder.ivWarning.visibility = View.GONE
            }
        }
    }

    /**
     * The popup is created lazily and then reused for every warning tap.
     */
    override fun warningClick(textView: TextView, warningString: String) {
        if (addPriceIntroPopupWindows == null) {
            addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        }
        addPriceIntroPopupWindows?.showPopupWindow(textView, warningString)
    }


    private fun updateAlertStyle(holder: BillingItemHolder) {
        holder.skuName.setTextColor(context.resources.getColor(R.color.color_FFFFFF_alpha_88))
        holder.price.setTextColor(context.resources.getColor(R.color.white))
        holder.originPrice.setTextColor(context.resources.getColor(R.color.color_A3FFFFFF))

        holder.priceLabel.setTextColor(context.resources.getColor(R.color.color_FFFFFF_alpha_88))
        holder.priceLabel.setBackgroundResource(R.drawable.alert_mt_wuts_bill_dialog_yearly_tag)

        holder.priceOff.setBackgroundResource(R.drawable.ic_alert_bill_dialog_off_tag)
        holder.priceOff.setPadding(UIUtils.dip2Px(10),UIUtils.dip2Px(4),UIUtils.dip2Px(10),UIUtils.dip2Px(4))
        (holder.rlItemSku.layoutParams as RelativeLayout.LayoutParams).setMargins(
            UIUtils.dip2Px(0),
            UIUtils.dip2Px(0),
            UIUtils.dip2Px(0),
            UIUtils.dip2Px(8)
        )
        (holder.priceOff.layoutParams as RelativeLayout.LayoutParams).setMarginEnd(UIUtils.dip2Px(0))
    }

    private fun showSkuDiscountView(holder: BillingDiscountItemHolder, position: Int, skuDetailMap: HashMap<String, ProductDetails>) {
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetailMap[list[position].sku].toString())
        val offerId = list[position].offerId
        // A discount card prices by planId plus offerId when a planId is set, or by offerId alone
        // when it is not; if the row has no offer, the base price is used.
        val skuPrice = if ((skuDetailBean != null && skuDetailBean.hasSubscriptionOffer()) && !TextUtils.isEmpty(offerId)) {
            if (!TextUtils.isEmpty(list[position].planId)) {
                skuDetailBean.findSkuPriceByPlanidAndOffer(list[position].planId, offerId)
            } else {
                skuDetailBean.findSkuPrice(offerId)
            }
        } else {
            skuDetailBean?.skuPrice
        }
        if (null != skuPrice) {
            // 计算折扣价
            val averagePrice = NumberUtils.toFloat(skuPrice.priceAmountMicros / 1000000f)
            val numberFormat = NumberFormat.getInstance(Locale.US)
            val tagCurrency = Currency.getInstance(skuPrice.priceCurrencyCode)
            KLog.i("Event_ManagerWA", "averagePrice ${skuPrice.priceAmountMicros} $averagePrice")
            numberFormat.maximumFractionDigits = 2
            val finalPrice = skuPrice.priceAmountMicros - skuPrice.priceAmountMicros
            val discountPercentPrice =
                if (finalPrice < 1) {
                    // The amount shown is what the received coupon percent saves. For a price of 8
                    // and 20 percent, 8 / 0.8 − 8 gives 2.
                    numberFormat.format(averagePrice / (1 - SaveUtils.hadReceiveCouponPercent() / 100f) - averagePrice)
                } else {
                    numberFormat.format(finalPrice / 1000000f)
                }
            val priceNum = "${tagCurrency.symbol} $discountPercentPrice"

            holder.skuName.text = list[position].trial_tip
            // The discount line is the localized label with the symbol and amount appended; the
            // main price shows the offer price itself.
            holder.discountPrice.text = context.getString(R.string.mt_discount_price) + priceNum
            holder.price.text = "${tagCurrency.symbol} ${numberFormat.format(averagePrice)}"
            if (!TextUtils.isEmpty(list[position].tag)) {
                holder.priceOff.visibility = View.VISIBLE
                holder.priceOff.text = list[position].tag
            } else {
                holder.priceOff.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(list[position].paymentCycle)) {
                holder.priceLabel.text = list[position].paymentCycle
            } else {
                holder.priceLabel.text = context.getString(R.string.yearly)
            }
            val showDiscountTime = SaveUtils.getDiscountTime()
            // The remaining seconds are the discount length minus the seconds since the saved
            // start time. For a length of 3600 and 600000 ms passed, leftTime is 3000 and the
            // display starts at 2999.
            val leftTime =
                showDiscountTime.minus((System.currentTimeMillis().minus(SaveUtils.getBuyDialogLeaveCouponTime())) / 1000)
            // Once the window has run out, a new one starts now with the full length.
            if (leftTime <= 0) {
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                formatTime(holder.tvDiscountTime, showDiscountTime - 1)
            } else {
                formatTime(holder.tvDiscountTime, leftTime - 1)
            }
        }
    }

    /**
     * Shows timeOut as hh:mm:ss, then reschedules itself one second later with one second less.
     * Each tick is a new GlobalScope coroutine; the one already running for the view is cancelled.
     */
    fun formatTime(mCdTextView: TextView, timeOut: Long) {
        (mCdTextView.getTag(R.id.tvDiscountTime) as? Job)?.cancel()
        // The Job is stored on the view under this id so that the next call on the same view can
        // cancel it.
        mCdTextView.setTag(R.id.tvDiscountTime, GlobalScope.launch {
            withContext(Dispatchers.Main) {
                // Splits the seconds into parts; 3725 becomes 1 hour, 2 minutes and 5 seconds,
                // shown as 01:02:05.
                val hours = (timeOut / 60 / 60).toInt()
                val minutes = (timeOut - (hours * 60 * 60)) / 60
                val seconds = timeOut - (hours * 60 * 60) - (minutes * 60)
                val h = if (hours < 10) "0${hours}" else hours.toString()
                val m = if (minutes < 10) "0${minutes}" else minutes.toString()
                val s = if (seconds < 10) "0${seconds}" else seconds.toString()
                mCdTextView.text = context.getString(R.string.discount_time_end_in) + " $h:$m:$s"
            }
            // The wait runs off the main thread. The text update and the reschedule are switched
            // to Dispatchers.Main.
            delay(1000L)
            withContext(Dispatchers.Main) {
            // When the count reaches zero, the start time is reset and counting goes on from the
            // full length.
            if (timeOut <= 0) {
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                formatTime(mCdTextView, SaveUtils.getDiscountTime() - 1)
            } else {
                formatTime(mCdTextView, timeOut - 1)
            }
            }
        })
    }

    /**
     * One row per entry in list.
     */
    override fun getItemCount() = list.size
}
