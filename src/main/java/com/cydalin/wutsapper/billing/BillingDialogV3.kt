/*
 * Builds and runs a full-screen subscription purchase dialog. Each constructor calls dialogCreate,
 * which inflates the layout, wires the back and buy buttons and starts the buy-button sweep
 * animation. Callers then pass Play Billing ProductDetails to showPrice. It fills mNeedBuySkuList
 * through initBuySkuRows, stores the map and lets changeStyle feed the adapter and refresh the
 * title, description, countdown and offer tip. The row selected in BillingItemAdapterV3 is the
 * shared state that the buy button and every text update read. The countdown callback is
 * registered with AllOrderManager and is removed only by dismiss or destroy.
 */
package com.cydalin.wutsapper.billing

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.ProductDetails
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager

import cydalin.billing.BillConstantHelper
import cydalin.billing.R
import cydalin.billing.databinding.DialogLayoutBillingV3Binding
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

class BillingDialogV3 {

    /**
     * Set only by downtimeGoogleSku from the first row. The buy click reads it to tag non-mtSku
     * purchases as OFFER rather than DEFT.
     */
    private var hasOffer = false
    /**
     * Maps product id to ProductDetails. It stays null until addSkuRows runs, and changeStyle
     * gives the adapter no data while it is null or empty.
     */
    private var googleSkuDetailMap: HashMap<String, ProductDetails>? = null
    private var mAdapter: BillingItemAdapterV3? = null
    /**
     * Every dialogCreate path assigns this, including the early return for a finishing activity,
     * so show, dismiss and isShowing never hit an uninitialised property.
     */
    lateinit var mDialog: Dialog
    private var mBaseProgressHelper: ProgressDialogHelper? = null
    /**
     * Only inflated when the activity is alive, which is why so many methods first check
     * isInitialized.
     */
    private lateinit var binding: DialogLayoutBillingV3Binding
    private lateinit var context: Context
    private var translateAnim: ObjectAnimator? = null
    /**
     * The context-only constructor leaves this unassigned, so such instances need initListener
     * before the buy button is pressed, because the click calls onBuy on it.
     */
    private lateinit var onDialogButtonClickListener: BillingDialog.OnDialogButtonClickListener
    /**
     * Rows in display order. Index 0 alone decides whether the countdown appears.
     */
    private val mNeedBuySkuList = mutableListOf<EventBean.SkuInfo>()

    /**
     * Stays PhoneTrans unless a constructor passes a type or the six-argument showPrice switches
     * it to Wutsapper.
     */
    private var mRequestBillingType: RequestBillingType = RequestBillingType.PhoneTrans

    /**
     * Receives the formatted hour, minute and second strings on each tick. This same instance must
     * be passed when unregistering, so it is held as a field rather than created per call.
     */
    private val callback: (String, String, String) -> Unit = { hour, min, second ->
        if (this::binding.isInitialized) {
            binding.endsHour.text = hour
            binding.endsMin.text = min
            binding.endsSecond.text = second
        }
    }


    constructor(context: Context) {
        this.context = context
        dialogCreate()
    }

    constructor(context: Context, listener: BillingDialog.OnDialogButtonClickListener) {
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    /**
     * The type only matters later, in initBuySkuRows, where it picks the product row.
     */
    constructor(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        type: RequestBillingType
    ) {
        this.mRequestBillingType = type
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    private fun dialogCreate() {
        // The context must be an Activity; any other Context makes this cast throw.
        val activity = context as Activity
        if (activity.isFinishing || activity.isDestroyed) {
            // A bare dialog with no content and no binding, so every later method that needs views
            // returns early.
            mDialog = Dialog(context, R.style.FullDialog)
            return
        }
        mBaseProgressHelper = ProgressDialogHelper(activity);
        mDialog = Dialog(context, R.style.FullDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLayoutBillingV3Binding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)
        mDialog.setCanceledOnTouchOutside(true)
        // Converts 16dp to pixels. For example, a density of 3.0 gives a 48px corner radius.
        val cornerPx = 16 * context.resources.displayMetrics.density
        // 背景圆角裁剪
        binding.bg.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerPx)
            }
        }
        // Without clipping, child views would draw past the rounded outline.
        binding.bg.clipToOutline = true
        val window = mDialog.window!!
        // A transparent window background lets the rounded bg show. MATCH_PARENT with TOP gravity
        // makes the window fill the screen from the top edge.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.TOP)
        val wlp = window.attributes
        wlp.y = 0
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wlp

        binding.ivBack.setOnClickListener {
            dismiss()
            TrackingSubsEvents.eventCloseClick()
            ClickTracker.trackViewOnClick(it)
        }
        binding.btnBuy.setOnClickListener {
            val selectSkuInfo = mAdapter?.selectSkuInfo
            // With no row selected, the click only shows a toast and no purchase starts.
            if (selectSkuInfo == null) {
                Toast.makeText(
                    context,
                    context.getString(R.string.billing_sku_choose_empty),
                    Toast.LENGTH_LONG
                ).show()
                ClickTracker.trackViewOnClick(it)
                return@setOnClickListener
            }

            // The mtSku product is always tagged DEFT, whatever hasOffer says.
            if (selectSkuInfo.sku == BillConstantHelper.mtSku) {
                TrackingSubsEvents.eventSubsClick(
                    selectSkuInfo.sku,
                    selectSkuInfo.planId,
                    TrackingSubsEvents.SubsType.DEFT
                )
            } else {
                TrackingSubsEvents.eventSubsClick(
                    selectSkuInfo.sku, selectSkuInfo.planId,
                    if (hasOffer) {
                        TrackingSubsEvents.SubsType.OFFER
                    } else {
                        TrackingSubsEvents.SubsType.DEFT
                    }
                )
            }

            // The listener runs first, then the browser payment page (for the Util.isRussiaCountry
            // case), then dismiss, which also stops countdown updates.
            onDialogButtonClickListener.onBuy(selectSkuInfo)
            showTmsPayTypeWebView()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }

        // Uses the posted delay in initBtnAnim, so button widths are already measured when the
        // animation starts.
        initBtnAnim()

        changeStyle()

        // When Util.isRussiaCountry() is true, the abGroup is hidden and no campaign refresh is
        // requested.
        if (Util.isRussiaCountry()) {
            binding.abGroup.visibility = View.GONE
        } else {
            EventManager.getInstance(context).updateSubsCampaign()
        }
    }

    private fun changeStyle() {
        if (!this::binding.isInitialized) return
        binding.title.visibility = View.VISIBLE
        binding.title50Off.visibility = View.GONE

        // The adapter and layout manager are created once and reused by every later showPrice. A
        // null itemAnimator keeps rebinding from running change animations.
        if (mAdapter == null) {
            mAdapter = BillingItemAdapterV3(context.applicationContext)
            val layoutManager = LinearLayoutManager(context.applicationContext)
            binding.skuList.layoutManager = layoutManager
            binding.skuList.adapter = mAdapter
            binding.skuList.itemAnimator = null
        }
        googleSkuDetailMap?.let {
            if (it.isNotEmpty()) {
                // The trailing lambda refreshes the description, title and offer tip; the adapter
                // decides when to invoke it.
                mAdapter?.setData(mNeedBuySkuList, googleSkuDetailMap, null) {
                    updateDescription()
                    updateTitle()
                    updateOfferTipForSelectedSku()
                }
                // Refreshes the texts right away for the initial selection. downtimeGoogleSku then
                // updates the offer tip itself.
                updateDescription()
                updateTitle()
                downtimeGoogleSku(it)
            }
        }
    }

    /**
     * Turns the flags into a code where only -1 means not purchased. showAddView with isHadBuyWa
     * gives 1; showAddView without it gives 2; no showAddView but isHadBuyWa gives 0; neither
     * gives -1. Only the last lets the combined row be added.
     */
    fun showPrice(
        pricePercent: List<PricePercent>,
        skuDetailMap: HashMap<String, ProductDetails>,
        showUserLoginBtn: Boolean,
        showAddView: Boolean,
        isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        mAdapter?.clear()
        mRequestBillingType = RequestBillingType.Wutsapper
        val isPurchasedWaOrWb = if (showAddView) {
            if (isHadBuyWa) {
                1
            } else {
                2
            }
        } else {
            if (!showAddView && isHadBuyWa) {
                0
            } else {
                -1
            }
        }
        mRequestBillingType = RequestBillingType.Wutsapper
        showPrice(skuDetailMap, isPurchasedWaOrWb, isHadBuyMobileTrans)

    }

    /**
     * @param isPurchasedWaOrWb: -1 表示 wa-wb 没买过订阅，其他值或 null 视为买过
     * @param isBuyMobileTrans: 手机转换是否已经购买
     */
    fun showPrice(
        skuDetailMap: HashMap<String, ProductDetails>?,
        isPurchasedWaOrWb: Int? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        (context as? Activity)?.let { c ->
            KLog.d(
                "showPrice",
                "clazz:$c" + "  skuDetailMap.size" + skuDetailMap?.size
            )

            // Sets the tracking source by matching the host activity's class name. Other
            // activities leave the source unchanged.
            val simpleName = c.javaClass.simpleName
            if (simpleName.contains("AllStepActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
            } else if (simpleName.contains("BillingToAndActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_I2A)
            }

            mAdapter?.clear()

            // Anything other than -1, including the default null, counts as purchased. Calling
            // with defaults therefore never adds the combined row.
            initBuySkuRows(skuDetailMap, isPurchasedWaOrWb != -1, isBuyMobileTrans)
        }

        // Runs even when the context is not an Activity and no rows were built.
        AllOrderManager.clearCachePayInfo()//清除缓存
    }

    /**
     * Worked cases: both flags false with type Wutsapper gives [ptWaWbSkuInfo, waSkuInfo];
     * isBuyMobileTrans true with Wutsapper gives [waAddBuySku]; both false with PhoneTrans gives
     * [ptWaWbSkuInfo, ptSkuInfo]. A null map leaves the list empty and fires no show event.
     */
    private fun initBuySkuRows(
        skuDetailMap: HashMap<String, ProductDetails>? = null,
        isPurchasedWaOrWb: Boolean? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        mNeedBuySkuList.clear()

        skuDetailMap?.let {
            // 两者都未购买时，添加 wa-wb 组合 sku
            if (!(isPurchasedWaOrWb == true || isBuyMobileTrans == true)) {
                mNeedBuySkuList.add(EventManager.getInstance(context).ptWaWbSkuInfo)
            }

            // 按请求类型添加 WhatsApp 或手机转换 sku
            if (mRequestBillingType == RequestBillingType.Wutsapper) {
                // 已购买过手机转换，只显示wa订阅
                if (isBuyMobileTrans == true) {
                    mNeedBuySkuList.add(EventManager.getInstance(context).waAddBuySku)
                } else {
                    mNeedBuySkuList.add(EventManager.getInstance(context).waSkuInfo)
                }
            } else {
                mNeedBuySkuList.add(EventManager.getInstance(context).ptSkuInfo)
            }

            addSkuRows(skuDetailMap)

            // The show event is tagged OFFER whenever any coupon percent has been received,
            // meaning a value above -1.
            TrackingSubsEvents.eventSubsShow(
                if (SaveUtils.hadReceiveCouponPercent() > -1) {
                    TrackingSubsEvents.SubsType.OFFER
                } else {
                    TrackingSubsEvents.SubsType.DEFT
                }
            )
        }
    }

    private fun addSkuRows(skuDetailMap: HashMap<String, ProductDetails>) {
        // Must be stored before changeStyle, which reads this field rather than taking a
        // parameter.
        googleSkuDetailMap = skuDetailMap
        changeStyle()
    }

    fun showLoadingDialog() {
        if (!this::binding.isInitialized) return
        // Posting queues the call on the view's message queue. Without a binding, nothing happens.
        binding.root.post {
            mBaseProgressHelper?.showProgressDialog();
        }
    }

    fun dismissLoadingDialog() {
        if (!this::binding.isInitialized) return
        binding.root.post {
            mBaseProgressHelper?.dismiss();
        }
    }

    fun show() {
        // Does nothing when the context is not an Activity or the activity is finishing or
        // destroyed.
        if (context is Activity && !(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
            mDialog.show()
        }
    }

    fun dismiss() {
        // Unregisters the countdown and cancels the infinitely repeating animator before
        // dismissing, so neither keeps running against a hidden dialog.
        AllOrderManager.removeCountDownCallback(callback)
        if (translateAnim != null && translateAnim!!.isRunning) {
            translateAnim!!.cancel()
        }
        if (this::binding.isInitialized) { binding.ivAminImg.removeCallbacks(null) }
        mDialog.dismiss()
    }

    val isShowing: Boolean
        get() = mDialog.isShowing

    /**
     * 设置取消监听
     * @param function
     */
    fun setOnDismissListener(function: () -> Unit) {
        // Replaces any earlier listener. It fires for every dismissal, including the back button
        // and touches outside the dialog.
        mDialog.setOnDismissListener { function.invoke() }
    }

    /**
     * 初始化点击监听器
     * @param context
     * @param listener
     * @param showTry
     */
    fun initListener(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        // Only swaps the stored context and listener. The dialog and its views stay as created
        // with the original context.
        this.context = context
        onDialogButtonClickListener = listener
    }

    private fun updateDescription() {
        // A tmsSkuId other than -1 takes precedence over the Play sku. Branch order matters:
        // "wa_wb_mt_whatsapp_annual_subscription" contains "mt_" but matches the first branch.
        val selectSkuInfo = mAdapter?.selectSkuInfo ?: return
        val sku =
            if (selectSkuInfo.tmsSkuId != -1L) selectSkuInfo.tmsSkuId.toString() else selectSkuInfo.sku
        val resId = when {
            sku == "20024157" ||
                    sku == "wa_wb_mt_whatsapp_annual_subscription" ||
                    sku == "wa_wb_mt_whatsapp_monthly_subscription" -> R.string.subs_transfer_full

            sku == "100081565167" ||
                    sku.contains("mt_") ||
                    sku.contains("mobiletrans_") -> R.string.subs_transfer_phone

            else -> R.string.subs_transfer_whatsApp
        }
        binding.description.text = context.getString(resId)
    }

    /**
     * Uses the same SKU tests as updateDescription, so the two must change together to keep title
     * and description consistent.
     */
    private fun updateTitle() {
        mAdapter?.let {
            it.selectSkuInfo?.let { selectSkuInfo ->
                val sku = if (selectSkuInfo.tmsSkuId != -1L) {
                    selectSkuInfo.tmsSkuId.toString()
                } else {
                    selectSkuInfo.sku
                }

                val resId = when {
                    sku == "20024157" ||
                            sku == "wa_wb_mt_whatsapp_annual_subscription" ||
                            sku == "wa_wb_mt_whatsapp_monthly_subscription" -> R.string.sub_unlock_all
                    sku == "100081565167" ||
                            sku.contains("mt_") ||
                            sku.contains("mobiletrans_") -> R.string.to_trans_phone

                    else -> R.string.to_trans_wuts_title
                }
                binding.title.text = context.getString(resId)
            }
        }
    }

    /**
     *  首个 sku 含有优惠时显示倒计时
     */
    private fun downtimeGoogleSku(skuDetailMap: HashMap<String, ProductDetails>?) {
        if (skuDetailMap == null) return
        // Assumes at least one row. An empty list makes this index throw.
        val info = mNeedBuySkuList[0]
        val productDetail = skuDetailMap[info.sku]
        // Returns before updating the tip and leaves hasOffer at its previous value.
        if (productDetail == null) {
            return
        } else {
            val discountRate = SaveUtils.hadReceiveCouponPercent()
            val result = SkuDetailBean.jsonToSkuDetail(productDetail.toString())
            // An offer needs a received coupon, an offer in the parsed details, and both offerId
            // and planId on the row.
            hasOffer = discountRate > -1 && (result?.hasSubscriptionOffer() == true
                    && !info.offerId.isNullOrEmpty() && !info.planId.isNullOrEmpty())
            KLog.d("downtime", "----->>>$hasOffer")
        }
        // A false result never hides endsGroup here; it only stays as it was.
        if (hasOffer) {
            binding.endsGroup.visibility = View.VISIBLE
            startCountDown()
        }

        updateOfferTipForSelectedSku()
    }
    
    /**
     * 更新优惠提示文本，根据当前选中的SKU是否含有优惠来显示
     * 如果选中的订阅含有优惠，显示原价VS优惠价的格式
     * 如果选中的订阅不含有优惠，则不显示文本
     */
    private fun updateOfferTipForSelectedSku() {
        // Every guard below hides the tip with INVISIBLE, which keeps its layout space so the
        // screen does not shift.
        if (!this::binding.isInitialized) return

        // 俄罗斯地区不显示优惠提示
        if (Util.isRussiaCountry()) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        // When isMonthlyShow is true, the tip is always hidden.
        val isUnderPrice = EventManager.getInstance(context).isMonthlyShow
        if (isUnderPrice) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        val skuDetailMap = googleSkuDetailMap ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }
        
        if (skuDetailMap.isEmpty()) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }
        
        val selectedSkuInfo = mAdapter?.selectSkuInfo ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }
        
        // TMS-priced rows never show a tip.
        if (selectedSkuInfo.tmsSkuId != -1L) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }
        
        // 获取选中SKU的productDetail
        val productDetail = skuDetailMap[selectedSkuInfo.sku] ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }
        
        try {
            val discountRate = SaveUtils.hadReceiveCouponPercent()
            val result = SkuDetailBean.jsonToSkuDetail(productDetail.toString())
            
            if (discountRate <= -1) {
                binding.offerTip.visibility = View.INVISIBLE
                return
            }
            
            val selectedHasOffer = result?.hasSubscriptionOffer() == true && 
                                  !selectedSkuInfo.offerId.isNullOrEmpty() && 
                                  !selectedSkuInfo.planId.isNullOrEmpty()
            
            if (!selectedHasOffer) {
                binding.offerTip.visibility = View.INVISIBLE
                return
            }
            
            val offerPhasePrice = result?.findSkuPriceByPlanidAndOffer(
                selectedSkuInfo.planId,
                selectedSkuInfo.offerId
            )
            val basePhasePrice = result?.findSkuPriceByPlanid(selectedSkuInfo.planId)
            
            if (offerPhasePrice == null || basePhasePrice == null) {
                binding.offerTip.visibility = View.INVISIBLE
                return
            }
            
            // 使用标准货币符号显示，确保使用美国格式
            val numberFormat = java.text.NumberFormat.getInstance(java.util.Locale.US)
            numberFormat.maximumFractionDigits = 2
            numberFormat.minimumFractionDigits = 2

            val currencyCode = basePhasePrice.priceCurrencyCode
            // An unknown currency code throws here, and the catch below then hides the tip.
            val currencySymbol = java.util.Currency.getInstance(currencyCode).symbol

            val offerPrice = NumberUtils.toFloat(offerPhasePrice.priceAmountMicros / 1E6f)
            val originalPrice = NumberUtils.toFloat(basePhasePrice.priceAmountMicros / 1E6f)

            val formattedOfferPrice = currencySymbol + numberFormat.format(offerPrice)
            val formattedOriginalPrice = currencySymbol + numberFormat.format(originalPrice)
            
            // A planId containing "month" selects the monthly wording.
            val showTipStrRes = if (selectedSkuInfo.planId.contains("month")) {
                R.string.coupon_month_tip
            } else {
                R.string.coupon_tip_txt
            }
            
            // The format arguments are passed in order: offer price first, then original price.
            val tip = context.getString(showTipStrRes, formattedOfferPrice, formattedOriginalPrice)
            binding.offerTip.text = tip
            binding.offerTip.visibility = View.VISIBLE
        } catch (e: Exception) {
            KLog.e("BillingDialogV3", "updateOfferTipForSelectedSku error: ${e.message}")
            binding.offerTip.visibility = View.INVISIBLE
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Ticks arrive through callback until dismiss or destroy removes it.
        AllOrderManager.startCountDown(callback)
    }

    /**
     * Only unregisters the countdown; it does not dismiss the dialog.
     */
    fun destroy() {
        AllOrderManager.removeCountDownCallback(callback)
    }

    // 俄罗斯地区点buy直接调起web页面
    private fun showTmsPayTypeWebView() {
        // Runs only when Util.isRussiaCountry() is true, opening the selected TMS product's
        // buy_url in a viewer.
        if (!Util.isRussiaCountry()) return
        dismissLoadingDialog()
        val detailBean = mAdapter?.selectTmsProductDetails ?: return
        // Turns the JSON-style escaped ampersand in the URL back into a literal "&" before
        // parsing.
        val url = detailBean.buy_url.replace("\\u0026", "&")
        val payIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(payIntent)
    }

    private fun initBtnAnim() {
        // The 500 ms delay lets layout measure the image and button widths first.
        binding.ivAminImg.postDelayed({
            // Sweeps from just off the left edge to the button's right edge. For example, a 60px
            // image and a 300px button run from -60 to 300 over 2000 ms, then repeat.
            val translateStartX =
                (-binding.ivAminImg.width * 1.0f)
            val translateEndX =
                binding.btnBuy.width * 1.0f
            // For Arabic the signs flip, so the same example runs from 60 to -300.
            if (Util.isArLanguage()) {
                translateAnim =
                    ObjectAnimator.ofFloat(binding.ivAminImg, "translationX", -translateStartX,-translateEndX)
                        .apply {
                            duration = 2000
                            repeatCount = ValueAnimator.INFINITE
                            interpolator = LinearInterpolator()
                            start()
                        }
            }else{
                translateAnim =
                    ObjectAnimator.ofFloat(binding.ivAminImg, "translationX", translateStartX,translateEndX)
                        .apply {
                            duration = 2000
                            repeatCount = ValueAnimator.INFINITE
                            interpolator = LinearInterpolator()
                            start()
                        }
            }
            // Shown only after the animator has started, so the image never appears at rest.
            binding.ivAminImg.visibility=View.VISIBLE

        }, 500)
    }
}
