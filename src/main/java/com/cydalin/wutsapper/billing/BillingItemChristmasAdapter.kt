/*
 * Builds the selectable list of subscription plan rows on a billing screen. Each row is priced
 * from one of two sources: a Play Billing ProductDetails entry, or a SkuInfoBean looked up by
 * tmsSkuId, depending on whether tmsSkuId is -1. setData replaces the rows and lookup maps, keeps
 * the earlier selection and triggers a full rebind. bindSku then fills each row's prices, labels
 * and feature icons, and a row click moves the single isCheck flag and invokes the stored
 * callback. The getSelect*, getProductId and getBasePlanId methods read whichever row carries
 * isCheck, so callers see the row the user last tapped. An A/B flag switches both the price layout
 * and the visibility of the feature groups.
 */
package com.cydalin.wutsapper.billing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuInfo
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import cydalin.billing.R
import cydalin.billing.databinding.ItemBillingChristmasBinding
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2

/**
 * isAbTest selects the alternate price layout and group visibility in bindSku; promotionStyle is
 * read only through hasOff50.
 */
class BillingItemChristmasAdapter(
    val context: Context,
    private val promotionStyle: PromotionStyleV2,
    private val isAbTest: Boolean = false
) : RecyclerView.Adapter<BillingItemChristmasAdapter.BillingItemHolder>() {
    /**
     * Rows in display order. Selection lives in each SkuInfo's isCheck flag, and the getters take
     * the first checked row, so one row is expected to carry it.
     */
    private val skuInfoList = mutableListOf<SkuInfo>()
    /**
     * Play product details keyed by sku, consulted only for rows whose tmsSkuId is -1.
     */
    private val skuDetailMap = hashMapOf<String, ProductDetails>()
    /**
     * Alternate price source keyed by tmsSkuId, used for every row whose tmsSkuId is not -1.
     */
    private val tmsSkuDetailMap = hashMapOf<Long, SkuInfoBean>()
    private var subInfoIcon: Drawable? = null
    /**
     * Callback from the latest setData, run after a click changes the selection and before the
     * list rebinds.
     */
    private var call: (() -> Unit)? = null
    /**
     * Coupon percent refreshed in setData; offer prices and the discount line need a value above
     * -1.
     */
    private var percent = -1
    private fun hasOff50(): Boolean {
        return promotionStyle.off50
    }

    /**
     * Empties only the rows and leaves the maps and callback in place. setData carries a selection
     * over only from a non-empty list, so clearing first makes the next setData select the first
     * row. No notify is sent; the view refreshes on the next setData.
     */
    fun clear() {
        skuInfoList.clear()
    }


    /**
     * Replaces all rows and maps, then rebinds. The list is copied, but the SkuInfo objects are
     * shared with the caller and their isCheck flags are written here. Example: the old list had
     * A/yearly checked, and the new list [B, A/yearly] ends with only A/yearly checked. If the old
     * selection is absent from the new list, every row ends unchecked, overriding the default on
     * the first row.
     */
    fun setData(
        skuInfoList: List<SkuInfo>,
        skuMap: HashMap<String, ProductDetails>? = null,
        tmsSkuMap: HashMap<Long, SkuInfoBean>? = null,
        call: (() -> Unit)? = null
    ) {
        this.call = call
        if (skuInfoList.isNotEmpty()) {
            // Default selection when no earlier selection applies.
            skuInfoList[0].isCheck = true
            if (this.skuInfoList.size > 0) {
                // Keep the previously selected sku checked
                val checkSkuInfo = this.skuInfoList.firstOrNull { it.isCheck }
                if (checkSkuInfo != null) {
                    skuInfoList.forEach {
                        // A match needs both sku and planId, because one product can appear in
                        // several rows with different base plans.
                        it.isCheck = it.sku == checkSkuInfo.sku && it.planId == checkSkuInfo.planId
                    }
                }
            }
        }

        this.skuInfoList.clear()
        this.skuInfoList.addAll(skuInfoList)
        skuDetailMap.clear()
        skuMap?.let { skuDetailMap.putAll(it) }
        tmsSkuDetailMap.clear()
        tmsSkuMap?.let { tmsSkuDetailMap.putAll(it) }
        // Reloaded on every call. The FirebaseConfig drawable replaces the bundled icon only when
        // promotion style is on and the drawable is non-null.
        subInfoIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.sub_info_icon, context.theme)
        if (FirebaseConfig.showPromotionStyle) {
            val icon: Drawable? = FirebaseConfig.getInfoDrawable()
            if (icon != null) {
                subInfoIcon = icon
            }
        }
        percent = SaveUtils.hadReceiveCouponPercent()
        // A full rebind is needed because selection, prices and the coupon percent may all have
        // changed.
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same layout, so its layout id serves as the single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_billing_christmas
    }

    override fun getItemCount(): Int {
        return skuInfoList.size
    }

    /**
     * Annual saving and its percent. In A/B mode they are computed once, on the first bind of a
     * non-month row, and then shared by all rows, including the yearOff of month rows. Both stay 0
     * until computed.
     */
    private var diff = 0
    private var diffPercent = 0

    fun getSelectSkuInfo(): SkuInfo? {
        return skuInfoList.firstOrNull { it.isCheck }
    }

    /**
     * Returns null when nothing is selected or the selected sku has no entry in the Play map.
     */
    fun getSelectProductDetails(): ProductDetails? {
        return skuDetailMap[getSelectSkuInfo()?.sku]
    }

    fun getSelectTmsProductDetails(): SkuInfoBean? {
        return tmsSkuDetailMap[getSelectSkuInfo()?.tmsSkuId]
    }

    @get:JvmName("selectSkuInfoValue") val selectSkuInfo get() = getSelectSkuInfo()
    @get:JvmName("selectTmsProductDetailsValue") val selectTmsProductDetails get() = getSelectTmsProductDetails()

    /**
     * Identifier of the selected row: the sku for Play rows (tmsSkuId -1), otherwise tmsSkuId as
     * text, and empty when no row is checked. Example: tmsSkuId 123 gives "123".
     */
    fun getProductId(): String {
        return getSelectSkuInfo()?.let {
            when (it.tmsSkuId) {
                -1L -> it.sku
                else -> it.tmsSkuId.toString()
            }
        } ?: ""
    }

    fun getBasePlanId(): String {
        return getSelectSkuInfo()?.planId ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingItemHolder {
        val binding = ItemBillingChristmasBinding.inflate(LayoutInflater.from(context), parent, false)
        return BillingItemHolder(binding)
    }

    /**
     * The click handler captures position at bind time. setData and every selection change call
     * notifyDataSetChanged, which rebinds all rows and refreshes these positions.
     */
    override fun onBindViewHolder(holder: BillingItemHolder, position: Int) {
        bindSku(holder, position)
        holder.itemView.setOnClickListener { view ->
            if (getSelectSkuInfo() == null) {
                ClickTracker.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Tapping the row that is already selected only tracks the click. Rows with a tmsSkuId
            // compare by that id; Play rows compare by sku and planId together.
            if (getSelectSkuInfo()!!.tmsSkuId != -1L) {
                if (getSelectSkuInfo()!!.tmsSkuId == skuInfoList[position].tmsSkuId) {
                    ClickTracker.trackViewOnClick(view)
                    return@setOnClickListener
                }
            } else {
                if (getSelectSkuInfo()!!.sku != null && getSelectSkuInfo()!!.sku == skuInfoList[position].sku) {
                    if (getSelectSkuInfo()!!.planId == skuInfoList[position].planId) {
                        ClickTracker.trackViewOnClick(view)
                        return@setOnClickListener
                    }
                }
            }
            // Exactly one row ends checked: the tapped one.
            for (i in 0..<skuInfoList.size) {
                skuInfoList[i].isCheck = i == position
            }
            // Runs before the rebind, and the callback already sees the new row through
            // getSelectSkuInfo.
            call?.invoke()
            notifyDataSetChanged()
            ClickTracker.trackViewOnClick(view)
        }
    }

    /**
     * Holds only the generated view binding; all row state is read from the adapter's list at bind
     * time.
     */
    class BillingItemHolder(val binding: ItemBillingChristmasBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("SetTextI18n")
    private fun bindSku(holder: BillingItemHolder, position: Int) {
        val skuInfo = skuInfoList[position]
        var skuDetails: ProductDetails? = null
        var skuDetailsTms: SkuInfoBean? = null
        /**
         * tmsSkuId -1 marks a Play row. The two lookups are exclusive, so at most one price block
         * below runs.
         */
        skuDetails = if (skuInfo.tmsSkuId == -1L) {
            skuDetailMap[skuInfo.sku]
        } else {
            null
        }
        skuDetailsTms = if (skuInfo.tmsSkuId != -1L) {
            tmsSkuDetailMap[skuInfo.tmsSkuId]
        } else {
            null
        }
        /**
         * The title and feature-icon choices below are matched against itemId.
         */
        val itemId = if (skuInfo.tmsSkuId != -1L) {
            skuInfo.tmsSkuId.toString()
        } else {
            skuInfo.sku
        }

        var offPrice: String? = null
        var originPrice: String? = null
        var rulePrice: String? = null
        var currencyTms: String? = null
        /**
         * In the alternate source, price is an annual amount. Example: 59.99 gives originPrice
         * "59.99" and struck offPrice "119.98" (twice the price). With rounding down, monthly
         * rulePrice is 59.99/12 = 4.999, shown as "4.99". No minimum fraction digits are set here,
         * so 60 formats as "60".
         */
        if (skuDetailsTms != null) {
            val subPrice = skuDetailsTms.price
            val format1 = NumberFormat.getInstance(Locale.US)
            format1.maximumFractionDigits = 2
            // The symbol, not the ISO code, is what the symbol views show.
            currencyTms = Currency.getInstance(skuDetailsTms!!.currency).symbol
            originPrice = format1.format(subPrice)
            var yearPriceStr = formatCurrency(originPrice, currencyTms)
            yearPriceStr += "/" + context.getString(R.string.sub_yr)
            offPrice = format1.format(subPrice * 2)
            offPrice = formatCurrency(offPrice, currencyTms)
            offPrice += "/" + context.getString(R.string.sub_yr)
            // Set after originPrice and offPrice are formatted, so only the per-month figure is
            // rounded down; the others use the formatter's default rounding.
            format1.roundingMode = RoundingMode.DOWN
            rulePrice = format1.format(subPrice / 12)
            var rulePriceStr = formatMothPrice(rulePrice, currencyTms)
            rulePriceStr += "/" + context.getString(R.string.sub_mo)
            holder.binding.paymentCycle.text = "/" + context.getString(R.string.sub_yr)
            holder.binding.paymentCycleMonth?.text = "/" + context.getString(R.string.sub_mo)
        }

        var hasOffer = false
        var discountPrice: String? = null
        /**
         * The ProductDetails text is parsed into SkuDetailBean to reach the plan and offer prices.
         */
        val skuDetailBean = skuDetails?.toString()?.let { SkuDetailBean.jsonToSkuDetail(it) }
        if (skuDetails != null) {
            var offerId: String? = skuInfo.offerId ?: ""
            val planId: String? = skuInfo.planId ?: ""
            // An offer price needs four things: a received coupon, a subscription offer on the
            // product, and a non-empty offerId and planId on the row.
            hasOffer = percent > -1 && skuDetailBean?.hasSubscriptionOffer() == true && !offerId.isNullOrEmpty() && !planId.isNullOrEmpty()

            // The price is chosen in three ways. With hasOffer it is the offer price for the plan
            // and offer. For other subscriptions it is the base plan price. For products without
            // subscription offers it is the single price.
            val skuPrice =
                if (skuDetailBean != null && skuDetailBean.hasSubscriptionOffer()) {
                    if (hasOffer) {
                        skuDetailBean.findSkuPriceByPlanidAndOffer(skuInfo.planId, skuInfo.offerId)
                    } else {
                        skuDetailBean.findSkuPriceByPlanid(skuInfo.planId)

                    }
                } else if (skuDetailBean != null) {
                    skuDetailBean.skuPrice
                } else {
                    null
                }
            if (hasOffer) {
                holder.binding.discountPrice.visibility = View.VISIBLE
            } else {
                holder.binding.discountPrice.visibility = View.GONE
            }
            // Converts micros to units: 59990000 becomes 59.99.
            val priceLong: Float = NumberUtils.toFloat(skuPrice!!.priceAmountMicros / 1000000f)
            val currency: String? = skuPrice.priceCurrencyCode
            currencyTms = Currency.getInstance(currency).symbol
            val format1 = NumberFormat.getInstance(Locale.US)
            format1.maximumFractionDigits = 2
            // Fixed at two fraction digits: 60 becomes "60.00".
            format1.minimumFractionDigits = 2
            originPrice = format1.format(priceLong)
            // A/B layout. Month plans show a yearly total plus a monthly rule price; annual plans
            // get a saving against the monthly plan.
            if (isAbTest) {
                (holder.binding.autoWeight.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 1.0f
                }.also {
                    holder.binding.autoWeight.layoutParams = it
                }
                holder.binding.autoWeight.requestLayout()
                // Example for 9.99 per month: yearPrice "119.88", offPrice "19.98" per month and
                // rulePrice "9.99". originPrice then holds the yearly figure.
                if (skuInfo.planId.contains("month")) {
                    val yearPrice = format1.format(priceLong * 12)
                    var yearPriceStr = formatCurrency(yearPrice, currencyTms)
                    yearPriceStr += "/" + context.getString(R.string.sub_yr)
                    offPrice = format1.format(priceLong * 2)
                    offPrice = formatCurrency(offPrice, currencyTms)
                    offPrice += "/" + context.getString(R.string.sub_mo)
                    format1.roundingMode = RoundingMode.DOWN
                    if (hasOffer) {
                        // Rebuilds the price before the coupon from the coupon share. Example:
                        // percent 20 and price 40.00 give 40/0.8 = 50, so the discount is "10.00".
                        val price = priceLong / (1 - percent / 100f)
                        discountPrice = format1.format(price * 1 - priceLong)
                    }
                    var rulePriceStr = formatMothPrice(originPrice, currencyTms)
                    rulePriceStr += "/" + context.getString(R.string.sub_mo)
                    holder.binding.paymentCycle.text = "/" + context.getString(R.string.sub_yr)
                    holder.binding.paymentCycleMonth?.text = "/" + context.getString(R.string.sub_mo)

                    // Uses the shared diff, whose value depends on whether an annual row was bound
                    // earlier.
                    skuInfo.yearOff = formatCurrency(diff.toString(), currencyTms)
                    rulePrice = originPrice
                    originPrice = yearPrice
                } else {
                    // Example: monthly 9.99 and annual 59.99 give price12 119.88 and diff
                    // (119.88-59.99).toInt() = 59. diffPercent is (100-50.04).toInt() = 49, so the
                    // tag reads 49%. The month price comes from a fixed plan id on the same
                    // product, using the row's offer when hasOffer.
                    if (diff == 0) {
                        // Saving of the annual plan compared to twelve monthly payments
                        val skuPrice2 =
                            if (hasOffer) {
                                skuDetailBean!!.findSkuPriceByPlanidAndOffer("region-month", skuInfo.offerId)
                            } else {
                                skuDetailBean!!.findSkuPriceByPlanid("region-month")
                            }
                        val price12 = NumberUtils.toFloat(skuPrice2.priceAmountMicros / 1000000f) * 12
                        diff = (price12 - priceLong).toInt()
                        diffPercent = (100f - 100f * priceLong / price12).toInt()
                        // The tag is stored on this SkuInfo, so later binds still show it although
                        // this block runs only once.
                        skuInfo.tag = context.getString(R.string.sub_save_tag, "$diffPercent%")
                    }
                    skuInfo.yearOff = formatCurrency(diff.toString(), currencyTms)
                    var yearPriceStr = formatCurrency(originPrice, currencyTms)
                    yearPriceStr += "/" + context.getString(R.string.sub_yr)
                    offPrice = format1.format(priceLong * 2)
                    offPrice = formatCurrency(offPrice, currencyTms)
                    offPrice += "/" + context.getString(R.string.sub_yr)
                    format1.roundingMode = RoundingMode.DOWN
                    if (hasOffer) {
                        val price = priceLong / (1 - percent / 100f)
                        discountPrice = format1.format(price - priceLong)
                    }
                    // Monthly price = annual price / 12
                    rulePrice = format1.format(priceLong / 12)
                    var rulePriceStr = formatMothPrice(rulePrice, currencyTms)
                    rulePriceStr += "/" + context.getString(R.string.sub_mo)
                    holder.binding.paymentCycle.text = "/" + context.getString(R.string.sub_yr)
                    holder.binding.paymentCycleMonth?.text = "/" + context.getString(R.string.sub_mo)
                }
                // The discount text is finished after either branch, so the rounded-down figure
                // gets the symbol and the language-dependent layout.
                if (hasOffer) {
                    discountPrice = formatCurrency(discountPrice!!, currencyTms)
                    holder.binding.discountPrice.text = context.getString(R.string.mt_discount_price) + " " + discountPrice
                }
            } else {
                // Standard layout. Month plans show the monthly price with a per-week rule price;
                // other plans show the yearly price with a per-month rule price.
                if (skuInfo.planId.contains("month")) {
                    var monthPriceStr = formatCurrency(originPrice, currencyTms)
                    monthPriceStr += "/" + context.getString(R.string.sub_mo)
                    offPrice = format1.format(priceLong * 2)
                    offPrice = formatCurrency(offPrice, currencyTms)
                    offPrice += "/" + context.getString(R.string.sub_mo)
                    format1.roundingMode = RoundingMode.DOWN
                    if (hasOffer) {
                        val price = priceLong / (1 - percent / 100f)
                        discountPrice = format1.format(price * 1 - priceLong)
                    }
                    // Weekly price = monthly price / 4
                    rulePrice = format1.format(priceLong / 4)
                    // With rounding down, 9.99/4 = 2.4975 shows as "2.49".
                    var rulePriceStr = formatMothPrice(rulePrice, currencyTms)
                    rulePriceStr += "/" + context.getString(R.string.sub_wk)
                    holder.binding.paymentCycle.text = "/" + context.getString(R.string.sub_mo)
                    holder.binding.paymentCycleMonth?.text = "/" + context.getString(R.string.sub_wk)
                } else {
                    var yearPriceStr = formatCurrency(originPrice, currencyTms)
                    yearPriceStr += "/" + context.getString(R.string.sub_yr)
                    offPrice = format1.format(priceLong * 2)
                    offPrice = formatCurrency(offPrice, currencyTms)
                    offPrice += "/" + context.getString(R.string.sub_yr)
                    format1.roundingMode = RoundingMode.DOWN
                    if (hasOffer) {
                        val price = priceLong / (1 - percent / 100f)
                        discountPrice = format1.format(price - priceLong)
                    }
                    // Monthly price = annual price / 12
                    rulePrice = format1.format(priceLong / 12)
                    var rulePriceStr = formatMothPrice(rulePrice, currencyTms)
                    rulePriceStr += "/" + context.getString(R.string.sub_mo)
                    holder.binding.paymentCycle.text = "/" + context.getString(R.string.sub_yr)
                    holder.binding.paymentCycleMonth?.text = "/" + context.getString(R.string.sub_mo)
                }
                if (hasOffer) {
                    discountPrice = formatCurrency(discountPrice!!, currencyTms)
                    holder.binding.discountPrice.text = context.getString(R.string.mt_discount_price) + discountPrice
                }
            }
        }


        /**
         * These views are written whichever source was used; values left null by a missing entry
         * clear them.
         */
        holder.binding.originPrice.text = originPrice
        holder.binding.originPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.binding.symbol.text = currencyTms
        holder.binding.symbolMonth?.text = currencyTms
        holder.binding.price.text = rulePrice
        /**
         * Strike-through is set on every bind because the paint flag belongs to the recycled view.
         */
        holder.binding.offOriginPrice.also {
            it.paint.isStrikeThruText = true
        }
        holder.binding.offOriginPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fcd8ff))
        holder.binding.offOriginPrice.text = offPrice


        /**
         * These fixed ids get the full-feature title, using trial_tip when present, and are the
         * only rows whose price tag can show; all other rows hide the tag.
         */
        when (itemId) {
            "wa_wb_mt_whatsapp_monthly_subscription", "wa_wb_mt_whatsapp_annual_subscription", "20024157" -> {
                holder.binding.name.text = skuInfo.trial_tip ?: context.getString(R.string.full_feature_title)
                if (skuInfo.tag != null && skuInfo.tag.length > 0) {
                    holder.binding.priceTag.text = skuInfo.tag
                    holder.binding.priceTag.visibility = View.VISIBLE
                } else {
                    holder.binding.priceTag.visibility = View.GONE
                }
            }

            else -> {
                holder.binding.priceTag.visibility = View.GONE
                var title = ""
                // Other rows pick a title by id pattern. An id that matches both checks ends with
                // the second title, since it is written last.
                if (itemId == "100081565167" || itemId.contains("mt_") || itemId.contains("mobiletrans_")) {
                    title = context.getString(R.string.to_trans_phone)
                    holder.binding.name.text = title
                }
                if (itemId == "20024017" || itemId == "20024127" || itemId == "24199001"|| itemId.contains("wa_") || itemId.contains("wb_") || itemId.contains("whatsapp_")) {
                    holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                }
            }
        }
        /**
         * Selected row: the rule price is small and regular, the feature and device groups are
         * visible, and the struck price shows only when no coupon offer applies and off50 is on.
         */
        if (skuInfo.isCheck) {
            holder.binding.itemSku.setBackgroundResource(R.drawable.shape_sku_selected)
            holder.binding.name.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.price.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.price.setTypeface(null, Typeface.NORMAL)
            holder.binding.symbolMonth?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.symbolMonth?.setTypeface(null, Typeface.NORMAL)
            holder.binding.paymentCycleMonth?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.NORMAL)
            holder.binding.symbol.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.paymentCycle.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.availableOn.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.originPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.offOriginPrice.visibility = if (!hasOffer && hasOff50()) View.VISIBLE else View.GONE
            // In A/B mode month rows hide the yearly figure whether selected or not; outside A/B
            // mode it shows only on the selected row.
            if (isAbTest) {
                if (skuInfo.planId.contains("month")) {
                    holder.binding.originPrice.visibility = View.GONE
                    holder.binding.symbol.visibility = View.GONE
                    holder.binding.paymentCycle.visibility = View.GONE
                } else {
                    holder.binding.originPrice.visibility = View.VISIBLE
                    holder.binding.symbol.visibility = View.VISIBLE
                    holder.binding.paymentCycle.visibility = View.VISIBLE
                }
            } else {
                holder.binding.originPrice.visibility = View.VISIBLE
                holder.binding.symbol.visibility = View.VISIBLE
                holder.binding.paymentCycle.visibility = View.VISIBLE
            }

            // All icons are hidden first, so a recycled row keeps none from its previous item.
            holder.binding.infoGroup.visibility = View.VISIBLE
            holder.binding.deviceGroup.visibility = View.VISIBLE
            holder.binding.phoneTransfer.visibility = View.GONE
            holder.binding.icloudTransfer.visibility = View.GONE
            holder.binding.fileTransfer.visibility = View.GONE
            holder.binding.whatsWaTransfer.visibility = View.GONE
            holder.binding.whatsWbTransfer.visibility = View.GONE
            holder.binding.availableOn.visibility = View.GONE
            holder.binding.deviceAndroid.visibility = View.GONE
            holder.binding.deviceIos.visibility = View.GONE
            holder.binding.deviceMac.visibility = View.GONE
            holder.binding.deviceWindows.visibility = View.GONE
            when (itemId) {
                "wa_wb_mt_whatsapp_monthly_subscription", "wa_wb_mt_whatsapp_annual_subscription", "20024157" -> {
                    holder.binding.availableOn.visibility = View.VISIBLE
                    holder.binding.phoneTransfer.visibility = View.VISIBLE
                    holder.binding.icloudTransfer.visibility = View.VISIBLE
                    holder.binding.fileTransfer.visibility = View.VISIBLE
                    holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                    holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                    holder.binding.deviceAndroid.visibility = View.VISIBLE
                    holder.binding.deviceIos.visibility = View.VISIBLE
                    holder.binding.deviceMac.visibility = View.VISIBLE
                    holder.binding.deviceWindows.visibility = View.VISIBLE
                }

                else -> {
                    if (itemId == "100081565167" || itemId.contains("mt_") || itemId.contains("mobiletrans_")) {
                        holder.binding.name.text = context.getString(R.string.to_trans_phone)
                        holder.binding.phoneTransfer.visibility = View.VISIBLE
                        holder.binding.icloudTransfer.visibility = View.VISIBLE
                        holder.binding.fileTransfer.visibility = View.VISIBLE
                    }
                    if (itemId == "20024017" || itemId == "24199001"|| itemId.contains("wa_") || itemId.contains("wb_") || itemId.contains("whatsapp_")) {
                        // For this id the struck price is hidden once a coupon has been received,
                        // overriding the visibility set above.
                        if (itemId == "wa_add_whatsapp_18.99_subscription" && percent > -1) {
                            holder.binding.offOriginPrice.visibility = View.GONE
                        }
                        holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                        holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                        holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                    }
                }
            }
            holder.binding.discountPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // Unselected row: the rule price is larger and bold, the groups are hidden and the
            // struck price is not shown.
            holder.binding.itemSku.setBackgroundResource(R.drawable.shape_sku_nomal)
            holder.binding.name.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.price.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            holder.binding.price.setTypeface(null, Typeface.BOLD)
            holder.binding.symbolMonth?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.symbolMonth?.setTypeface(null, Typeface.BOLD)
            holder.binding.paymentCycleMonth?.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.BOLD)
            holder.binding.symbol.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.paymentCycle.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.originPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.offOriginPrice.visibility = View.GONE
            if (isAbTest) {
                if (skuInfo.planId.contains("month")) {
                    holder.binding.originPrice.visibility = View.GONE
                    holder.binding.symbol.visibility = View.GONE
                    holder.binding.paymentCycle.visibility = View.GONE
                } else {
                    holder.binding.originPrice.visibility = View.VISIBLE
                    holder.binding.symbol.visibility = View.VISIBLE
                    holder.binding.paymentCycle.visibility = View.VISIBLE
                }
            } else {
                holder.binding.originPrice.visibility = View.GONE
                holder.binding.symbol.visibility = View.GONE
                holder.binding.paymentCycle.visibility = View.GONE
            }
            holder.binding.infoGroup.visibility = View.GONE
            holder.binding.deviceGroup.visibility = View.GONE

            holder.binding.discountPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        /**
         * Applied last, so A/B mode hides both groups regardless of selection.
         */
        if (isAbTest) {
            holder.binding.deviceGroup.visibility = View.GONE
            holder.binding.infoGroup.visibility = View.GONE
        }
    }

    /**
     * In Spanish the symbol goes after the number and dots and commas swap: "4.99" with "$"
     * gives "4,99 $". Other languages give "$ 4.99".
     */
    private fun formatCurrency(price: String, symbol: String): String {
        return if (Util.isEsLanguage()) {
            "$price $symbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$symbol $price"
        }
    }

    /**
     * Used for the rule prices; its output matches formatCurrency for the same input.
     */
    private fun formatMothPrice(price: String, symbol: String): String {
        return if (Util.isEsLanguage()) {
            "$price $symbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$symbol $price"
        }
    }
}
