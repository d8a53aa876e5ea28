/*
 * Base RecyclerView adapter for a selectable list of billing products, keeping the full product
 * list and a filtered, visible list. totalList holds every SkuInfo, and getList rebuilds list from
 * it. When hasPremium is true, showPremium chooses between only the annual subscription sku and
 * everything except it. setData, changeShowType and changeSkuInfoList each rebuild list, mark one
 * item as checked, record currentSku and currentSkuInfo, and refresh. The helpers format a price
 * line, an average price and a warning line with a tappable icon, and subclasses hook in through
 * changeBgId and warningClick.
 */
package com.cydalin.wutsapper.billing

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.cydalin.wutsapper.billing.event.EventBean
import java.util.Locale
import cydalin.billing.R
import com.cydalin.logger.KLog

abstract class BaseBillingItemAdapter : RecyclerView.Adapter<BillingBaseItemHolder>(){

    /**
     * The visible list holds the same SkuInfo objects as totalList, so an isCheck change shows in
     * both.
     */
    val list :MutableList<EventBean.SkuInfo> = mutableListOf()
    var hasPremium = false
    val totalList :MutableList<EventBean.SkuInfo> = mutableListOf()
    var showPremium= false
    var currentSku= ""
    var currentSkuInfo= EventBean.SkuInfo()
    var skuDetailMap: HashMap<String, ProductDetails> = hashMapOf()
    var isAlert = false
    //初始化赋予数据
    fun setData(skuInfoList: List<EventBean.SkuInfo>,skuMap: HashMap<String, ProductDetails>,isAlert:Boolean = false,hasPremium:Boolean=false,checkIndex:Int = 0){
        // hasPremium must be set before getList, because the filter reads it. showPremium is not
        // reset here and keeps its last value.
        this.hasPremium = hasPremium
        totalList.clear()
        totalList.addAll(skuInfoList)
        getList(skuInfoList)
        skuDetailMap.clear()
        skuDetailMap.putAll(skuMap)
        // checkIndex must be within the filtered list, and an empty list throws
        // IndexOutOfBoundsException. Earlier isCheck flags are not cleared here.
        currentSku = list[checkIndex].sku
        currentSkuInfo =  list[checkIndex]
        list[checkIndex].isCheck = true
        this.isAlert = isAlert
        if(isAlert){
            changeBgId()
        }
        notifyDataSetChanged()
    }

    open fun changeBgId(){}

    private fun getList(skuInfoList: List<EventBean.SkuInfo>){//skuInfoList 是所有商品列表
        // A mutableSetOf keeps insertion order and drops SkuInfo entries that are equal by
        // equals().
        val mList = mutableSetOf<EventBean.SkuInfo>()
        if(hasPremium){
            skuInfoList.forEach{
                if(showPremium){
                    if(it.sku == "wa_wb_mt_whatsapp_annual_subscription"){
                        mList.add(it)
                    }
                }else{
                    if(it.sku !=  "wa_wb_mt_whatsapp_annual_subscription" ){
                        mList.add(it)
                    }
                }
            }
        }else{
            skuInfoList.forEach{
                mList.add(it)
            }
        }
        list.clear()
        list.addAll(mList)

    }

    fun changeShowType(showPremium:Boolean){//更新商品显示列表

        this.showPremium = showPremium
        // Every check flag is cleared first, so only the first visible item ends up checked.
        totalList.forEachIndexed { index, skuInfo ->
            skuInfo.isCheck = false
        }
        getList(totalList)//每次切换的list都是全部商品数据中的

        KLog.d("购买列表数量="+list.size)
        if(list.size>0){
            currentSku = list[0].sku
            currentSkuInfo = list[0]
            list[0].isCheck = true
        }
        notifyDataSetChanged()
    }

    fun changeSkuInfoList( skuInfoList: List<EventBean.SkuInfo>){//替换全部商品列表
        totalList.clear()
        totalList.addAll(skuInfoList!!)
        getList(skuInfoList)
        // Assumes the new list yields at least one visible item, otherwise list[0] throws.
        currentSku = list[0].sku
        currentSkuInfo = list[0]
        list[0].isCheck = true
        notifyDataSetChanged()
    }

    fun setPriceTextView(textView:TextView,content:String,keyword:String){
        val price = SpannableString(content)
        try {
            // Finds the keyword case-insensitively and shrinks only its first match to 12sp. For
            // "$9.99/month" with keyword "/month", the span covers indexes 5 to 11.
            val indexStart: Int = content.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault()))
            if (indexStart != -1) {
                val indexEnd = indexStart + keyword.length
                price.setSpan(AbsoluteSizeSpan(12, true), indexStart, indexEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
        }
        textView.text = price
    }

    fun getAveragePrice(priceAmountMicros:Long,averageNum:Int):String{
        // The division by averageNum is Long integer division done before the float step, and an
        // averageNum of 0 throws ArithmeticException. For 59,990,000 over 12: 4,999,166 becomes
        // "4.999166", which is cut to "4.99". The value is truncated, not rounded.
        var averagePrice = (priceAmountMicros/averageNum/1000000.0F).toString() //截取小数点后2位
        val index = averagePrice!!.indexOf(".")
        if(index>0 && index+3<averagePrice.length){
            averagePrice = averagePrice.substring(0,index+3)
        }
        return averagePrice
    }

    fun setWarningTextView(context: Context, textView:TextView,content:String,warningString:String){
        // The two trailing spaces give the span targets. The icon replaces the last space, and the
        // click span covers that space plus the one before it.
        val warningTailString = "$content  "
        val warning = SpannableString(warningTailString)
        val drawableRight = if(isAlert) {
            context.resources.getDrawable(R.drawable.alert_ic_bill_warning1)
        }else{
            context.resources.getDrawable(R.drawable.ic_bill_warning)
        }
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight())
        val imageSpan = ImageSpan(drawableRight)
        warning.setSpan(imageSpan, warning.length-1, warning.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 更多信息
        warning.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                warningClick(textView,warningString)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, warning.length-2, warning.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = warning
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()

    }

    open fun warningClick(textView: TextView, warningString: String){}

}
