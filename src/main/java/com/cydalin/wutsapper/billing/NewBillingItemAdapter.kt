/*
 * Renders a RecyclerView list of billing items. Each row uses either a plain layout or a discount
 * layout, depending on whether the row's cached SKU details report a subscription offer and the
 * row carries an offer id. Every bind parses the JSON stored in skuDetailMap for the row's sku,
 * picks one PricingPhases and formats prices in US number format with the currency symbol. Tapping
 * a row records it as currentSku/currentSkuInfo, leaves only that entry checked in list and
 * rebinds every row, so selection lives in the list entries rather than in the views. Warning taps
 * open a popup that is created on first use.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.wutsapper.billing.bean.PricingPhases
import com.cydalin.wutsapper.billing.bean.SkuDetailBean

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cydalin.billing.R
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

class NewBillingItemAdapter(val context: Context) : BaseBillingItemAdapter() {

    /**
     * Backgrounds applied to rlItemSku at bind time for checked and unchecked rows; changeBgId
     * replaces both.
     */
    var selectBgId = R.drawable.ios_bill_item_bg
    var normalBgId = R.drawable.ios_bill_item_bg_normal

    /**
     * Passed to BillingHelper.getTestOfferId when a row with a subscription offer has an empty
     * planId.
     */
    private val isATest = true

    /**
     * Stays null until the first warning tap, then is kept and reused.
     */
    private var addPriceIntroPopupWindows: AddPriceIntroPopupWindows? = null

    /**
     * Runs the base change first, then swaps both drawables; rows are read at bind time, so they
     * show the new backgrounds only once rebound.
     */
    override fun changeBgId() {
        super.changeBgId()
        selectBgId = R.drawable.alert_test_item_bill_bg
        normalBgId = R.drawable.alert_item_bill_bg_normal
    }

    /**
     * Views of new_item_billing_normal, used for view type 0; each id must exist in that layout,
     * since assigning a missing view to these non-null vals throws while the holder is
     * constructed.
     */
    class BillingItemHolder(view: View) : BillingBaseItemHolder(view) {

        val skuName: TextView = view.findViewById(R.id.cbCheckPhoneTrans)

        val price: TextView = view.findViewById(R.id.tv_price_PhoneTrans)

        val originPrice: TextView = view.findViewById(R.id.tv_origin_price_PhoneTrans)

        val priceOff: TextView = view.findViewById(R.id.tvPercentPhoneTrans)

        val rlItemContent: RelativeLayout = view.findViewById(R.id.rlItemContent)

        val ivWarning: ImageView = view.findViewById(R.id.ivWarning)
    }

    /**
     * Views of new_item_billing_discount, used for view type 1; it shares the name, price, tag and
     * warning ids with the normal holder but has a discount line instead of a struck original
     * price.
     */
    class BillingDiscountItemHolder(view: View) : BillingBaseItemHolder(view) {

        val skuName: TextView = view.findViewById(R.id.cbCheckPhoneTrans)

        val price: TextView = view.findViewById(R.id.tv_price_PhoneTrans)

        val discountPrice: TextView = view.findViewById(R.id.tv_discount_price1)

        val priceOff: TextView = view.findViewById(R.id.tvPercentPhoneTrans)

        val ivWarning: ImageView = view.findViewById(R.id.ivWarning)
    }

    /**
     * The viewType comes from getItemViewType: 1 inflates the discount layout, any other value the
     * normal one; attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingBaseItemHolder {
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.new_item_billing_discount, parent, false)
            BillingDiscountItemHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.new_item_billing_normal, parent, false)
            BillingItemHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A missing map entry is interpolated as the text "null"; if parsing yields null, the safe
     * call makes the test false and the row is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail("${skuDetailMap[list[position].sku]}")
        // Type 1 needs both a subscription offer and a non-empty offerId on the entry, matching
        // the check in showSkuDiscountView.
        return if (!(skuDetailBean?.hasSubscriptionOffer() == true && !TextUtils.isEmpty(list[position].offerId))) {
            0
        } else 1
    }

    /**
     * Fills the holder according to its concrete type, then sets its background from the entry's
     * isCheck flag.
     */
    override fun onBindViewHolder(holder: BillingBaseItemHolder, position: Int) {
        if (holder is BillingItemHolder) {
            showSkuView(holder, position)
        } else if (holder is BillingDiscountItemHolder) {
            showSkuDiscountView(holder, position)
        }
        if (list[position].isCheck) {
            holder.rlItemSku.setBackgroundResource(selectBgId)
        } else holder.rlItemSku.setBackgroundResource(normalBgId)
        holder.itemView.setOnClickListener { view ->
            val position1 = holder.absoluteAdapterPosition
            if (position1 > -1) {
                currentSku = list[position1].sku
                currentSkuInfo = list[position1]
                holder.rlItemSku.setBackgroundResource(selectBgId)
                // Clears every other entry so at most one is checked; notifyDataSetChanged then
                // rebinds all rows so their backgrounds follow the flags.
                for (i in list.indices) {
                    list[i].isCheck = i == position1
                }
                KLog.v(list.toString())
                notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Chooses the price phase: for subscription offers, the row's planId, or the test offer id
     * when planId is empty; otherwise the bean's skuPrice.
     */
    private fun showSkuView(holder: BillingItemHolder, position: Int) {
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail("${skuDetailMap[list[position].sku]}")
        val pricingPhases: PricingPhases? =
            if (skuDetailBean?.hasSubscriptionOffer() == true) {
                if (!TextUtils.isEmpty(list[position].planId)) {
                    skuDetailBean.findSkuPriceByPlanid(list[position].planId)
                } else skuDetailBean.findSkuPriceByPlanid(BillingHelper.getTestOfferId(isATest))
            } else skuDetailBean?.skuPrice
        // Binding stops here when no phase was found.
        if (pricingPhases == null) return
        // Converts micros to currency units, e.g. 9990000 becomes 9.99.
        val averagePrice = NumberUtils.toFloat(pricingPhases.priceAmountMicros / 1000000F)
        val nf = NumberFormat.getInstance(Locale.US)
        KLog.v("Event_ManagerWA", "averagePrice ${pricingPhases.priceAmountMicros} $averagePrice")
        // With at most two fraction digits and US grouping, 12.5 prints as "12.5" and 1234.567 as
        // "1,234.57".
        nf.maximumFractionDigits = 2
        val originPriceStr = nf.format(averagePrice)
        val currency = Currency.getInstance(pricingPhases.priceCurrencyCode)
        val priceNum = currency.symbol + " " + originPriceStr
        // The shown original price is the real price divided by 0.5, so 9.99 appears as "19.98",
        // and the off label reads "50% off".
        val percent = 0.5
        val originPriceStr1 = nf.format(averagePrice / percent)
        val originPrice = currency.symbol + " " + originPriceStr1
        KLog.d("success: percent--$percent--priceNum--$priceNum--originPrice--${originPrice}")
        holder.skuName.text = list[position].trial_tip
        // A positive averageNum splits the price per unit: 59.99 over 12 gives 4.999…, which
        // formats as "5" and is shown as symbol, "5", "/" and averageUnit.
        if (list[position].averageNum > 0) {
            val priceStr =
                nf.format(pricingPhases.priceAmountMicros / list[position].averageNum / 1000000F)
            val allPrice =
                currency.symbol + " " + priceStr + "/" + list[position].averageUnit
            setPriceTextView(holder.price, allPrice, list[position].averageUnit)
            // For several units the grey line becomes an unstruck total over paymentCycle; setting
            // paint flags to 0 clears the strike-through and anti-alias flags a previous bind of
            // this recycled view may have set.
            if (list[position].averageNum > 1) {
                holder.originPrice.setTextColor(context.resources.getColor(R.color.text_main))
                holder.originPrice.paint.flags = 0
                holder.originPrice.text =
                    context.getString(R.string.label_total) + priceNum + "/" + list[position].paymentCycle
            } else {
                // For a single unit the doubled price is struck through and shown per unit.
                holder.originPrice.setTextColor(context.resources.getColor(R.color.color_B7B5B7))
                holder.originPrice.paint.isAntiAlias = true
                holder.originPrice.paint.isStrikeThruText = true
                holder.originPrice.text =
                    originPrice + "/" + list[position].averageUnit
            }
        } else {
            // Without averaging, price shows the full amount and the doubled original is struck
            // through.
            holder.originPrice.setTextColor(context.resources.getColor(R.color.color_B7B5B7))
            holder.originPrice.paint.isAntiAlias = true
            holder.originPrice.paint.isStrikeThruText = true
            holder.originPrice.text = originPrice
            holder.price.text = priceNum
        }
        // A tag takes priority; otherwise a positive sku_off shows the fixed percent label, and
        // when both are empty the visibility is left as it was.
        val count = list[position].sku_off
        if (!TextUtils.isEmpty(list[position].tag)) {
            holder.priceOff.visibility = View.VISIBLE
            holder.priceOff.text = list[position].tag
        } else if (count > 0) {
            holder.priceOff.text = (percent * 100).toInt().toString() + "% " + UIUtils.getString(
                R.string.label_off
            )
            holder.priceOff.visibility = View.VISIBLE
        }
        // For this one annual sku, the label is hidden while hasPremium is set, whatever the tag
        // or sku_off.
        if (hasPremium && list[position].sku == "wa_wb_mt_whatsapp_annual_subscription") {
            holder.priceOff.visibility = View.GONE
        }
        // With a warningId, the name text and id go to the base helper; otherwise the warning icon
        // is hidden.
        if (!TextUtils.isEmpty(list[position].warningId)) {
            setWarningTextView(
                context,
                holder.skuName,
                list[position].trial_tip,
                list[position].warningId
            )
        } else {
            holder.ivWarning.visibility = View.GONE
        }

    }

    /**
     * Picks the phase by planId together with offerId, by offerId alone when planId is empty, or
     * falls back to skuPrice.
     */
    private fun showSkuDiscountView(holder: BillingDiscountItemHolder, position: Int) {
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail("${skuDetailMap[list[position].sku]}")
        val offerId = list[position].offerId
        val pricingPhases: PricingPhases? =
            if (skuDetailBean?.hasSubscriptionOffer() == true && !TextUtils.isEmpty(offerId)) {
                if (!TextUtils.isEmpty(list[position].planId)) {
                    skuDetailBean.findSkuPriceByPlanidAndOffer(list[position].planId, offerId)
                } else skuDetailBean.findSkuPrice(offerId)
            } else skuDetailBean?.skuPrice
        if (pricingPhases == null) return
        val averagePrice = NumberUtils.toFloat(pricingPhases.priceAmountMicros / 1000000F)
        val nf = NumberFormat.getInstance(Locale.US)
        val currency = Currency.getInstance(pricingPhases.priceCurrencyCode)
        KLog.i("Event_ManagerWA", "averagePrice ${pricingPhases.priceAmountMicros} $averagePrice")
        nf.maximumFractionDigits = 2
        val whd = pricingPhases.priceAmountMicros - pricingPhases.priceAmountMicros
        // When whd is below 1, the amount is derived from the received coupon percent as price /
        // (1 - p/100) - price: 8.00 with 20 gives 8 / 0.8 - 8 = 2.
        val discountPrice = nf.format(
            if (whd < 1) averagePrice / (1 - SaveUtils.hadReceiveCouponPercent() / 100F) - averagePrice else whd / 1000000F
        )
        val priceNum = currency.symbol + " " + discountPrice
        holder.skuName.text = list[position].trial_tip
        // Shows the mt_discount_price label followed by the symbol and the amount.
        holder.discountPrice.text =
            context.getString(R.string.mt_discount_price) + priceNum
        // Same per-unit split as normal rows; otherwise the full price is shown with no unit.
        if (list[position].averageNum > 0) {
            val priceStr =
                nf.format(pricingPhases.priceAmountMicros / list[position].averageNum / 1000000F)
            val allPrice =
                currency.symbol + " " + priceStr + "/" + list[position].averageUnit
            setPriceTextView(holder.price, allPrice, list[position].averageUnit)
        } else {
            holder.price.text = currency.symbol + " " + nf.format(averagePrice)
        }
        // Unlike normal rows, priceOff is hidden when there is no tag, and sku_off is not
        // consulted.
        if (!TextUtils.isEmpty(list[position].tag)) {
            holder.priceOff.visibility = View.VISIBLE
            holder.priceOff.text = list[position].tag
        } else {
            holder.priceOff.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(list[position].warningId)) {
            setWarningTextView(
                context,
                holder.skuName,
                list[position].trial_tip,
                list[position].warningId
            )
        } else {
            holder.ivWarning.visibility = View.GONE
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun formatTime(textView: TextView, timeOut: Long) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                val hours: Int = (timeOut / 60 / 60).toInt()
                val minutes = (timeOut - hours * 60 * 60) / 60
                val second = timeOut - hours * 60 * 60 - minutes * 60
                val hour2 = if (hours < 10) "0$hours" else "$hours"
                val minute2 = if (minutes < 10) "0$minutes" else "$minutes"
                val second2 = if (second < 10) "0$second" else "$second"
                textView.text =
                    context.getString(R.string.discount_time_end_in) + " " + hour2 + ":" + minute2 + ":" + second2
            }
            delay(1000)
            if (timeOut <= 0) {
                SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
                formatTime(textView, SaveUtils.getDiscountTime() - 1)
            } else formatTime(textView, timeOut - 1)
        }
    }

    /**
     * The one popup instance is reused for every warning tap and receives the tapped text view and
     * the warning string.
     */
    override fun warningClick(textView: TextView, warningString: String) {
        if (addPriceIntroPopupWindows == null) {
            addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        }
        addPriceIntroPopupWindows?.showPopupWindow(textView, warningString)
    }

}
