/*
 * Shows purchasable subscription items as selectable cards and prices each one from either a Play
 * Billing ProductDetails entry or a SkuInfoBean in tmsSkuDetailMap. setData stores the item list
 * and both price maps, carries over the previous selection, loads the info icon and coupon
 * percent, then refreshes the list. bindSku turns one item and its price source into price, cycle,
 * discount, name and feature-row views. At most one item carries isCheck; a row tap moves that
 * flag, runs the caller's callback and rebinds every row, and the getSelect*, getProductId and
 * getBasePlanId methods read the checked item.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuInfo
import com.cydalin.wutsapper.billing.event.EventManager
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import cydalin.billing.R
import cydalin.billing.databinding.ItemBillingV2Binding
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util

/**
 * The context is used on every bind to inflate rows, resolve strings and drawables, and read the
 * monthly-display flag.
 */
open class BillingItemAdapterV3(val context: Context) : RecyclerView.Adapter<BillingItemAdapterV3.BillingItemHolder>() {
    /**
     * Rows hold the caller's own SkuInfo instances, so isCheck changes made here are visible to
     * whoever passed the list in.
     */
    private val skuInfoList = mutableListOf<SkuInfo>()
    private var diff: Int = 0
    private var diffPercent: Int = 0
    /**
     * Play Billing details keyed by SkuInfo.sku; bindSku consults this map only for items whose
     * tmsSkuId is -1L.
     */
    private var skuDetailMap: HashMap<String, ProductDetails> = hashMapOf()
    /**
     * SkuInfoBean prices keyed by SkuInfo.tmsSkuId; bindSku uses this map for every item whose
     * tmsSkuId is not -1L.
     */
    private var tmsSkuDetailMap: HashMap<Long, SkuInfoBean> = hashMapOf()

    /**
     * Read once when the adapter is built. For yearly items, true shows the price divided by 12
     * with a per-month label, and false shows the full yearly price with the per-month amount
     * moved into the origin-price line.
     */
    val showPriceAsMonthly = EventManager.getInstance(context).isMonthlyShow

    /**
     * Fixed card colours: white and COLOR_INFO for the selected card, COLOR_TEXT_PRIMARY for
     * unselected cards, and COLOR_TAG_EX for the tag decoration tint.
     */
    companion object {
        private val COLOR_WHITE = Color.parseColor("#FFFFFF")
        private val COLOR_TEXT_PRIMARY = Color.parseColor("#262942")
        private val COLOR_INFO = Color.parseColor("#D8EFFF")
        private val COLOR_DISCOUNT_TEXT = Color.parseColor("#0179F1")
        private val COLOR_TAG_EX = Color.parseColor("#C60B43")
    }

    class BillingItemHolder(val binding: ItemBillingV2Binding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every row returns the same layout id as its view type, so onCreateViewHolder can ignore
     * viewType.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.item_billing_v2


    override fun getItemCount(): Int {
        return skuInfoList.size
    }

    /**
     * Returns the first checked item, or null when the list is empty or setData left no item
     * checked.
     */
    fun getSelectSkuInfo(): SkuInfo? {
        return skuInfoList.firstOrNull { it.isCheck }
    }

    /**
     * Looks the selection up by sku alone, whatever its tmsSkuId; returns null when nothing is
     * selected or the map has no entry for it.
     */
    fun getSelectProductDetails(): ProductDetails? {
        return getSelectSkuInfo()?.let {
            skuDetailMap.get(it.sku)
        }
    }

    /**
     * Looks the selection up by tmsSkuId; returns null when nothing is selected or no SkuInfoBean
     * is stored under that id.
     */
    fun getSelectTmsProductDetails(): SkuInfoBean? {
        return getSelectSkuInfo()?.let {
            tmsSkuDetailMap.get(it.tmsSkuId)
        }
    }

    @get:JvmName("selectSkuInfoValue") val selectSkuInfo get() = getSelectSkuInfo()
    @get:JvmName("selectProductDetailsValue") val selectProductDetails get() = getSelectProductDetails()
    @get:JvmName("selectTmsProductDetailsValue") val selectTmsProductDetails get() = getSelectTmsProductDetails()

    /**
     * Callback from the latest setData; it is replaced on every call and invoked after a tap
     * changes the selection.
     */
    private var call: (() -> Unit)? = null
    private var has0ff50: Boolean = false
    /**
     * Replaces the list and both price maps, keeping the earlier selection when an item with the
     * same sku and planId is still present. A map passed as null leaves the stored map empty.
     */
    fun setData(skuInfoList: List<SkuInfo>, skuMap: HashMap<String, ProductDetails>? = null, tmsProductDetails: HashMap<Long, SkuInfoBean>? = null, call: (() -> Unit)? = null) {
        this.call = call
        // The first new item is checked by default, which is what a first load ends up with.
        if (skuInfoList.size > 0) {
            skuInfoList[0].isCheck = true
            if (this.skuInfoList.size > 0) {
                // When something was checked before, every new item is re-evaluated and only the
                // one matching the old sku and planId stays checked, overriding the default on
                // item 0. When none matches, no item is checked at all.
                val oldData = this.skuInfoList.firstOrNull { it.isCheck }
                oldData?.let {
                    skuInfoList.forEach {
                        it.isCheck = it.sku == oldData.sku && it.planId == oldData.planId
                    }
                }
            }
        }
        // The old list is cleared only after oldData was read from it, and the selection
        // carry-over depends on that order.
        this.skuInfoList.clear()
        this.skuInfoList.addAll(skuInfoList)
        skuDetailMap.clear()
        skuMap?.let {
            skuDetailMap.putAll(it)
        }
        tmsSkuDetailMap.clear()
        tmsProductDetails?.let {
            tmsSkuDetailMap.putAll(it)
        }
        // Reloaded on each setData with the current theme; bindSku places it on the six info icons
        // of the selected card.
        subInfoIcon = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.sub_info_icon,
            context.theme
        )
        // Read on every setData, so a change in the saved coupon percent only shows after the next
        // setData.
        percent = SaveUtils.hadReceiveCouponPercent()
        // Refreshes the whole list, because the items, the selection and the prices may all have
        // changed.
        notifyDataSetChanged()
    }

    /**
     * Empties only the list. It neither notifies the RecyclerView nor clears the price maps or the
     * callback.
     */
    fun clear() {
        skuInfoList.clear()
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingItemHolder {

        return BillingItemHolder(
            ItemBillingV2Binding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    /**
     * Shared drawable set by setData; it stays null until the first setData.
     */
    private var subInfoIcon: Drawable? = null

    /**
     * Coupon percent, where -1 means no coupon. A value above -1 is one of the conditions for
     * showDiscount, and it also hides offOriginPrice for one sku.
     */
    private var percent: Int = -1

    /**
     * Fills one card in three steps: compute price strings from the item's price source, write
     * them along with the name and tag, then apply selected or normal styling and feature rows.
     * Styles and visibilities are set in both branches because ViewHolders are reused for
     * different items.
     */
    private fun bindSku(holder: BillingItemHolder, position: Int) {
        val skuInfo = skuInfoList[position]
        // A tmsSkuId of -1L marks a Play item, so at most one of skuDetail and tmsSkuDetail is
        // non-null. Both are null when the relevant map lacks the key, which leaves every price
        // string null.
        val skuDetail = if (skuInfo.tmsSkuId == -1L) skuDetailMap[skuInfo.sku] else null
        val tmsSkuDetail =
            if (skuInfo.tmsSkuId != -1L) tmsSkuDetailMap[skuInfo.tmsSkuId] else null
        // Key for the name, tag and feature-row decisions below: the tms id as text, otherwise the
        // Play sku.
        val skuId = if (skuInfo.tmsSkuId != -1L) skuInfo.tmsSkuId.toString() else skuInfo.sku

        var productPrice: String? = null
        var currencyCode: String? = null
        var originPrice: String? = null
        var perPrice: String? = null
        var paymentCycle: String? = null
        var originPerPrice: String? = null
        // Tms pricing is treated as yearly. The struck original price is twice the price, and the
        // per-month figure is the price divided by 12.
        if (tmsSkuDetail != null) {
            val priceAmount = tmsSkuDetail.price
            // Locale.US forces '.' decimals, which formatCurrency may later swap to ','. Only the
            // maximum fraction digits is set here, so a whole price such as 60 prints as '60',
            // unlike the Play branch.
            val decimalFormat = NumberFormat.getInstance(Locale.US)
            decimalFormat.maximumFractionDigits = 2
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217, so the bean's currency must be a valid code.
            currencyCode = Currency.getInstance(tmsSkuDetail.currency).symbol
            productPrice = decimalFormat.format(priceAmount)
            // The doubled price becomes the struck-through original price; for example, 59.99
            // gives '119.98' before the symbol and year label are added.
            originPrice = decimalFormat.format(priceAmount * 2)
            originPrice = formatCurrency(originPrice, currencyCode) + "/${context.getString(R.string.sub_yr)}"
            // Rounding switches to DOWN only after the origin price is formatted, so per-period
            // amounts are truncated rather than rounded. For example, 59.99 / 12 = 4.999... shows
            // as '4.99' instead of '5'.
            decimalFormat.roundingMode = RoundingMode.DOWN
            if (showPriceAsMonthly) {
                perPrice = decimalFormat.format(priceAmount / 12)
                paymentCycle = "/${context.getString(R.string.sub_yr)}"
                holder.binding.paymentCycle.text = paymentCycle
                holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"
            } else {
                // Puts the full yearly price in the price view and moves the per-month figure into
                // originPerPrice, which later replaces the total line.
                paymentCycle = "/${context.getString(R.string.sub_yr)}"
                holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_yr)}"
                originPerPrice = decimalFormat.format(priceAmount / 12)
                originPerPrice = formatCurrency(originPerPrice, currencyCode) + "/${context.getString(R.string.sub_mo)}"
                holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_mo)}"
                perPrice = productPrice
            }
        }

        // Stays false for tms items, so they never get a discount label.
        var showDiscount = false
        if (skuDetail != null) {
            // Parses the ProductDetails through its toString text into a SkuDetailBean; a null
            // bean leads to a null pricingPhases.
            val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetail.toString())

            // A discount needs all of these: a received coupon (percent > -1), a parsed bean with
            // a subscription offer, and a non-empty offerId and planId on the item.
            showDiscount = if (this.percent > -1 && skuDetailBean != null && skuDetailBean.hasSubscriptionOffer() && !skuInfo.offerId.isNullOrEmpty() && !skuInfo.planId.isNullOrEmpty()) {
                true
            } else {
                false
            }

            // Chooses the price source: the offer price for planId and offerId when discounting,
            // otherwise the base-plan price for planId, or skuPrice when the product has no
            // subscription offer.
            val pricingPhases = if (skuDetailBean != null && skuDetailBean.hasSubscriptionOffer()) {
                if (showDiscount) {
                    skuDetailBean.findSkuPriceByPlanidAndOffer(skuInfo.planId, skuInfo.offerId)
                } else {
                    skuDetailBean.findSkuPriceByPlanid(skuInfo.planId)
                }
            } else {
                skuDetailBean?.skuPrice
            }

            if (showDiscount) {
                holder.binding.discountPrice.visibility = View.VISIBLE
            } else {
                holder.binding.discountPrice.visibility = View.GONE
            }
            // Precondition: a price was found. The !! throws NullPointerException when the bean or
            // the plan lookup produced null.
            pricingPhases!!.run {
                // Converts micros to units; for example, 9990000 becomes 9.99.
                val priceAmount = NumberUtils.toFloat(priceAmountMicros.toFloat() / 1000000.toFloat())
                currencyCode = Currency.getInstance(priceCurrencyCode).symbol
                val decimalFormat = NumberFormat.getInstance(Locale.US)
                decimalFormat.maximumFractionDigits = 2
                // At least two fraction digits here, so 60 prints as '60.00'.
                decimalFormat.minimumFractionDigits = 2
                productPrice = decimalFormat.format(priceAmount)
                // A planId containing 'month' marks a monthly plan. Its origin price and cycle are
                // per month, and the large figure is the price divided by 4 with a per-week label.
                if (skuInfo.planId.contains("month")) {
                    originPrice = decimalFormat.format(priceAmount * 2)
                    originPrice = formatCurrency(originPrice, currencyCode) + "/${context.getString(R.string.sub_mo)}"
                    decimalFormat.roundingMode = RoundingMode.DOWN
                    val discount = if (showDiscount) {
                        // Amount saved by the coupon, rebuilt from the price actually charged.
                        // With 9.99 and percent 20, 9.99 / 0.8 - 9.99 = 2.4975, which is truncated
                        // to '2.49'.
                        val diffValue = decimalFormat.format((priceAmount) / (1f - percent / 100f) - priceAmount)
                        diffValue
                    } else {
                        ""
                    }
                    paymentCycle = "/${context.getString(R.string.sub_mo)}"
                    // Weekly figure as a quarter of the monthly price, truncated; for example,
                    // 9.99 / 4 = 2.4975 shows as '2.49'.
                    perPrice = decimalFormat.format(priceAmount / 4)
                    holder.binding.paymentCycle.text = paymentCycle
                    holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_wk)}"
                    if (showDiscount) {
                        holder.binding.discountPrice.text = context.getString(R.string.mt_discount_price) + formatCurrency(discount, currencyCode)
                    }
                } else {
                    // Any other planId is treated as yearly, with the doubled price as the struck
                    // original; for example, 59.99 gives '119.98'.
                    val originValue = priceAmount * 2
                    originPrice = decimalFormat.format(originValue)
                    originPrice = formatCurrency(originPrice, currencyCode) + "/${context.getString(R.string.sub_yr)}"
                    decimalFormat.roundingMode = RoundingMode.DOWN
                    val discount = if (showDiscount) {
                        // Uses the same saving formula as the monthly case. For example, 59.99 at
                        // 20 percent gives 74.9875 - 59.99 = 14.9975, shown as '14.99'.
                        val diffValue = decimalFormat.format(priceAmount / (1 - percent / 100f) - priceAmount)
                        diffValue
                    } else {
                        ""
                    }
                    // Same monthly-or-yearly split as the tms branch, driven by
                    // showPriceAsMonthly.
                    if (showPriceAsMonthly) {
                        perPrice = decimalFormat.format(priceAmount / 12)
                        paymentCycle = "/${context.getString(R.string.sub_yr)}"
                        holder.binding.paymentCycle.text = paymentCycle
                        holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_mo)}"
                    } else {
                        paymentCycle = "/${context.getString(R.string.sub_yr)}"
                        holder.binding.paymentCycleMonth?.text = "/${context.getString(R.string.sub_yr)}"
                        originPerPrice = decimalFormat.format(priceAmount / 12)
                        originPerPrice = formatCurrency(originPerPrice, currencyCode) + "/${context.getString(R.string.sub_mo)}"
                        holder.binding.paymentCycle.text = "/${context.getString(R.string.sub_mo)}"
                        perPrice = productPrice
                    }
                    if (showDiscount) {
                        holder.binding.discountPrice.text = context.getString(R.string.mt_discount_price) + formatCurrency(discount, currencyCode)
                    }
                }
            }
        }
        // The elvis operator covers the whole concatenation, so a set originPerPrice is used on
        // its own. Otherwise the line reads the total label, the formatted full price and the
        // cycle.
        val originSubInfo = originPerPrice ?: context.getString(R.string.label_total) + " " + formatCurrency(productPrice
            ?: "", currencyCode) + (paymentCycle ?: "")
        holder.binding.originPrice.text = originSubInfo
        val infoColor = COLOR_INFO
        holder.binding.originPrice.setTextColor(infoColor)
        holder.binding.symbol.text = currencyCode
        holder.binding.symbolMonth?.text = currencyCode
        holder.binding.price.text = perPrice
        // The strike-through is applied on every bind; its text is the doubled origin price.
        holder.binding.offOriginPrice.paint.isStrikeThruText = true
        holder.binding.offOriginPrice.setTextColor(infoColor)
        holder.binding.offOriginPrice.text = originPrice
        var labelYearSub = ""
        // These three ids share the tag handling and the full-feature title, and trial_tip
        // replaces that title when it is present.
        when (skuId) {
            "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
                holder.binding.name.text = skuInfo.trial_tip ?: context.getString(R.string.full_feature_title)
                // A non-empty tag shows its text and the tinted decoration; otherwise both views
                // are hidden.
                if (skuInfo.tag != null && skuInfo.tag.length > 0) {
                    holder.binding.priceTagEx.drawable.setTint(COLOR_TAG_EX)
                    holder.binding.priceTag.setBackgroundResource(R.drawable.bg_sku_price_tag)
                    holder.binding.priceTag.setTextColor(COLOR_WHITE)
                    holder.binding.priceTag.text = skuInfo.tag
                    holder.binding.priceTag.visibility = View.VISIBLE
                    holder.binding.priceTagEx.visibility = View.VISIBLE
                } else {
                    holder.binding.priceTag.visibility = View.GONE
                    holder.binding.priceTagEx.visibility = View.GONE
                }
            }
            else -> {
                // Other ids never show a tag. The two checks below set the name by exact id or by
                // substring, and an id matching both, such as one containing 'mt_' and 'wa_', ends
                // up with the second title because that check runs last.
                holder.binding.priceTag.visibility = View.GONE
                holder.binding.priceTagEx.visibility = View.GONE
                when (skuId) {
                    "100081565167" -> holder.binding.name.text = context.getString(R.string.to_trans_phone)
                    else -> {
                        if (skuId.contains("mt_") || skuId.contains("mobiletrans_")) {
                            holder.binding.name.text = context.getString(R.string.to_trans_phone)
                        }
                    }
                }
                when (skuId) {
                    "20024017", "20024127", "24199001" -> holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                    else -> {
                        if (skuId.contains("wa_") || skuId.contains("wb_") || skuId.contains("whatsapp_")) {
                            holder.binding.name.text = context.getString(R.string.to_trans_wuts_title)
                        }
                    }
                }
            }
        }

        // Selected card: white text and the info and device groups shown. Every feature row and
        // device icon is hidden first, so only the ones chosen for this skuId below stay visible.
        if (skuInfo.isCheck) {
            holder.binding.itemSku.setBackgroundResource(R.drawable.bg_sku_selected)
            val primarySelectedColor = COLOR_WHITE
            val infoSelectedColor = COLOR_INFO

            holder.binding.name.setTextColor(primarySelectedColor)
            holder.binding.price.setTextColor(primarySelectedColor)
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            holder.binding.price.setTypeface(null, Typeface.BOLD)
            holder.binding.symbolMonth?.setTextColor(primarySelectedColor)
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.symbolMonth?.setTypeface(null, Typeface.BOLD)
            holder.binding.paymentCycleMonth?.setTextColor(primarySelectedColor)
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.BOLD)
            holder.binding.symbol.setTextColor(primarySelectedColor)
            holder.binding.symbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.symbol.setTypeface(null, Typeface.NORMAL)
            holder.binding.paymentCycle.setTextColor(primarySelectedColor)
            holder.binding.paymentCycle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.paymentCycle.setTypeface(null, Typeface.NORMAL)

            holder.binding.originPrice.setTextColor(primarySelectedColor)
            holder.binding.originPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            holder.binding.originPrice.setTypeface(null, Typeface.NORMAL)
            holder.binding.availableOn.setTextColor(infoSelectedColor)

            // The struck origin price appears only on the selected card, and only when no coupon
            // discount is shown and has0ff50 is true.
            holder.binding.offOriginPrice.visibility = if (!showDiscount && has0ff50) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.binding.originPrice.visibility = View.VISIBLE
            holder.binding.symbol.visibility = View.GONE
            holder.binding.paymentCycle.visibility = View.GONE
            holder.binding.infoGroup.visibility = View.VISIBLE
            holder.binding.deviceGroup.visibility = View.VISIBLE
            holder.binding.phoneTransfer.visibility = View.GONE
            holder.binding.icloudTransfer.visibility = View.GONE
            holder.binding.fileTransfer.visibility = View.GONE
            holder.binding.whatsWaTransfer.visibility = View.GONE
            holder.binding.whatsWbTransfer.visibility = View.GONE
            holder.binding.whatsGdTransfer.visibility = View.GONE
            holder.binding.availableOn.visibility = View.GONE
            holder.binding.deviceAndroid.visibility = View.GONE
            holder.binding.deviceIos.visibility = View.GONE
            holder.binding.deviceIpad.visibility = View.GONE
            holder.binding.deviceMac.visibility = View.GONE
            holder.binding.deviceWindows.visibility = View.GONE
            // The same drawable instance is set on all six icons.
            holder.binding.subPhoneInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.subFileInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.subIcloudInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.subWaInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.subWbInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.subGdInfoIcon.setImageDrawable(subInfoIcon)
            holder.binding.phoneInfo.setTextColor(infoSelectedColor)
            holder.binding.fileInfo.setTextColor(infoSelectedColor)
            holder.binding.icloudInfo.setTextColor(infoSelectedColor)
            holder.binding.waInfo.setTextColor(infoSelectedColor)
            holder.binding.wbInfo.setTextColor(infoSelectedColor)
            holder.binding.gdInfo.setTextColor(infoSelectedColor)

            // The three shared ids get every feature row plus four device icons; deviceIpad stays
            // hidden for every id.
            when (skuId) {
                "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
                    holder.binding.availableOn.visibility = View.VISIBLE
                    holder.binding.phoneTransfer.visibility = View.VISIBLE
                    holder.binding.icloudTransfer.visibility = View.VISIBLE
                    holder.binding.fileTransfer.visibility = View.VISIBLE
                    holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                    holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                    holder.binding.whatsGdTransfer.visibility = View.VISIBLE

                    holder.binding.deviceAndroid.visibility = View.VISIBLE
                    holder.binding.deviceIos.visibility = View.VISIBLE
                    holder.binding.deviceMac.visibility = View.VISIBLE
                    holder.binding.deviceWindows.visibility = View.VISIBLE
                }

                else -> {
                    // For other ids, the phone-transfer rows and the chat-transfer rows are
                    // decided separately, so an id matching both groups shows both sets of rows
                    // and keeps the second title.
                    when (skuId) {
                        "100081565167" -> {
                            labelYearSub = context.getString(R.string.to_trans_phone)
                            holder.binding.name.text = labelYearSub
                            holder.binding.phoneTransfer.visibility = View.VISIBLE
                            holder.binding.icloudTransfer.visibility = View.VISIBLE
                            holder.binding.fileTransfer.visibility = View.VISIBLE
                        }

                        else -> {
                            if (skuId.contains("mt_") || skuId.contains("mobiletrans_")) {
                                labelYearSub = context.getString(R.string.to_trans_phone)
                                holder.binding.name.text = labelYearSub
                                holder.binding.phoneTransfer.visibility = View.VISIBLE
                                holder.binding.icloudTransfer.visibility = View.VISIBLE
                                holder.binding.fileTransfer.visibility = View.VISIBLE
                            }
                        }
                    }

                    when (skuId) {
                        "20024017", "24199001" -> {
                            labelYearSub = context.getString(R.string.to_trans_wuts_title)
                            holder.binding.name.text = labelYearSub
                            holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                            holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                            holder.binding.whatsGdTransfer.visibility = View.VISIBLE
                        }

                        else -> {
                            if (skuId.contains("wa_") || skuId.contains("wb_") || skuId.contains("whatsapp_")) {
                                // For this one sku, the struck origin price is hidden once a
                                // coupon percent exists, even if the earlier check showed it.
                                if (skuId == "wa_add_whatsapp_18.99_subscription" && percent > -1) {
                                    holder.binding.offOriginPrice.visibility = View.GONE
                                }
                                labelYearSub = context.getString(R.string.to_trans_wuts_title)
                                holder.binding.name.text = labelYearSub
                                holder.binding.whatsWaTransfer.visibility = View.VISIBLE
                                holder.binding.whatsWbTransfer.visibility = View.VISIBLE
                                holder.binding.whatsGdTransfer.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // The discount label's background follows the selection, while its text colour is the
            // same in both states.
            holder.binding.discountPrice.setBackgroundResource(R.drawable.bg_sku_discount_selected)
            holder.binding.discountPrice.setTextColor(COLOR_DISCOUNT_TEXT)
        } else {
            // Normal card: dark text, with the origin line and the info and device groups hidden,
            // leaving only the name, price and discount label.
            holder.binding.itemSku.setBackgroundResource(R.drawable.bg_sku_normal)
            val primaryNormalColor = COLOR_TEXT_PRIMARY
            holder.binding.name.setTextColor(primaryNormalColor)
            holder.binding.price.setTextColor(primaryNormalColor)
            holder.binding.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            holder.binding.price.setTypeface(null, Typeface.BOLD)
            holder.binding.symbolMonth?.setTextColor(primaryNormalColor)
            holder.binding.symbolMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.symbolMonth?.setTypeface(null, Typeface.BOLD)
            holder.binding.paymentCycleMonth?.setTextColor(primaryNormalColor)
            holder.binding.paymentCycleMonth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.paymentCycleMonth?.setTypeface(null, Typeface.BOLD)

            holder.binding.symbol.setTextColor(primaryNormalColor)
            holder.binding.symbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.symbol.setTypeface(null, Typeface.BOLD)
            holder.binding.paymentCycle.setTextColor(primaryNormalColor)
            holder.binding.paymentCycle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.binding.paymentCycle.setTypeface(null, Typeface.BOLD)

            holder.binding.originPrice.setTextColor(primaryNormalColor)
            holder.binding.originPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            holder.binding.originPrice.setTypeface(null, Typeface.BOLD)
            holder.binding.offOriginPrice.visibility = View.GONE
            holder.binding.originPrice.visibility = View.GONE
            holder.binding.symbol.visibility = View.GONE
            holder.binding.paymentCycle.visibility = View.GONE
            holder.binding.infoGroup.visibility = View.GONE
            holder.binding.deviceGroup.visibility = View.GONE
            holder.binding.discountPrice.setBackgroundResource(R.drawable.bg_sku_discount_normal)
            holder.binding.discountPrice.setTextColor(COLOR_DISCOUNT_TEXT)
        }
    }

    /**
     * When Util.isEsLanguage() is true, puts the amount before the symbol and swaps every '.'
     * and ','; for example, '9.99' and '€' give '9,99 €'. Otherwise the result is '€ 9.99'.
     */
    private fun formatCurrency(price: String, symbol: String?): String {
        val originPrice = if (Util.isEsLanguage()) {
            "$price $symbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$symbol $price"
        }
        return originPrice
    }

    /**
     * Produces exactly the same string as formatCurrency for the same arguments.
     */
    private fun formatMothPrice(price: String, symbol: String?): String {
        return if (Util.isEsLanguage()) {
            "$price $symbol".map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            "$symbol $price"
        }
    }

    /**
     * The listener is reattached on every bind and captures this position. The
     * notifyDataSetChanged call after a tap rebinds every row, which refreshes those captured
     * positions.
     */
    override fun onBindViewHolder(holder: BillingItemHolder, position: Int) {
        bindSku(holder, position)
        holder.itemView.setOnClickListener {
            val selectSku = getSelectSkuInfo()
            if (selectSku == null) {
                return@setOnClickListener
            }
            //选中当前item 无需操作
            if (selectSku.tmsSkuId != -1L) {
                // Tms items are compared by tmsSkuId, and Play items by sku and planId together,
                // so two plans of one sku count as different rows.
                if (selectSku.tmsSkuId == skuInfoList[position].tmsSkuId) return@setOnClickListener
            } else if (selectSku.sku != null
                && selectSku.sku == skuInfoList[position].sku
                && selectSku.planId == skuInfoList[position].planId) {
                return@setOnClickListener
            }

            // Checks only the tapped row, which keeps at most one item selected.
            val size = skuInfoList.size
            for (i in 0 until size) {
                skuInfoList[i].isCheck = i == position
            }

            // The callback runs after isCheck is updated, so the getters already return the newly
            // tapped item.
            call?.invoke()
            notifyDataSetChanged()
        }
    }

    /**
     * Id used for the purchase: the tms id as decimal text, the Play sku otherwise, or an empty
     * string when nothing is selected.
     */
    fun getProductId(): String {
        val skuInfo = getSelectSkuInfo()
        return if (skuInfo != null)
            if (skuInfo.tmsSkuId != -1L)
                skuInfo.tmsSkuId.toString()
            else
                skuInfo.sku
        else
            ""
    }

    /**
     * Returns the planId of the selection, or an empty string when nothing is selected.
     */
    fun getBasePlanId(): String {
        val skuInfo = getSelectSkuInfo()
        return if (skuInfo != null)
            skuInfo.planId
        else
            ""
    }
}
