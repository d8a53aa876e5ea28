/*
 * Builds and drives a full-screen subscription dialog that lists plans, restyles itself from a
 * remote promotion style, and hands the chosen plan back to a listener. Construction inflates the
 * layout and requests the style. A later showPrice call picks plan rows from the purchase flags,
 * stores the Google product map and requests the style again, so changeStyle binds the rows once
 * both the style and the map exist. When the first row carries a valid offer, a shared countdown
 * from AllOrderManager feeds the timer views until dismiss or destroy removes the callback. The
 * buy button reports tracking, calls onBuy, opens a browser payment page for Russian users, then
 * dismisses.
 */
package com.cydalin.wutsapper.billing

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.ProductDetails
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager

import cydalin.billing.BillConstantHelper
import cydalin.billing.R
import cydalin.billing.databinding.DialogLayoutBillingV3Binding
import com.cydalin.logger.KLog
import cydalin.common.utils.GradientDrawableUtil
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

/**
 * The view binding may never be created, so methods that touch binding check isInitialized first,
 * while mDialog always exists after any constructor.
 */
class BillingOldDialog {
    constructor(context: Context) {
        this.context = context
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener
    ) {
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        type: RequestBillingType
    ) {
        // The type decides in initBuySkuRows whether the last row is a Wutsapper plan or the
        // PhoneTrans plan; the list overload of showPrice overwrites it with Wutsapper.
        mRequestBillingType = type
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


    /**
     * Swaps the context and listener on an existing dialog without rebuilding the window, so the
     * dialog and binding still belong to the context given at construction.
     */
    fun initListener(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        this.context = context
        onDialogButtonClickListener = listener
    }

    private lateinit var context: Context
    lateinit var mDialog: Dialog
    private lateinit var binding: DialogLayoutBillingV3Binding
    private lateinit var onDialogButtonClickListener: BillingDialog.OnDialogButtonClickListener
    /**
     * Plan rows in display order, rebuilt from scratch on each showPrice; index 0 is the row
     * downtimeGoogleSku checks for an offer.
     */
    private val mNeedBuySkuList = mutableListOf<EventBean.SkuInfo>()
    private var mBaseProgressHelper: ProgressDialogHelper? = null

    private var mAdapter: BillingItemAdapterV2? = null
    /**
     * Set only by addSkuRows, after mNeedBuySkuList has been filled; changeStyle binds rows and
     * the countdown only once this map is non-empty.
     */
    private var googleSkuDetailMap: HashMap<String, ProductDetails>? = null

    private var mRequestBillingType = RequestBillingType.PhoneTrans

    /**
     * Set in downtimeGoogleSku; decides whether a purchase of any plan other than mtSku is tracked
     * as OFFER or DEFT.
     */
    private var hasOffer = false
    private var translateAnim: ObjectAnimator? = null
    private var btnAnimRunnable: Runnable? = null
    /**
     * One stable lambda instance, so the reference passed to AllOrderManager.startCountDown can
     * later be removed; it writes the three countdown values only if the layout was inflated.
     */
    private val callback: (String, String, String) -> Unit = { hour, sec, second ->
        if (::binding.isInitialized) {
            binding.endsHour.text = hour
            binding.endsMin.text = sec
            binding.endsSecond.text = second
        }
    }

    private fun dialogCreate() {
        // The context must be an Activity; the cast throws for any other Context.
        val activity = context as Activity
        // For a finishing or destroyed activity only a bare Dialog is created, so show, dismiss
        // and isShowing still work while binding, click listeners and the progress helper stay
        // unset.
        if (activity.isFinishing || activity.isDestroyed) {
            mDialog = Dialog(context, R.style.FullDialog)
            return
        }
        mBaseProgressHelper = ProgressDialogHelper(activity)
        mDialog = Dialog(context, R.style.FullDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLayoutBillingV3Binding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)
        mDialog.setCanceledOnTouchOutside(true)
        // 获取Dialog所在的窗体
        val dialogWindow = mDialog.window!!
        // A transparent background, top gravity and MATCH_PARENT size let the layout fill the
        // whole screen instead of the default dialog frame.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialogWindow.setGravity(Gravity.TOP)
        // 设置Dialog的宽高属性
        val lp = dialogWindow.attributes
        lp.y = 0

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // 将属性设置给窗体
        dialogWindow.attributes = lp
        binding.ivBack.setOnClickListener {
            dismiss()
            TrackingSubsEvents.eventCloseClick()
        }
        binding.btnBuy.setOnClickListener {
            val selectSkuInfo = mAdapter?.getSelectSkuInfo()
            if (null == selectSkuInfo) {
                Toast.makeText(context, context.getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Purchases of mtSku are always tracked as DEFT; other plans count as OFFER only when
            // downtimeGoogleSku found a live offer.
            if (selectSkuInfo.sku == BillConstantHelper.mtSku) {
                TrackingSubsEvents.eventSubsClick(
                    selectSkuInfo.sku,
                    selectSkuInfo.planId,
                    TrackingSubsEvents.SubsType.DEFT
                )
            } else {
                TrackingSubsEvents.eventSubsClick(
                    selectSkuInfo.sku,
                    selectSkuInfo.planId,
                    if (hasOffer) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT
                )
            }
            // onBuy runs first, then the browser page opens for Russian users, and dismiss finally
            // stops the countdown and the button animation.
            onDialogButtonClickListener.onBuy(selectSkuInfo)
            showTmsPayTypeWebView()
            dismiss()
        }
        initBtnAnim()
        // Styling arrives asynchronously and a null style closes the dialog. No product map is set
        // yet, so changeStyle only styles views and builds the empty adapter.
        FirebaseConfig.getStyle {
            if (it == null) {
                dismiss()
                return@getStyle
            }
            changeStyle(it)
        }
        // Russian users get no abGroup and no subscription campaign refresh; their purchase goes
        // through the browser link instead.
        if (Util.isRussiaCountry()) {
            binding.abGroup.visibility = View.GONE
        } else {
            EventManager.getInstance(context).updateSubsCampaign()
        }
    }

    private fun changeStyle(style: PromotionStyleV2) {
        if (!::binding.isInitialized) {
            return
        }

        val layoutParams = binding.titleGroup.layoutParams as ViewGroup.MarginLayoutParams
        // headerOffset is in dp and is converted to pixels for the title's top margin.
        val top = UIUtils.dip2Px(style.headerOffset)
        layoutParams.setMargins(0, top, 0, 0)
        binding.titleGroup.layoutParams = layoutParams

        // The 50%-off title is used only when the style enables it and hadReceiveCouponPercent is
        // zero or less. The fixed colour in the string resource is then replaced by the configured
        // textColor before the HTML is parsed, and a null textColor leaves title50Off text
        // unchanged.
        if (style.off50 && SaveUtils.hadReceiveCouponPercent() <= 0) {
            binding.title.visibility = View.GONE
            binding.title50Off.visibility = View.VISIBLE
            style.titleOff50.textColor?.let {
                val title = context.getString(R.string.sub_50_off_title)
                binding.title50Off.text = HtmlCompat.fromHtml(
                    title.replace("#C80009", it), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title50Off.visibility = View.GONE
        }

        // The normal background is required to build a new state-list drawable; the selected one
        // may be null.
        style.buy.normal?.background?.let {
            binding.btnBuy.background = GradientDrawableUtil.createStateListDrawable(
                it,
                style.buy.selected?.background
            )
        }
        // The remote header drawable is used only when promotion styling is on and the drawable
        // has loaded; otherwise the bundled image is shown.
        if (FirebaseConfig.showPromotionStyle) {
            binding.headerImg.background =
                FirebaseConfig.headerDrawable ?: AppCompatResources.getDrawable(context, R.drawable.sub_header_img)
        } else {
            binding.headerImg.background = AppCompatResources.getDrawable(context, R.drawable.sub_header_img)
        }
        binding.bg.background = GradientDrawableUtil.createDrawable(style.background)
        binding.mask.background = GradientDrawableUtil.createDrawable(style.bottom.mask)
        binding.bottomGroup.background = GradientDrawableUtil.createDrawable(style.bottom.background)
        binding.endsGroup.background = GradientDrawableUtil.createDrawable(style.discountEnds.background)
        binding.endsIn.setTextColor(GradientDrawableUtil.parseColor(style.discountEnds.endsIn.textColor))

        // One drawable instance is shared by the three time boxes.
        val background = GradientDrawableUtil.createDrawable(style.discountEnds.time.background)
        binding.endsHour.background = background
        binding.endsMin.background = background
        binding.endsSecond.background = background

        val textColor = GradientDrawableUtil.parseColor(style.discountEnds.time.textColor)
        binding.endsHour.setTextColor(textColor)
        binding.endsMin.setTextColor(textColor)
        binding.endsSecond.setTextColor(textColor)
        binding.subTip.setTextColor(GradientDrawableUtil.parseColor(style.buy.tip.textColor))

        // The adapter is built once, with the first style received; later styles restyle the
        // views, but the adapter keeps its original style.
        if (mAdapter == null) {
            mAdapter = BillingItemAdapterV2(context.applicationContext, style)
            val layoutManager = LinearLayoutManager(context.applicationContext)
            binding.skuList.layoutManager = layoutManager
            binding.skuList.adapter = mAdapter
            binding.skuList.itemAnimator = null
        }
        // Rows are bound only after addSkuRows stored a non-empty map, so the style callback from
        // dialogCreate never binds an empty list.
        if (!googleSkuDetailMap.isNullOrEmpty()) {
            mAdapter?.setData(mNeedBuySkuList, googleSkuDetailMap, null)
            downtimeGoogleSku(googleSkuDetailMap)
        }
    }

    fun showPrice(
        pricePercent: List<PricePercent>,
        skuDetailMap: HashMap<String, ProductDetails>,
        showUserLoginBtn: Boolean,
        showAddView: Boolean,
        isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        mAdapter?.clear()
        mRequestBillingType = RequestBillingType.Wutsapper //这是wa要求的类型
        // Maps the flags to a code: showAddView with isHadBuyWa gives 1, showAddView alone gives
        // 2, isHadBuyWa alone gives 0 and neither gives -1. Only -1 turns into false in the next
        // overload, so the bundle row appears only when neither flag is set and
        // isHadBuyMobileTrans is false.
        val paidSkuResult = if (showAddView) {
            if (isHadBuyWa) 1 else 2
        } else {
            if (isHadBuyWa) 0 else -1
        }
        mRequestBillingType = RequestBillingType.Wutsapper
        showPrice(skuDetailMap, paidSkuResult, isHadBuyMobileTrans)
    }

    /**
     * With the default null purchase code the value passed on is true, so the bundle row is
     * skipped; with a null isBuyMobileTrans the Wutsapper row comes from getWaSkuInfo.
     */
    fun showPrice(
        skuDetailMap: HashMap<String, ProductDetails>?,
        isPurchasedWaOrWb: Int? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        // Rows are rebuilt only when the context is an Activity; the cached pay info in
        // AllOrderManager is cleared in every case.
        val activity: Activity? = context as? Activity
        if (activity != null) {
            val msg = "clazz:$activity  skuDetailMap.size${skuDetailMap?.size}"
            KLog.d("showPrice", msg)

            // The tracking source is chosen by a substring of the activity's simple class name;
            // any other name leaves the source unchanged.
            val clazzName = activity.javaClass.simpleName
            if (clazzName.contains("AllStepActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
            } else if (clazzName.contains("BillingToAndActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_I2A)
            }
            mAdapter?.clear()
            initBuySkuRows(
                skuDetailMap,
                isPurchasedWaOrWb == null || isPurchasedWaOrWb != -1,
                isBuyMobileTrans
            )
        }
        AllOrderManager.clearCachePayInfo()
    }

    private fun initBuySkuRows(
        skuDetailMap: HashMap<String, ProductDetails>? = null,
        isPurchasedWaOrWb: Boolean? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        // With a null map the list stays empty, and nothing is shown or tracked.
        mNeedBuySkuList.clear()
        skuDetailMap?.run {
            // Example: isPurchasedWaOrWb false and isBuyMobileTrans null add the bundle row first,
            // then the Wutsapper or PhoneTrans row. If either flag is true, only the second row is
            // added.
            if (isPurchasedWaOrWb != true && isBuyMobileTrans != true) {
                mNeedBuySkuList.add(
                    EventManager.getInstance(context).getPtWaWbSkuInfo()
                )
            }

            // For Wutsapper the add-on plan replaces the plain plan when isBuyMobileTrans is true;
            // any other type gets the PhoneTrans plan.
            if (mRequestBillingType == RequestBillingType.Wutsapper) {
                if (isBuyMobileTrans == true) {
                    EventManager.getInstance(context).getWaAddBuySku().run {
                        mNeedBuySkuList.add(this)
                    }
                } else {
                    mNeedBuySkuList.add(
                        EventManager.getInstance(context).getWaSkuInfo()
                    )
                }
            } else {
                mNeedBuySkuList.add(EventManager.getInstance(context).getPtSkuInfo())
            }
            addSkuRows(this)
            // The show event counts as OFFER for any coupon percent above -1, including 0.
            val percent = SaveUtils.hadReceiveCouponPercent()
            TrackingSubsEvents.eventSubsShow(if (percent > -1) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
        }
    }

    private fun addSkuRows(skuDetailMap: HashMap<String, ProductDetails>) {
        // Requesting the style again makes changeStyle run with this map set, which binds the rows
        // and checks for an offer.
        googleSkuDetailMap = skuDetailMap
        FirebaseConfig.getStyle {
            if (it == null) {
                dismiss()
                return@getStyle
            }
            changeStyle(it)
        }
    }

    fun showLoadingDialog() {
        if (!::binding.isInitialized) {
            return
        }
        // Posting to the root view runs the progress dialog on the view's UI thread; nothing
        // happens when the layout was never inflated.
        binding.root.post {
            mBaseProgressHelper?.showProgressDialog()
        }
    }

    fun dismissLoadingDialog() {
        if (!::binding.isInitialized) {
            return
        }
        binding.root.post {
            mBaseProgressHelper?.dismiss()
        }
    }

    fun show() {
        val activity: Activity? = context as? Activity
        // Showing is skipped for a non-Activity context and for a finishing or destroyed activity.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            mDialog.show()
        }
    }

    fun dismiss() {
        // The countdown callback is released and the button animation stopped before closing, so
        // no timer writes to views after close.
        AllOrderManager.removeCountDownCallback(callback)
        translateAnim?.apply {
            if (this.isRunning) {
                cancel()
            }
        }
        if (::binding.isInitialized) {
            binding.ivAminImg.removeCallbacks(btnAnimRunnable)
        }
        mDialog.dismiss()
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    fun setOnDismissListener(function: () -> Unit) {
        mDialog.setOnDismissListener { function.invoke() }
    }

    /**
     * Reads only the first row and looks up its product details by sku; hasOffer stays unchanged
     * when the map lacks that sku.
     */
    private fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        googleSkuDetailMap?.run {
            val info = mNeedBuySkuList[0]
            val productDetails = this[info.sku]
            productDetails?.run {
                val percent = SaveUtils.hadReceiveCouponPercent()
                // An offer needs a coupon percent above -1, a subscription offer in the parsed
                // product details, and a non-empty offerId and planId on the row. The timer group
                // is only ever made visible here, never hidden.
                val skuDetailBean = SkuDetailBean.jsonToSkuDetail(productDetails.toString())
                hasOffer =
                    percent > -1 && skuDetailBean?.hasSubscriptionOffer() == true && !info.offerId.isNullOrEmpty() && !info.planId.isNullOrEmpty()
                KLog.d("downtime", "----->>>$hasOffer")
                if (hasOffer) {
                    binding.endsGroup.visibility = View.VISIBLE
                    startCountDown()
                }
            }
        }
    }

    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    /**
     * Only releases the countdown callback; the dialog itself is left as it is.
     */
    fun destroy() {
        AllOrderManager.removeCountDownCallback(callback)
    }

    private fun showTmsPayTypeWebView() {
        // Only Russian users leave through the browser. The loading dialog closes first, and
        // nothing opens when the adapter has no selected product.
        if (!Util.isRussiaCountry()) {
            return
        }
        dismissLoadingDialog()
        mAdapter?.getSelectTmsProductDetails()?.run {
            // The escaped ampersand sequence in the stored link becomes a plain ampersand before
            // parsing.
            val url: String = buy_url.replace(
                "\\u0026",
                "&"
            )
            // 创建一个Intent对象来打开浏览器
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
    }

    private fun initBtnAnim() {
        // The 500 ms delay gives layout time to finish, so both widths are measured before they
        // are read.
        btnAnimRunnable = Runnable {
            val startWidth = -binding.ivAminImg.width * 1.0f
            val btnWidth = binding.btnBuy.width * 1.0f
            // The shine moves from just left of the button to its right edge, and for Arabic the
            // range is mirrored. Example: a 40 px image over a 300 px button goes from -40 to 300,
            // or from 40 to -300.
            translateAnim = if (Util.isArLanguage()) {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    "translationX",
                    -startWidth,
                    -btnWidth
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    "translationX",
                    startWidth,
                    btnWidth
                )
            }.apply {
                // Each pass takes 2000 ms and repeats forever at constant speed; only dismiss
                // cancels it.
                duration = 2000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
            binding.ivAminImg.visibility = View.VISIBLE
        }
        binding.ivAminImg.postDelayed(btnAnimRunnable, 500)
    }
}
