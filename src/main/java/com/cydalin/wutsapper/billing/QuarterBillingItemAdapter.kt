/*
 * Shows subscription products as a selectable RecyclerView list in which only one row is checked
 * at a time. getItemViewType parses each row's product details and picks a plain or a discount
 * layout. onBindViewHolder then fills the matching holder from the parsed price phase and the
 * row's SkuInfo settings. A click stores the chosen sku in currentSku and currentSkuInfo, moves
 * the single isCheck flag to that row and rebinds every row so the backgrounds follow. Both list
 * and skuDetailMap must be set before the adapter is bound.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.wutsapper.billing.bean.PricingPhases
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuInfo
import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import cydalin.billing.R
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

class QuarterBillingItemAdapter(context: Context) : BaseBillingItemAdapter() {
    /**
     * Background for the checked row; normalBgId is used for every other row. Both are read on
     * each bind, so changeBgId only affects rows bound after it is called.
     */
    var selectBgId = R.drawable.ios_bill_item_bg
    var normalBgId = R.drawable.ios_bill_item_bg_normal
    /**
     * Passed to BillingHelper.getTestOfferId when a row has an offer but no planId.
     */
    private var isATest = true // 默认为 true

    val context: Context

    init {
        this.context = context
    }

    /**
     * Runs the base handling first, then switches both backgrounds to the alert drawables.
     */
    override fun changeBgId() {
        super.changeBgId()
        selectBgId = R.drawable.alert_test_item_bill_bg
        normalBgId = R.drawable.alert_item_bill_bg_normal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingBaseItemHolder {
        // View type 1 comes from getItemViewType and means the row has a usable offer, so it gets
        // the discount layout. Any other value gets the normal layout.
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.quarter_item_billing_discount, parent, false)
            BillingDiscountItemHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.quarter_item_billing_normal, parent, false)
            BillingItemHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BillingBaseItemHolder, position: Int) {
        if (holder is BillingItemHolder) {
            showSkuView(holder, position, skuDetailMap!!)
        } else if (holder is BillingDiscountItemHolder) {
            showSkuDiscountView(holder, position, skuDetailMap!!)
        }
        // Each bind sets the background from isCheck. This lets a recycled view drop the
        // background it showed for an earlier row.
        if ((list!![position] as SkuInfo).isCheck) {
            holder.rlItemSku.setBackgroundResource(selectBgId)
        } else {
            holder.rlItemSku.setBackgroundResource(normalBgId)
        }
        holder.itemView.setOnClickListener { v ->
            val position = holder.absoluteAdapterPosition
            if (position > -1) {
                currentSku = (list!![position] as SkuInfo).sku
                currentSkuInfo = list!![position] as SkuInfo
                holder.rlItemSku.setBackgroundResource(selectBgId)
                val size = list!!.size
                // Clears every flag except the clicked one, so exactly one SkuInfo stays checked.
                // notifyDataSetChanged then rebinds every row, which is how the old row gets its
                // normal background back.
                for (i in 0 until size) (list!![i] as SkuInfo).isCheck = i == position
                KLog.v(list!!.toString())
                notifyDataSetChanged()
            }
            // Hands the click to the analytics SDK's auto-tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 显示sku数据
     */
    private fun showSkuView(
        holder: BillingItemHolder,
        position: Int,
        skuDetailMap: HashMap<String, ProductDetails>
    ) {
        //获取到sku信息
        val productDetails = skuDetailMap[(list!![position] as SkuInfo).sku].toString()
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(productDetails)
        val skuDetailPrice: PricingPhases?
        // 这里用于显示我们自己配置的参数
        if (skuDetailBean != null && skuDetailBean.hasSubscriptionOffer()) {
            if (!TextUtils.isEmpty((list!![position] as SkuInfo).planId)) {
                skuDetailPrice = skuDetailBean.findSkuPriceByPlanid((list!![position] as SkuInfo).planId)
            } else {
                skuDetailPrice = skuDetailBean.findSkuPriceByPlanid(BillingHelper.getTestOfferId(isATest))
            }
        } else if (skuDetailBean != null) {
            skuDetailPrice = skuDetailBean.skuPrice
        } else {
            skuDetailPrice = null
        }
        if (skuDetailPrice == null) {
            return
        }
        //获取产品优惠信息
        val price = NumberUtils.toFloat(skuDetailPrice.priceAmountMicros / 1000000.0f)
        val format2 = NumberFormat.getInstance(Locale.US)
        format2.maximumFractionDigits = 2
        // The currency symbol depends on the device's default locale, so the same code can show
        // "$" or "US$".
        val currency = Currency.getInstance(skuDetailPrice.priceCurrencyCode)
        val priceNum = format2.format(price)
        val result = currency.symbol + " " + priceNum
        KLog.d("success: --priceNum--$result")
        // averageNum above 0 switches to a per-unit price built by getAveragePrice from the
        // micros. A value above 1 also shows the total with a label, while exactly 1 hides the
        // total line.
        if ((list!![position] as SkuInfo).averageNum > 0) {
            //价格类型
            val averagePrice = getAveragePrice(
                skuDetailPrice.priceAmountMicros,
                (list!![position] as SkuInfo).averageNum
            )
            if ((list!![position] as SkuInfo).averageNum > 1) {
                holder.originPrice.text = context.getString(R.string.label_total) + result
            } else {
                holder.originPrice.visibility = View.GONE
            }
            val result_perMonth =
                currency.symbol + " " + averagePrice + "/" + (list!![position] as SkuInfo).averageUnit
            setPriceTextView(
                holder.price,
                result_perMonth,
                (list!![position] as SkuInfo).averageUnit
            )
        } else {
            holder.price.text = result
            holder.originPrice.visibility = View.GONE
        }

        //是否显示fire图标
        if ((list!![position] as SkuInfo).hasFire) {
            holder.ivFire.visibility = android.view.View.VISIBLE
        } else {
            holder.ivFire.visibility = android.view.View.GONE
        }

        //设置是否有折扣外显
        if (!TextUtils.isEmpty((list!![position] as SkuInfo).tag)) {
            holder.layoutPriceOff.visibility = android.view.View.VISIBLE
            holder.priceOff.text = (list!![position] as SkuInfo).tag
        } else {
            if ((list!![position] as SkuInfo).sku_off > 0) {
                holder.priceOff.text =
                    (100 * 0.5).toInt().toString() + "% " + UIUtils.getString(
                        R.string.label_off
                    )
                holder.layoutPriceOff.visibility = android.view.View.VISIBLE
            } else {
                holder.layoutPriceOff.visibility = android.view.View.GONE
            }
        }
        // When hasPremium is set, the badge is always hidden for this one sku, even if the lines
        // above turned it on.
        if (hasPremium && (list!![position] as SkuInfo).sku == "wa_wb_mt_whatsapp_annual_subscription") {
            holder.layoutPriceOff.visibility = android.view.View.GONE
        }
        //动态显示产品时长（月、季还是年）
        if (!TextUtils.isEmpty((list!![position] as SkuInfo).paymentCycle)) {
            holder.priceLabel.text = (list!![position] as SkuInfo).paymentCycle
        } else {
            holder.priceLabel.text = context.getString(R.string.yearly)
        }
    }

    /**
     * 显示带折扣的sku数据
     */
    private fun showSkuDiscountView(
        holder: BillingDiscountItemHolder,
        position: Int, skuDetailMap: HashMap<String, ProductDetails>
    ) {
        //获取到sku信息
        val productDetails = skuDetailMap[(list!![position] as SkuInfo).sku].toString()
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(productDetails)
        val offerId = (list!![position] as SkuInfo).offerId
        val skuDetailPrice: PricingPhases?
        // 这里用于显示我们自己配置的参数
        if (skuDetailBean != null && skuDetailBean.hasSubscriptionOffer() && !TextUtils.isEmpty(offerId)) {
            if (!TextUtils.isEmpty((list!![position] as SkuInfo).planId)) {
                skuDetailPrice = skuDetailBean.findSkuPriceByPlanidAndOffer(
                    (list!![position] as SkuInfo).planId,
                    offerId
                )
            } else {
                skuDetailPrice = skuDetailBean.findSkuPrice(offerId)
            }
        } else if (skuDetailBean != null) {
            skuDetailPrice = skuDetailBean.skuPrice
        } else {
            skuDetailPrice = null
        }
        if (null == skuDetailPrice) {
            return
        }
        //获取产品优惠信息
        val price1 = NumberUtils.toFloat(skuDetailPrice.priceAmountMicros / 1000000.0f)
        val format2 = NumberFormat.getInstance(Locale.US)
        val currency = Currency.getInstance(skuDetailPrice.priceCurrencyCode)
        KLog.i("Event_ManagerWA", "averagePrice " + skuDetailPrice.priceAmountMicros + " " + price1)
        format2.maximumFractionDigits = 2
        val discount = skuDetailPrice.priceAmountMicros - skuDetailPrice.priceAmountMicros
        val priceResult: Float =
            if (discount < 1) price1 / (1 - SaveUtils.hadReceiveCouponPercent() / 100.0f) - price1 else discount / 1000000.0f
        val priceNum = format2.format(priceResult)
        val result = currency.symbol + " " + priceNum
        // The saved amount goes into the discount line. The price line below shows either the
        // per-unit average or the full price.
        holder.discountPrice.text = context.getString(R.string.mt_discount_price) + result
        if ((list!![position] as SkuInfo).averageNum > 0) {
            //价格类型
            val averagePrice = getAveragePrice(
                skuDetailPrice.priceAmountMicros,
                (list!![position] as SkuInfo).averageNum
            )
            val result_perMonth =
                currency.symbol + " " + averagePrice + "/" + (list!![position] as SkuInfo).averageUnit
            setPriceTextView(
                holder.price,
                result_perMonth,
                (list!![position] as SkuInfo).averageUnit
            )
        } else {
            holder.price.text = currency.symbol + " " + format2.format(price1)
        }

        //设置是否有折扣外显
        if (!TextUtils.isEmpty((list!![position] as SkuInfo).tag)) {
            holder.priceOff.visibility = android.view.View.VISIBLE
            holder.priceOff.text = (list!![position] as SkuInfo).tag
        } else {
            holder.priceOff.visibility = android.view.View.GONE
        }
        //动态显示产品时长（月、季还是年）
        if (!TextUtils.isEmpty((list!![position] as SkuInfo).paymentCycle)) {
            holder.priceLabel.text = (list!![position] as SkuInfo).paymentCycle
        } else {
            holder.priceLabel.text = context.getString(R.string.yearly)
        }
    }

    /**
     * The same parse and offer test as the bind methods decide the layout. A missing bean, no
     * subscription offer or an empty offerId gives 0, otherwise 1.
     */
    override fun getItemViewType(position: Int): Int {
        //获取到sku信息
        val productDetails = skuDetailMap!![(list!![position] as SkuInfo).sku].toString()
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(productDetails)
        return if (skuDetailBean == null || !skuDetailBean.hasSubscriptionOffer() || TextUtils.isEmpty(
                (list!![position] as SkuInfo).offerId
            )
        ) {
            0
        } else {
            1
        }
    }

    /**
     * The count comes straight from list, so list must be set before the RecyclerView queries the
     * adapter.
     */
    override fun getItemCount(): Int {
        return list!!.size
    }

    /**
     * Holds the views of the normal layout. The findViewById lookups run once per holder, so a
     * bind only sets text and visibility.
     */
    class BillingItemHolder(view: View) : BillingBaseItemHolder(view) {
        val price: TextView = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val originPrice: TextView = view.findViewById<TextView>(R.id.tv_origin_price_PhoneTrans)
        val priceOff: TextView = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val layoutPriceOff: LinearLayout = view.findViewById<LinearLayout>(R.id.llPercentPhoneTrans)
        val ivFire: ImageView = view.findViewById<ImageView>(R.id.ivFire)
        val rlItemContent: RelativeLayout = view.findViewById<RelativeLayout>(R.id.rlItemContent)
        val priceLabel: TextView = view.findViewById<TextView>(R.id.tvPricePtLabel)
    }

    /**
     * The discount layout has no fire icon or total-price view. This holder exposes the discount
     * line and reuses the price, badge and label ids.
     */
    class BillingDiscountItemHolder(view: View) : BillingBaseItemHolder(view) {
        val price: TextView = view.findViewById<TextView>(R.id.tv_price_PhoneTrans)
        val discountPrice: TextView = view.findViewById<TextView>(R.id.tv_discount_price1)
        val priceOff: TextView = view.findViewById<TextView>(R.id.tvPercentPhoneTrans)
        val priceLabel: TextView = view.findViewById<TextView>(R.id.tvPricePtLabel)
    }
}
