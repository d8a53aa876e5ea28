/*
 * Shows subscription plans as selectable rows in a RecyclerView and turns each plan's price data
 * into the displayed price strings. setData takes the plan list plus two price lookups, Play
 * Billing ProductDetails keyed by sku and SkuInfoBean keyed by tmsSkuId, carries any earlier
 * selection over, and redraws. onBindViewHolder calls bindSku, which picks the price source from
 * tmsSkuId, works out yearly, monthly or weekly figures, coupon savings and a doubled
 * struck-through price, then styles the row as checked or unchecked. A click moves the single
 * isCheck flag, runs the callback given to setData and redraws, and the select properties read
 * that flag back.
 */
package com.cydalin.wutsapper.billing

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
import com.cydalin.wutsapper.billing.bean.PricingPhases
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import cydalin.billing.R
import cydalin.billing.databinding.ItemBillingBlack5Binding
import cydalin.common.utils.GradientDrawableUtil
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2

/**
 * Keeps one checked item at a time through the isCheck flag on each EventBean.SkuInfo;
 * promotionStyle supplies the off50 switch and row backgrounds, and isAbTest switches bindSku to
 * the alternate price layout.
 */
class BillingItemBlack5Adapter(
    val context: Context,
    private val promotionStyle: PromotionStyleV2,
    private val isAbTest: Boolean = false
) :
    RecyclerView.Adapter<BillingItemBlack5Adapter.BillingItemHolder>() {
    /**
     * Rows in display order; the items are the caller's objects, and bindSku may write tag and
     * yearOff back into them.
     */
    private val skuInfoList = ArrayList<EventBean.SkuInfo>()
    /**
     * Play Billing details keyed by sku, read only for items whose tmsSkuId is -1.
     */
    private val skuDetailMap = HashMap<String, ProductDetails>()
    /**
     * Server price beans keyed by tmsSkuId, read only for items whose tmsSkuId is not -1.
     */
    private val tmsSkuDetailMap = HashMap<Long, SkuInfoBean>()
    /**
     * Coupon percent from SaveUtils, refreshed on each setData; any value above -1 counts as a
     * coupon and enables the offer lookup and the savings line in bindSku.
     */
    private var percent = -1

    /**
     * When true, the checked row shows a struck-through price at twice the real price, unless a
     * coupon offer applies.
     */
    private val has0ff50: Boolean
        get() = promotionStyle.off50

    /**
     * Loaded in setData from the app drawable, then replaced by the FirebaseConfig icon when the
     * promotion style is on.
     */
    private var subInfoIcon: Drawable? = null

    /**
     * Built in setData from promotionStyle.product.normal and promotionStyle.product.selected.
     */
    private var normalBgId: Drawable? = null
    private var selectBgId: Drawable? = null

    /**
     * Callback from setData, run after a click changes the checked row and before the redraw.
     */
    private var call: (() -> Unit)? = null
    /**
     * Yearly saving in whole currency units against twelve monthly payments; set only while it is
     * 0, by the first non-month row bound in the isAbTest layout, then reused for every row.
     */
    private var diff = 0
    /**
     * Saving as a whole percent, computed together with diff and used only for the tag text.
     */
    private var diffPercent = 0

    /**
     * Empties only the rows, not the price maps, and does not redraw; a following setData then
     * finds no earlier selection and checks the first item.
     */
    fun clear() {
        skuInfoList.clear()
    }

    /**
     * Replaces rows and price maps, rebuilds the drawables and coupon percent, then redraws
     * everything; the incoming items' isCheck flags are overwritten here.
     */
    fun setData(
        skuInfoList: List<EventBean.SkuInfo>,
        skuMap: HashMap<String, ProductDetails>? = null,
        tmsSkuMap: HashMap<Long, SkuInfoBean>? = null,
        call: (() -> Unit)? = null
    ) {
        this.call = call
        // Default selection is the first incoming item.
        if (skuInfoList.size > 0) {
            skuInfoList[0].isCheck = true
            // When the previous list had a checked item, every new item is rechecked to match it
            // by sku and planId, so if no new item matches, none stays checked.
            if (this.skuInfoList.size > 0) {
                val first = this.skuInfoList.find { it.isCheck }
                if (first != null) {
                    skuInfoList.forEach {
                        it.isCheck = it.sku == first.sku && it.planId == first.planId
                    }
                }
            }
        }
        // Copies references into the adapter's own list, so later changes to the caller's list do
        // not add or remove rows, though the items themselves are shared.
        this.skuInfoList.clear()
        this.skuInfoList.addAll(skuInfoList)
        // Maps are cleared even when null is passed, so a call without skuMap drops all Play
        // details.
        this.skuDetailMap.clear()
        skuMap?.let { this.skuDetailMap.putAll(it) }
        this.tmsSkuDetailMap.clear()
        tmsSkuMap?.let { this.tmsSkuDetailMap.putAll(it) }

        selectBgId = GradientDrawableUtil.createDrawable(promotionStyle.product.selected)
        normalBgId = GradientDrawableUtil.createDrawable(promotionStyle.product.normal)

        subInfoIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.sub_info_icon, context.theme)

        if (FirebaseConfig.showPromotionStyle) {
            FirebaseConfig.getInfoDrawable()?.let { subInfoIcon = it }
        }
        // Read on every setData, so rows reflect the coupon value saved at that moment.
        percent = SaveUtils.hadReceiveCouponPercent()
        // Full redraw, since the checked row may have moved.
        notifyDataSetChanged()
    }

    /**
     * Single layout, so its resource id serves as the only view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_billing_black5
    }

    override fun getItemCount(): Int {
        return skuInfoList.size
    }

    /**
     * First checked item, or null when none is checked, as with an empty list or an unmatched
     * carried-over selection.
     */
    @get:JvmName("selectSkuInfoValue")
    val selectSkuInfo: EventBean.SkuInfo?
        get() = skuInfoList.find { it.isCheck }

    fun getSelectSkuInfo() = selectSkuInfo

    /**
     * Null when nothing is checked or the sku has no Play details.
     */
    val selectProductDetails: ProductDetails?
        get() = skuDetailMap[selectSkuInfo?.sku]

    @get:JvmName("selectTmsProductDetailsValue")
    val selectTmsProductDetails: SkuInfoBean?
        get() = tmsSkuDetailMap[selectSkuInfo?.tmsSkuId]

    fun getSelectTmsProductDetails() = selectTmsProductDetails

    /**
     * Server id as text when tmsSkuId is set, otherwise the Play sku; empty string when nothing is
     * checked.
     */
    val productId: String
        get() = selectSkuInfo?.let {
            if (it.tmsSkuId != -1L) it.tmsSkuId.toString() else it.sku
        } ?: ""

    /**
     * planId of the checked item, or an empty string when nothing is checked.
     */
    val basePlanId: String
        get() = selectSkuInfo?.planId ?: ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingItemHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val viewDataBinding = ItemBillingBlack5Binding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BillingItemHolder(viewDataBinding)
    }

    override fun onBindViewHolder(holder: BillingItemHolder, position: Int) {
        bindSku(holder, position)

        // The listener is replaced on every bind and uses the position captured at that bind.
        holder.itemView.setOnClickListener {
            val selectSkuInfo = selectSkuInfo
            // With nothing checked, a click only records tracking and leaves every flag as it is.
            if (selectSkuInfo == null) {
                ClickTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            // Clicking the row that is already checked only records the click; server rows compare
            // by tmsSkuId, Play rows by sku and planId.
            if (selectSkuInfo.tmsSkuId != -1L) {
                if (selectSkuInfo.tmsSkuId == skuInfoList[position].tmsSkuId) {
                    ClickTracker.trackViewOnClick(it)
                    return@setOnClickListener
                }
            } else {
                if (selectSkuInfo.sku != null && selectSkuInfo.sku == skuInfoList[position].sku && selectSkuInfo.planId == skuInfoList[position].planId) {
                    ClickTracker.trackViewOnClick(it)
                    return@setOnClickListener
                }
            }
            // After this loop exactly one row, the clicked position, is checked.
            for (i in 0 until skuInfoList.size) {
                skuInfoList[i].isCheck = i == position
            }
            // Runs after the flags change, so selectSkuInfo and productId already return the
            // clicked item.
            call?.invoke()
            notifyDataSetChanged()
            // Tracking runs on every path, so each click is recorded once.
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Fills one row: price strings come from one source chosen by tmsSkuId, then text, visibility
     * and colors are set for the checked or unchecked state; views are set on every bind because
     * holders are recycled.
     */
    private fun bindSku(holder: BillingItemHolder, position: Int) {
        val skuInfo = skuInfoList[position]
        // tmsSkuId of -1 marks a Play item and any other value the server bean, so at most one of
        // these two lookups is non-null.
        val skuDetails = if (skuInfo.tmsSkuId == -1L) skuDetailMap[skuInfo.sku] else null
        val skuInfoBean = if (skuInfo.tmsSkuId != -1L) tmsSkuDetailMap[skuInfo.tmsSkuId] else null
        val productId = if (skuInfo.tmsSkuId != -1L) skuInfo.tmsSkuId.toString() else skuInfo.sku

        // off50Price becomes the main figure, price the small per-period figure and
        // off50OriginPrice the struck-through text; originalPrice and offPrice hold labelled
        // forms, and discountPrice the coupon saving.
        var currency: String? = null
        var originalPrice: String? = null
        var discountPrice = ""
        var price: String? = null
        var off50Price: String? = null
        var offPrice: String? = null
        var off50OriginPrice: String? = null
        var octopusDiscount = false
        // Server prices are treated as yearly: the main figure is the price and the small figure
        // is the price over 12.
        if (skuInfoBean != null) {
            val skuPriceDouble = skuInfoBean.price
            // Locale.US keeps a dot as decimal separator so formatCurrency can swap it; at most
            // two decimals and none forced, so 60.0 prints as 60.
            val numberFormat = NumberFormat.getInstance(Locale.US)
            numberFormat.maximumFractionDigits = 2
            // Symbol text depends on the default locale, for example USD gives $ under a US
            // locale.
            currency = Currency.getInstance(skuInfoBean.currency).symbol
            off50Price = numberFormat.format(skuPriceDouble)
            originalPrice = "${formatCurrency(off50Price, currency)}/${context.getString(R.string.sub_yr)}"
            off50OriginPrice = "${
                formatCurrency(
                    numberFormat.format(skuPriceDouble * 2),
                    currency
                )
            }/${context.getString(R.string.sub_yr)}"
            // Set after the yearly strings so only the monthly figure is cut down: 59.99 / 12 =
            // 4.9991 prints 4.99 instead of the default half-even result 5.
            numberFormat.roundingMode = RoundingMode.DOWN
            price = numberFormat.format(skuPriceDouble / 12)
            offPrice = "${formatMothPrice(price, currency)}/${context.getString(R.string.sub_mo)}"
            holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_yr)}"
            holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"
        }

        if (skuDetails != null) {
            // Re-parses the ProductDetails string form into SkuDetailBean to reach its pricing
            // phases.
            val newProductDetail = SkuDetailBean.jsonToSkuDetail(skuDetails.toString())

            // 价格监控是否命中，控制及实际抵扣金额,且有优惠码，才去找 特殊的OfferId, 否则是普通价格
            val needPricingCall = percent > -1
                    && newProductDetail != null
                    && newProductDetail.hasSubscriptionOffer()
                    && !skuInfo.offerId.isNullOrEmpty()
                    && !skuInfo.planId.isNullOrEmpty()

            // 拿到基础套餐的skuPrice
            val single: PricingPhases? = when {
                // Subscriptions pick a phase by planId, and also by offerId when the coupon
                // condition holds; other products use skuPrice directly.
                newProductDetail != null && newProductDetail.hasSubscriptionOffer() -> {
                    if (needPricingCall) {
                        newProductDetail.findSkuPriceByPlanidAndOffer(skuInfo.planId, skuInfo.offerId)
                    } else {
                        newProductDetail.findSkuPriceByPlanid(skuInfo.planId)
                    }
                }
                newProductDetail != null -> {
                    newProductDetail.skuPrice
                }
                else -> {
                    null
                }
            }

            // 优惠码命中，展示优惠码提示
            if (needPricingCall) {
                // The coupon savings line shows only when the offer lookup was used.
                holder.binding.discountPrice.visibility = View.VISIBLE
            } else {
                holder.binding.discountPrice.visibility = View.GONE
            }

            // Micros to units: 59990000 / 1000000 = 59.99.
            val oPrice = NumberUtils.toFloat(single!!.priceAmountMicros / 1000000f)
            octopusDiscount = needPricingCall
            currency = Currency.getInstance(single.priceCurrencyCode).symbol
            // This format forces two decimals, so 60 prints as 60.00, unlike the server path.
            val numberFormat = NumberFormat.getInstance(Locale.US)
            numberFormat.maximumFractionDigits = 2
            numberFormat.minimumFractionDigits = 2
            off50Price = numberFormat.format(oPrice)

            // isAbTest layout: widens autoWeight to weight 1, and for month plans shows the yearly
            // total as main figure with the monthly price as the small one.
            if (isAbTest) {
                (holder.binding.autoWeight.layoutParams as LinearLayout.LayoutParams)
                    .also { it.weight = 1f }
                    .also { holder.binding.autoWeight.layoutParams = it }
                    .also { holder.binding.autoWeight.requestLayout() }

                // Month plans are detected by the text month in planId. For 9.99 a month,
                // yearPrice 119.88 becomes the main figure, 9.99 the small one and 19.98 the
                // struck-through monthly price.
                if (skuInfo.planId.contains("month")) {
                    val yearPrice = numberFormat.format(12 * oPrice)
                    originalPrice = "${formatCurrency(yearPrice, currency)}/${
                        context.getString(
                            R.string.sub_yr
                        )
                    }"
                    off50OriginPrice = "${formatCurrency(numberFormat.format(2f * oPrice), currency)}/${
                        context.getString(
                            R.string.sub_mo
                        )
                    }"
                    numberFormat.roundingMode = RoundingMode.DOWN
                    if (octopusDiscount) {
                        // Coupon saving rebuilds the pre-coupon price from the percent: 40 at 20
                        // percent gives 40 / 0.8 - 40 = 10.
                        discountPrice = numberFormat.format(oPrice / (1 - percent / 100f) - oPrice)
                    }
                    offPrice = "${formatMothPrice(off50Price, currency)}/${context.getString(R.string.sub_mo)}"
                    holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_yr)}"
                    holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"

                    // Uses diff as it stands; only a non-month row sets it in this layout, so it
                    // stays 0 until such a row has been bound.
                    skuInfo.yearOff = "${formatCurrency(diff.toString(), currency)}"
                    // the monthly price is shown as the main price, the yearly one as the origin price
                    price = off50Price
                    // The swap comes after the strings above are built, so they still use the
                    // monthly figure.
                    off50Price = yearPrice
                } else {
                    // Computed once per adapter from twelve region-month payments against this
                    // yearly price: for 9.99 monthly and 59.99 yearly, 119.88 - 59.99 truncates to
                    // diff 59, and 100 - 5999 / 119.88 = 49.96 truncates to 49 percent.
                    if (diff == 0) {
                        val monthPrice = NumberUtils.toFloat(
                            (if (needPricingCall) {
                                newProductDetail!!.findSkuPriceByPlanidAndOffer("region-month", skuInfo.offerId)
                            } else {
                                newProductDetail!!.findSkuPriceByPlanid("region-month")
                            })!!.priceAmountMicros / 1000000f
                        ) * 12f
                        diff = (monthPrice - oPrice).toInt()
                        diffPercent = (100 - oPrice * 100 / monthPrice).toInt()

                        // The save tag is written only on this first computation and only into
                        // this item; the tag branch below shows it for the listed product ids.
                        skuInfo.tag = context.getString(R.string.sub_save_tag, "${diffPercent}%")
                    }
                    // Every yearly row gets the same diff, whichever yearly row computed it.
                    skuInfo.yearOff = "${formatCurrency(diff.toString(), currency)}"

                    originalPrice = "${formatCurrency(off50Price, currency)}/${context.getString(R.string.sub_yr)}"
                    off50OriginPrice = "${
                        formatCurrency(
                            numberFormat.format(2f * oPrice),
                            currency
                        )
                    }/${context.getString(R.string.sub_yr)}"
                    numberFormat.roundingMode = RoundingMode.DOWN
                    if (octopusDiscount) {
                        discountPrice = numberFormat.format(oPrice / (1 - percent / 100f) - oPrice)
                    }
                    // Per-month figure of the yearly price, cut down: 59.99 / 12 shows 4.99.
                    price = numberFormat.format(oPrice / 12)
                    offPrice = "${formatMothPrice(price, currency)}/${context.getString(R.string.sub_mo)}"

                    holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_yr)}"
                    holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"
                }
                // Savings text is set only with a coupon; without one the view keeps old text but
                // was hidden above.
                if (octopusDiscount) holder.binding.discountPrice.text =
                    "${context.getString(R.string.mt_discount_price)} ${formatCurrency(discountPrice, currency)}"
            } else {
                // Standard layout: month plans show a per-week figure of a quarter of the price,
                // so 9.99 gives 2.4975, shown as 2.49 after rounding down.
                if (skuInfo.planId.contains("month")) {
                    originalPrice = "${formatCurrency(off50Price, currency)}/${context.getString(R.string.sub_mo)}"
                    off50OriginPrice = "${formatCurrency(numberFormat.format(2f * oPrice), currency)}/${context.getString(R.string.sub_mo)}"
                    numberFormat.roundingMode = RoundingMode.DOWN
                    if (octopusDiscount) {
                        discountPrice = numberFormat.format(oPrice / (1 - percent / 100f) - oPrice)
                    }
                    price = numberFormat.format(oPrice / 4)
                    offPrice = "${formatMothPrice(price, currency)}/${context.getString(R.string.sub_wk)}"
                    holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_mo)}"
                    holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_wk)}"
                } else {
                    // Every other plan is treated as yearly, with a per-month figure of a twelfth.
                    originalPrice = "${formatCurrency(off50Price, currency)}/${context.getString(R.string.sub_yr)}"
                    off50OriginPrice = "${formatCurrency(numberFormat.format(2f * oPrice), currency)}/${context.getString(R.string.sub_yr)}"
                    numberFormat.roundingMode = RoundingMode.DOWN
                    if (octopusDiscount) {
                        discountPrice = numberFormat.format(oPrice / (1 - percent / 100f) - oPrice)
                    }
                    price = numberFormat.format(oPrice / 12)
                    offPrice = "${formatMothPrice(price, currency)}/${context.getString(R.string.sub_mo)}"
                    holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_yr)}"
                    holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"
                }

                // Same savings text as the isAbTest branch, but with no space after the label.
                if (octopusDiscount)
                    holder.binding.discountPrice.text = context.getString(R.string.mt_discount_price) + formatCurrency(
                        discountPrice,
                        currency
                    )
            }
        }

        // Main figure; when neither a server bean nor Play details exist for the row, these views
        // receive null.
        holder.binding.originPrice.text = off50Price

        holder.binding.originPrice.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        // Views accessed with ?. are nullable in the generated binding, so these calls skip
        // layouts that lack them.
        holder.binding.symbol.text = currency
        holder.binding.symbolMonth?.text = currency
        holder.binding.price.text = price

        // The doubled price is always drawn struck through; whether it shows is decided in the
        // checked branch.
        holder.binding.offOriginPrice.paint.isStrikeThruText = true
        holder.binding.offOriginPrice.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_fcd8ff
            )
        )
        holder.binding.offOriginPrice.text = off50OriginPrice
        // The listed ids show trial_tip or the default title and, when non-empty, the item's tag;
        // every other product hides the tag.
        when (productId) {
            // wa wb
            "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
                "${skuInfo.trial_tip ?: context.getString(R.string.full_feature_title)}".let {
                    holder.binding.name.text = it
                }
                skuInfo.tag?.let {
                    if (it.isNotEmpty()) {
                        holder.binding.priceTag.text = it
                        holder.binding.priceTag.visibility = View.VISIBLE
                    } else {
                        holder.binding.priceTag.visibility = View.GONE
                    }
                } ?: run {
                    holder.binding.priceTag.visibility = View.GONE
                }
            }

            else -> {
                holder.binding.priceTag.visibility = View.GONE
                // Title checks run in order, so an id matching both, such as one containing mt_
                // and wa_, ends with the second title.
                if (productId == "100081565167" || productId.contains("mt_") || productId.contains("mobiletrans_")) {
                    holder.binding.name.text = context.getString(R.string.to_trans_phone)
                }

                if (productId == "20024017" || productId == "20024127" || productId == "24199001" || productId.contains(
                        "wa_"
                    ) || productId.contains("wb_") || productId.contains("whatsapp_")
                ) {
                    holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                }
            }
        }

        // Checked row gets the select background, an 11sp normal-weight small price and open
        // feature and device groups; unchecked rows get 20sp bold and closed groups.
        if (skuInfo.isCheck) {
            holder.binding.itemSku.setBackgroundResource(R.mipmap.icon_sku_select_bg)
            holder.binding.name.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.price.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            holder.binding.price.setTypeface(null, Typeface.NORMAL);

            holder.binding.symbolMonth?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            holder.binding.symbolMonth?.setTypeface(null, Typeface.NORMAL);
            holder.binding.paymentCycleMonth?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.NORMAL);

            holder.binding.symbol.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.paymentCycle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.availableOn.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
            holder.binding.originPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // Struck-through doubled price only when has0ff50 is on and no coupon offer applies.
            holder.binding.offOriginPrice.visibility = if (!octopusDiscount && has0ff50) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // In the isAbTest layout, month plans hide the main figure, symbol and cycle, leaving
            // only the monthly price.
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

            // Every feature and device view is reset to hidden before the product switch turns
            // some on, because a recycled holder may carry another product's state.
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
            // Listed ids show all feature rows and all device icons; other ids show the transfer
            // rows or the whatsWa and whatsWb rows by id pattern, and one id can match both.
            when (productId) {
                // wa wb
                "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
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
                    // Also sets the name again, matching the title chosen above.
                    if (productId == "100081565167" || productId.contains("mt_") || productId.contains("mobiletrans_")) {
                        holder.binding.name.text = context.getString(R.string.to_trans_phone)
                        holder.binding.phoneTransfer.visibility = View.VISIBLE
                        holder.binding.icloudTransfer.visibility = View.VISIBLE
                        holder.binding.fileTransfer.visibility = View.VISIBLE
                    }

                    if (productId == "20024017" || productId == "24199001" || productId.contains(
                            "wa_"
                        ) || productId.contains("wb_") || productId.contains("whatsapp_")
                    ) {
                        // This id hides the struck-through price whenever a coupon percent is
                        // present, even when needPricingCall was false.
                        if (productId == "wa_add_whatsapp_18.99_subscription" && percent > -1) {
                            holder.binding.offOriginPrice.visibility = View.GONE
                        }
                        holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                        holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                        holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                    }
                }
            }
            holder.binding.discountPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
        } else {
            // Unchecked row: plain background, everything white and the small price shown large
            // and bold.
            holder.binding.itemSku.setBackgroundResource(R.mipmap.icon_sku_bg)
            holder.binding.name.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.price.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            holder.binding.price.setTypeface(null, Typeface.BOLD);

            holder.binding.symbolMonth?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            holder.binding.symbolMonth?.setTypeface(null, Typeface.BOLD);
            holder.binding.paymentCycleMonth?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.BOLD);

            holder.binding.symbol.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.paymentCycle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.originPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // Unchecked rows never show the struck-through price.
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
                // Outside isAbTest, the main figure, symbol and cycle show only on the checked
                // row.
                holder.binding.originPrice.visibility = View.GONE
                holder.binding.symbol.visibility = View.GONE
                holder.binding.paymentCycle.visibility = View.GONE
            }

            holder.binding.infoGroup.visibility = View.GONE
            holder.binding.deviceGroup.visibility = View.GONE
            holder.binding.discountPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fcd8ff
                )
            )
        }
        // Applied last, so the isAbTest layout hides both groups whatever the branches above set.
        if (isAbTest) {
            holder.binding.deviceGroup.visibility = View.GONE
        }
        if (isAbTest) {
            holder.binding.infoGroup.visibility = View.GONE
        }
    }

    /**
     * Spanish puts the symbol after and swaps dots and commas, so 4.99 and € give 4,99 €;
     * otherwise the result is € 4.99.
     */
    private fun formatCurrency(price: String?, currency: String?): String {
        return if (Util.isEsLanguage()) {
            val p = "$price $currency"
            p.map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$currency $price"
        }
    }

    /**
     * Produces the same text as formatCurrency for the same inputs.
     */
    private fun formatMothPrice(price: String?, currency: String?): String {
        return if (Util.isEsLanguage()) {
            val p = "$price $currency"
            p.map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$currency $price"
        }
    }

    /**
     * Keeps the binding so bindSku reaches every view without lookups.
     */
    class BillingItemHolder(val binding: ItemBillingBlack5Binding) :
        RecyclerView.ViewHolder(binding.root)
}
