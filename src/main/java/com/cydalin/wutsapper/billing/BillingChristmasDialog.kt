/*
 * Builds and drives a full-screen promotional purchase dialog that lists subscription products and
 * lets the user buy one. A caller creates it, optionally calls showPrice with store product
 * details, then calls show. showPrice picks which SKU rows to offer, stores the product map, and
 * asks FirebaseConfig for a style. changeStyle then fills the adapter and, if the first row's
 * product has a usable offer, starts a shared countdown. The Buy button hands the selected SKU to
 * the listener, may open a web store, and closes the dialog; dismiss and destroy unregister the
 * countdown callback.
 */
package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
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
import cydalin.billing.databinding.DialogLayoutBillingChristmasBinding
import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

class BillingChristmasDialog {
    lateinit var mDialog: Dialog
    private lateinit var context: Context
    private lateinit var binding: DialogLayoutBillingChristmasBinding
    private var mBaseProgressHelper: ProgressDialogHelper? = null
    private var googleSkuDetailMap: HashMap<String, ProductDetails>? = null
    private var mAdapter: BillingItemChristmasAdapter? = null
    /**
     * Set by downtimeGoogleSku; the Buy click uses it to tag the purchase as an offer or a default
     * purchase.
     */
    private var hasOffer = false
    /**
     * Order matters: the entry at index 0 is the one downtimeGoogleSku checks for an offer.
     */
    private val mNeedBuySkuList = mutableListOf<EventBean.SkuInfo>()
    /**
     * Stays PhoneTrans unless the three-argument constructor or the list-based showPrice changes
     * it; initBuySkuRows uses it to choose the main SKU row.
     */
    private var mRequestBillingType = RequestBillingType.PhoneTrans

    /**
     * Must be set through a listener-taking constructor or initListener before Buy is clicked with
     * a selection, since reading an unset lateinit throws.
     */
    private lateinit var onDialogButtonClickListener: BillingDialog.OnDialogButtonClickListener

    constructor(context: Context) {
        this.context = context
        dialogCreate()
    }

    constructor(context: Context, listener: BillingDialog.OnDialogButtonClickListener) {
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        type: RequestBillingType
    ) {
        this.mRequestBillingType = type
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }


    constructor(context: Context, listener: BillingDialog.OnDialogButtonClickListener, showTry: Boolean) {
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    private fun dialogCreate() {
        // Requires the context to be an Activity; any other context makes this cast throw.
        mBaseProgressHelper = ProgressDialogHelper(context as Activity)
        mDialog = Dialog(context, R.style.FullDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLayoutBillingChristmasBinding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)
        mDialog.setCanceledOnTouchOutside(true)

        val window = mDialog.window!!
        val drawable = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(drawable)
        window.setGravity(Gravity.TOP)
        val lp = window.attributes
        lp.y = 0
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = lp

        // Back closes the dialog, which also stops the countdown updates.
        binding.ivBack.setOnClickListener {
            dismiss()
            TrackingSubsEvents.eventCloseClick()
            ClickTracker.trackViewOnClick(it);
        }
        binding.btnBuy.setOnClickListener {
            val selectSkuInfo = mAdapter?.getSelectSkuInfo()
            if (selectSkuInfo == null) {
                Toast.makeText(context, context.getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG).show()
                ClickTracker.trackViewOnClick(it);
                return@setOnClickListener
            }
            // The MT SKU is always tracked as a default purchase, even when an offer is active.
            if (selectSkuInfo.sku == BillConstantHelper.getMtSku()) {//MT商品,sub_source用deft
                TrackingSubsEvents.eventSubsClick(selectSkuInfo.sku, selectSkuInfo.planId, TrackingSubsEvents.SubsType.DEFT)
            } else {
                TrackingSubsEvents.eventSubsClick(selectSkuInfo.sku, selectSkuInfo.planId, if (hasOffer) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
            }
            onDialogButtonClickListener.onBuy(selectSkuInfo)
            // Runs before dismiss so the selected product is still read from the adapter.
            showTmsPayTypeWebView()//俄罗斯展示web商店
            dismiss()
            ClickTracker.trackViewOnClick(it);
        }

        // A null style closes the dialog at once. At creation googleSkuDetailMap is still null, so
        // this call only builds the adapter.
        FirebaseConfig.getStyle { changeStyle(it ?: return@getStyle dismiss()) }
    }


    private fun changeStyle(it: PromotionStyleV2) {
        // The adapter is built once with the first style received; later style callbacks reuse it
        // and only refresh its data.
        if (mAdapter == null) {
            mAdapter = BillingItemChristmasAdapter(context.applicationContext, it)
            binding.skuList.layoutManager = LinearLayoutManager(context.applicationContext)
            binding.skuList.adapter = mAdapter
            binding.skuList.itemAnimator = null

        }
        // Rows are filled only after addSkuRows has stored a non-empty product map.
        googleSkuDetailMap?.let {
            if (googleSkuDetailMap!!.isNotEmpty()) {
                mAdapter?.setData(mNeedBuySkuList, googleSkuDetailMap, null)
                downtimeGoogleSku(googleSkuDetailMap)
            }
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
        mRequestBillingType = RequestBillingType.Wutsapper
        // Encodes purchase state: with the add view shown, 1 if WA was bought, else 2; without it,
        // 0 if WA was bought, else -1. For example, showAddView=true and isHadBuyWa=false gives 2,
        // which the next overload treats as bought, so the bundle row is skipped.
        val isPurchasedWaOrWb = if (showAddView) {
            if (isHadBuyWa) {
                1
            } else {
                2
            }
        } else if (isHadBuyWa) {
            0
        } else {
            -1
        }
        mRequestBillingType = RequestBillingType.Wutsapper
        showPrice(
            skuDetailMap,
            isPurchasedWaOrWb,
            isHadBuyMobileTrans
        )
    }

    fun showPrice(
        skuDetailMap: HashMap<String, ProductDetails>?,
        isPurchasedWaOrWb: Int? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        (context as? Activity)?.let {
            KLog.d(
                "showPrice", "clazz:${it}  skuDetailMap.size${
                    skuDetailMap?.size
                }"
            )
            val localName = it.javaClass.simpleName
            // The tracking source comes from the host activity's simple class name.
            if (localName.contains("AllStepActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
            } else if (localName.contains("BillingToAndActivity")) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_I2A)
            }
            mAdapter?.clear()
            // A null state counts as already bought. Only -1 lets the bundle row be offered.
            initBuySkuRows(skuDetailMap, isPurchasedWaOrWb == null || isPurchasedWaOrWb != -1, isBuyMobileTrans)
        }
        AllOrderManager.clearCachePayInfo()
    }

    private fun initBuySkuRows(
        skuDetailMap: HashMap<String, ProductDetails>? = null,
        hadBuyWa: Boolean? = null,
        isBuyMobileTrans: Boolean? = null
    ) {
        mNeedBuySkuList.clear()
        skuDetailMap?.let {
            // The bundle row is added only when neither product is known to be bought, and it then
            // sits at index 0.
            if (hadBuyWa != true && isBuyMobileTrans != true) {
                mNeedBuySkuList.add(EventManager.getInstance(context).ptWaWbSkuInfo)
            }
            // Each call adds exactly one main row, so when the map is non-null the list is never
            // empty.
            if (mRequestBillingType == RequestBillingType.Wutsapper) {
                if (isBuyMobileTrans == true) {
                    mNeedBuySkuList.add(EventManager.getInstance(context).waAddBuySku)
                } else {
                    mNeedBuySkuList.add(EventManager.getInstance(context).waSkuInfo)
                }
            } else {//其余来源
                mNeedBuySkuList.add(EventManager.getInstance(context).ptSkuInfo)
            }
            // With a null map this is skipped, leaving the list empty and the adapter cleared.
            addSkuRows(skuDetailMap)
            val hadReceiveCouponPercent: Int = SaveUtils.hadReceiveCouponPercent()
            // A stored percent above -1 means a coupon was received; 0 counts as received.
            TrackingSubsEvents.eventSubsShow(if (hadReceiveCouponPercent > -1) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
        }
    }


    private fun addSkuRows(skuDetailMap: HashMap<String, ProductDetails>) {
        googleSkuDetailMap = skuDetailMap
        // The style request repeats so that changeStyle sees the map just stored.
        FirebaseConfig.getStyle { changeStyle(it ?: return@getStyle dismiss()) }
    }


    /**
     * 展示loading页面
     */
    fun showLoadingDialog() {
        // Posting to the root view runs the progress dialog change on the UI thread after the
        // current work finishes.
        binding.root.post { mBaseProgressHelper?.showProgressDialog() }
    }

    /**
     * 消失loading页面
     */
    fun dismissLoadingDialog() {
        binding.root.post { mBaseProgressHelper?.dismiss() }
    }


    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        // Unregisters the same callback instance that startCountDown registered, so the countdown
        // stops writing to hidden views.
        AllOrderManager.removeCountDownCallback(callback)
        mDialog.dismiss()
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    fun setOnDismissListener(function: () -> Unit) {
        mDialog.setOnDismissListener {
            function()
        }
    }

    fun initListener(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        // Only later clicks and callbacks use the new context and listener; the dialog and its
        // inflated views keep the original context.
        this.context = context
        this.onDialogButtonClickListener = listener
    }

    /**
     * 判断是否有优惠,并计时
     */
    private fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        googleSkuDetailMap ?: return
        // Safe only because changeStyle calls this after initBuySkuRows has added at least one
        // row.
        val skuInfo = mNeedBuySkuList[0]
        val googleSkuDetail = googleSkuDetailMap[skuInfo.sku]
        googleSkuDetail ?: return
        val hadReceiveCouponPercent: Int = SaveUtils.hadReceiveCouponPercent()
        val skuBean = SkuDetailBean.jsonToSkuDetail(googleSkuDetail.toString())
        // All five conditions must hold. For example, percent 10 with an empty planId still gives
        // no offer.
        hasOffer = hadReceiveCouponPercent > -1 && skuBean != null
                && skuBean.hasSubscriptionOffer() && !skuInfo.offerId.isNullOrEmpty() && !skuInfo.planId.isNullOrEmpty()
        KLog.d("downtime", "----->>>$hasOffer")
        if (hasOffer) {
            // The countdown group is only ever made visible here, never hidden again.
            binding.endsGroup.visibility = View.VISIBLE
            startCountDown()
        }
    }

    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)

    }

    /**
     * Kept as a field so that register and remove get the same function reference.
     */
    private val callback = { hours: String, min: String, sec: String ->
        binding.endsHour.text = hours
        binding.endsMin.text = min
        binding.endsSecond.text = sec
    }

    fun destroy() {
        AllOrderManager.removeCountDownCallback(callback)
    }

    /**
     * 打开web商店
     */
    private fun showTmsPayTypeWebView() {
        // Applies only when Util.isRussiaCountry() returns true.
        if (!Util.isRussiaCountry()) return
        dismissLoadingDialog()
        val bean = mAdapter?.selectTmsProductDetails
        bean?.let {
            val replace = bean.buy_url.replace("\\u0026", "&")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(replace))
            context.startActivity(intent)
        }
    }
}
