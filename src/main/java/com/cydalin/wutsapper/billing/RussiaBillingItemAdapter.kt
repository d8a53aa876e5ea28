/*
 * Shows a selectable list of purchasable SKUs in a RecyclerView, joining each SkuInfo row with its
 * SkuInfoBean price data looked up by tmsSkuId as a string key. setData fills totalList and
 * skuDetailMap, getList filters totalList into the displayed list, and changeShowType re-filters
 * it later. Selecting a row, by click or by default, stores its id, buy_url and SkuInfo in the
 * current* fields and marks only that row's isCheck. notifyDataSetChanged then rebinds every row
 * so backgrounds follow isCheck.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.event.EventBean.SkuInfo

import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import cydalin.billing.R
import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.utils.UIUtils

class RussiaBillingItemAdapter(val context: Context) :
    RecyclerView.Adapter<RussiaBillingItemAdapter.BillingItemHolder>() {
    /**
     * Keys are tmsSkuId.toString(); rows without an entry show no price data.
     */
    var skuDetailMap: HashMap<String, SkuInfoBean> = HashMap()

    var selectBgId: Int = R.drawable.ios_bill_item_bg
    var normalBgId: Int = R.drawable.ios_bill_item_bg_normal
    var isAlert = false
    val list: MutableList<SkuInfo> = arrayListOf()
    var currentSkuBuyUrl: String? = ""
    /**
     * Stays -1 until setData, changeShowType or a click selects a row.
     */
    var currentSku: Long = -1
    var currentSkuInfo: SkuInfo = SkuInfo()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingItemHolder {
        return BillingItemHolder(
            LayoutInflater.from(context).inflate(R.layout.item_billing_normal, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BillingItemHolder, position: Int) {
        // Text is only written when the SKU has price data; the background below is set for every
        // row.
        showSkuView(holder, position, skuDetailMap)
        if (list[position].isCheck) {
            holder.rlItemSku.setBackgroundResource(selectBgId)
        } else {
            holder.rlItemSku.setBackgroundResource(normalBgId)
        }
        holder.itemView.setOnClickListener { view ->
            // 获取当前 BillingItemHolder 所在列表中的位置
            val absoluteAdapterPosition = holder.absoluteAdapterPosition
            // absoluteAdapterPosition is -1 (NO_POSITION) while the row is not bound to a valid
            // position, so the list is not indexed then.
            if (absoluteAdapterPosition > -1) {
                currentSku = list[absoluteAdapterPosition].tmsSkuId
                currentSkuBuyUrl =
                    skuDetailMap[currentSku.toString()]?.buy_url
                currentSkuInfo = list[absoluteAdapterPosition]
                holder.rlItemSku.setBackgroundResource(selectBgId)
                // Clears isCheck on every other row, so exactly one row stays selected.
                repeat(list.size) {
                    if (absoluteAdapterPosition == it) {
                        list[absoluteAdapterPosition].isCheck = true
                    } else {
                        list[it].isCheck = false
                    }
                }
                KLog.v("$list")
                // 通知 RecyclerView 数据集合改变，进而执行 onBindViewHolder() 实现正确的 Item 刷新
                notifyDataSetChanged()
            }
            // Reports the click to the analytics tracking helper whether or not the position was
            // valid.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
    private fun showSkuView(
        holder: BillingItemHolder,
        position: Int, skuDetailMap: HashMap<String, SkuInfoBean>,
    ) {
        val skuInfoBean =
            skuDetailMap[list[position].tmsSkuId.toString()]
        // Without a matching entry the recycled holder keeps whatever text it showed before.
        if (skuInfoBean != null) {
            // 格式化当前价格
            val format = NumberFormat.getInstance(Locale.US)
            val priceSum = skuInfoBean.price
            KLog.v("Event_ManagerWA", "averagePrice ${skuInfoBean.price} $priceSum")
            format.maximumFractionDigits = 2
            val priceCurrent =
                format.format(priceSum) + " " + Currency.getInstance(skuInfoBean.currency).symbol
            val percentDouble = 50
            val priceNum =
                priceCurrent
            // Fixed at 0.5, so the struck-through original price is always twice the real price,
            // e.g. 4.99 becomes "9.98".
            val percent = percentDouble * 0.01
            val originPriceNum =
                format.format(priceSum / percent) + " " + Currency.getInstance(skuInfoBean.currency).symbol
            KLog.d("success: percent--$percent--priceNum--${priceNum}--originPrice--${originPriceNum}")

            //显示产品描述
            holder.skuName.text = list[position].trial_tip
            // Paint flags persist on the TextView, so the strike-through stays for the life of the
            // holder.
            val paint = holder.originPrice.paint as TextPaint
            paint.isAntiAlias = true
            //设置斜线
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.originPrice.text = originPriceNum
            holder.price.text = priceNum
            //限时 t档角标

            if (!TextUtils.isEmpty(list[position].tag)) {
                holder.priceOff.visibility = View.VISIBLE
                holder.priceOff.text = list[position].tag
            } else if (list[position].sku_off > 0) {
                holder.priceOff.text =
                    (percent * 100).toInt()
                        .toString() + "% " + UIUtils.getString(R.string.label_off)
                holder.priceOff.visibility = View.VISIBLE
            } else {
                holder.priceOff.visibility = View.GONE
            }

            //计费周期月/周
            if (!TextUtils.isEmpty(list[position].paymentCycle)) {
                holder.priceLabel.text = list[position].paymentCycle
            } else {
                holder.priceLabel.text =
                    context.getString(R.string.yearly)
            }

            // Runs after the badge logic so it overrides any badge shown above for this id.
            if (hasPremium && list[position].tmsSkuId == 20024157L) {
                holder.priceOff.visibility = View.GONE
            }

            // With a warningId, the name is rewritten with a trailing tappable icon; trial_tip is
            // still the base text.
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
    }
    fun setWarningTextView(
        context: Context,
        textView: TextView,
        content: String,
        warningString: String,
    ) {
        // Two trailing spaces give room for spans, e.g. "abc" becomes length 5: the icon replaces
        // index 4 and the click span covers indices 3 to 5.
        val spannableString = SpannableString("$content  ")
        // isAlert chooses between the two warning icons; setData sets it before rows are rebound.
        val drawableLeft = context.resources.getDrawable(
            if (isAlert) R.drawable.alert_ic_bill_warning1 else R.drawable.ic_bill_warning
        )
        // ImageSpan needs explicit bounds; intrinsic size keeps the icon at its natural
        // dimensions.
        drawableLeft.setBounds(
            0,
            0,
            drawableLeft.intrinsicWidth,
            drawableLeft.intrinsicHeight
        ) // 设置Drawable的边界
        spannableString.setSpan(
            ImageSpan(drawableLeft),
            spannableString.length - 1,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 添加Drawable到SpannableString的末尾

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    warningClick(textView, warningString)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link colour from ClickableSpan but drops its underline.
                    ds.isUnderlineText = false // 去掉下划线
                }
            },
            spannableString.length - 2, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
        // LinkMovementMethod is required for ClickableSpan to receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
    fun warningClick(textView: TextView, warningString: String) {
        // The popup is created lazily on the first warning tap and reused afterwards.
        if (null == addPriceIntroPopupWindows) {
            addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        }
        addPriceIntroPopupWindows?.showPopupWindow(textView, warningString)
    }
    private var addPriceIntroPopupWindows: AddPriceIntroPopupWindows? = null

    /**
     * Caches the row's child views once per inflated item so binding does not repeat findViewById.
     */
    class BillingItemHolder(item: View) : BillingBaseItemHolder(item) {
        val skuName: TextView
        val price: TextView
        val originPrice: TextView
        val priceOff: TextView
        val priceLabel: TextView

        val rlItemContent: RelativeLayout
        val ivWarning: ImageView

        init {
            skuName = item.findViewById(R.id.cbCheckPhoneTrans)
            price = item.findViewById(R.id.tv_price_PhoneTrans)
            originPrice = item.findViewById(R.id.tv_origin_price_PhoneTrans)
            priceOff = item.findViewById(R.id.tvPercentPhoneTrans)
            priceLabel = item.findViewById(R.id.tvPricePtLabel)
            rlItemContent = item.findViewById(R.id.rlItemContent)
            ivWarning = item.findViewById(R.id.ivWarning)
        }
    }

    /**
     * Only used by getList when hasPremium is true.
     */
    var showPremium: Boolean = false
    var hasPremium: Boolean = false
    val totalList = mutableListOf<SkuInfo>()
    fun changeShowType(showPremium: Boolean) {
        this.showPremium = showPremium
        // Resets selection on the full list, since list holds the same SkuInfo objects.
        totalList.forEach { it.isCheck = false }
        getList(totalList)
        KLog.d("购买列表数量=" + list.size)
        // After re-filtering, the first row becomes the default selection; an empty list leaves
        // the previous current* values untouched.
        if (list.size > 0) {
            currentSku = list[0].tmsSkuId
            currentSkuBuyUrl = skuDetailMap[currentSku.toString()]?.buy_url
            currentSkuInfo = list[0]
            list[0].isCheck = true

        }
        notifyDataSetChanged()
    }
    private fun getList(skuInfoList: List<SkuInfo>) {
        // mutableSetOf returns a LinkedHashSet, so input order is kept and entries equal under
        // SkuInfo's equals appear once.
        val linkedHashSet = mutableSetOf<SkuInfo>()
        // With hasPremium, showPremium picks either only the 20024157 SKU or every other SKU;
        // without it all SKUs are shown.
        if (hasPremium) {
            skuInfoList.forEach {
                if (showPremium) {
                    if (it.tmsSkuId == 20024157L) {
                        linkedHashSet.add(it)
                    }
                } else {
                    if (it.tmsSkuId != 20024157L) {
                        linkedHashSet.add(it)
                    }
                }
            }
        } else {
            skuInfoList.forEach {
                linkedHashSet.add(it)
            }
        }
        // list is cleared in place, so its reference stays stable for the adapter.
        list.clear()
        list.addAll(linkedHashSet)
    }

    /**
     * @param checkIndex 默认选中的商品
     */
    fun setData(
        skuInfoList: List<SkuInfo>,
        skuMap: Map<String, SkuInfoBean>,
        isAlert: Boolean = false,
        hasPremium: Boolean = false,
        checkIndex: Int = 0,
    ) {
        this.hasPremium = hasPremium
        totalList.clear()
        totalList.addAll(skuInfoList)
        // Filtering uses the hasPremium value assigned just above, so that assignment must come
        // first.
        getList(skuInfoList)
        skuDetailMap.clear()
        skuDetailMap.putAll(skuMap)
        // An out-of-range checkIndex, including any index on an empty list, selects nothing.
        if (checkIndex in list.indices) {
            currentSku = list[checkIndex].tmsSkuId
            // Runs after skuDetailMap is refilled, so buy_url comes from the new map.
            currentSkuBuyUrl = skuDetailMap[currentSku.toString()]?.buy_url
            currentSkuInfo = list[checkIndex]
            list[checkIndex].isCheck = true
        }
        this.isAlert = isAlert
        notifyDataSetChanged()
    }
}
