/*
 * Shows a full-screen subscription purchase dialog in a dark style. Callers pass Google Play
 * ProductDetails to showPrice, which picks the SKU rows from EventManager, stores the map and asks
 * FirebaseConfig.getStyle for a style before the adapter is built and the rows are filled. The
 * style request runs once at creation and again after each showPrice, but only a run that finds a
 * non-empty stored map fills rows and may start the offer countdown. The countdown and
 * AllOrderManager share one callback lambda, which dismiss and destroy unregister. Buying sends
 * tracking, hands the selected SkuInfo to the listener, may open a web payment page, then closes
 * the dialog.
 */
package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import java.util.ArrayList
import java.util.HashMap
import cydalin.billing.BillConstantHelper
import cydalin.billing.R
import cydalin.billing.databinding.DialogLayoutBillingBlack5Binding
import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

/**
 * 类说明：  黑色主题的购买订阅窗
 */
class BillingBlack5Dialog {
    /**
     * Built lazily in changeStyle when the first non-null style arrives; while it is null, a tap
     * on buy only shows the empty-choice toast.
     */
    private var mAdapter: BillingItemBlack5Adapter? = null
    /**
     * Rows to display, rebuilt by initBuySkuRows. Element 0 is the row that downtimeGoogleSku
     * checks for an offer.
     */
    private val mNeedBuySkuList: MutableList<EventBean.SkuInfo> = ArrayList()
    private lateinit var binding: DialogLayoutBillingBlack5Binding
    private lateinit var context: Context
    private var mBaseProgressHelper: ProgressDialogHelper? = null
    /**
     * Read by initBuySkuRows: Wutsapper adds the app rows, and any other value adds ptSkuInfo.
     */
    private var mRequestBillingType: RequestBillingType = RequestBillingType.PhoneTrans
    /**
     * Last map given to addSkuRows. changeStyle stops early while this is null or empty, so the
     * creation-time style callback shows no rows.
     */
    private var googleSkuDetailMap: HashMap<String, ProductDetails>? = null

    /**
     * Every constructor ends in dialogCreate, which casts context to Activity for
     * ProgressDialogHelper, so context must be an Activity.
     */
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
     * @param context Context
     * @param listener OnDialogButtonClickListener
     * @param type RequestBillingType
     */
    constructor(context: Context, listener: BillingDialog.OnDialogButtonClickListener, type: RequestBillingType) {
        this.mRequestBillingType = type
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    /**
     * @param context Context
     * @param listener OnDialogButtonClickListener
     * @param showTry Boolean
     */
    constructor(context: Context, listener: BillingDialog.OnDialogButtonClickListener, showTry: Boolean) {
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    private lateinit var onDialogButtonClickListener: BillingDialog.OnDialogButtonClickListener
    /**
     * Set by downtimeGoogleSku. On buy it chooses the OFFER tracking type for every SKU except
     * mtSku.
     */
    private var hasOffer = false

    /**
     * Receives three formatted strings from AllOrderManager's countdown and writes them into the
     * hour, minute and second labels. It is one stored instance because the same reference must be
     * passed to removeCountDownCallback.
     */
    private var callback: (String, String, String) -> Unit = { hour, sec, second ->
        binding.endsHour.text = hour
        binding.endsMin.text = sec
        binding.endsSecond.text = second
    }

    lateinit var mDialog: Dialog
    private fun dialogCreate() {
        mBaseProgressHelper = ProgressDialogHelper(context as Activity)
        mDialog = Dialog(context, R.style.FullDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLayoutBillingBlack5Binding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)
        mDialog.setCanceledOnTouchOutside(true)

        val window = mDialog.window
        // A transparent background, top gravity, zero y offset and MATCH_PARENT size make the
        // dialog cover the window from the top edge.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window.setGravity(Gravity.TOP)
        val lp = window.attributes
        lp.y = 0
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp

        binding.ivBack.setOnClickListener {
            dismiss()
            TrackingSubsEvents.eventCloseClick()
            ClickTracker.trackViewOnClick(it)

        }

        // Order matters here: tracking first, then the listener's onBuy, then the optional web
        // payment page, which reads the adapter's selection, then dismiss.
        binding.btnBuy.setOnClickListener {
            val info = mAdapter?.getSelectSkuInfo()
            if (info == null) {
                Toast.makeText(context, context.getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG).show()
                ClickTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            val planId = info.planId
            val sku = info.sku
           // mtSku is always tracked as DEFT. Other SKUs are tracked as OFFER only when hasOffer
           // is true.
           if(sku == BillConstantHelper.mtSku){ 
               TrackingSubsEvents.eventSubsClick(sku,planId, TrackingSubsEvents.SubsType.DEFT)
            }else{
               TrackingSubsEvents.eventSubsClick(sku,planId,if (hasOffer) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
            }
           
            onDialogButtonClickListener.onBuy(info)
            showTmsPayTypeWebView()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        // A null style closes the dialog. A non-null style builds the adapter, and rows appear
        // only once showPrice has stored a map.
        FirebaseConfig.getStyle {
            if (it == null) {
                dismiss()
            } else {
                changeStyle(it)
            }
        }
    }

    private fun changeStyle(style: PromotionStyleV2) {
        if (mAdapter == null) {
            mAdapter = BillingItemBlack5Adapter(context.applicationContext, style)
            val manager = LinearLayoutManager(context.applicationContext)
            binding.skuList.layoutManager = manager
            binding.skuList.adapter = mAdapter
            binding.skuList.itemAnimator = null
        }

        // Keeps the creation-time call from rendering before any product details exist.
        if (googleSkuDetailMap == null || googleSkuDetailMap!!.isEmpty()) return
        mAdapter?.setData(mNeedBuySkuList, googleSkuDetailMap, null)
        downtimeGoogleSku(googleSkuDetailMap)
    }

    /**
     * 展示套餐价格
     * * @param pricePercent
     * * @param skuDetailMap
     * * @param showUserLoginBtn
     * * @param showAddView  购买附加服务项
     * * @param isHadBuyWa  是否购买了wa 专业版
     * * @param isHadBuyMobileTrans  是否购买了 手机转移服务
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
        // Maps the two flags to an int: showAddView true with isHadBuyWa true gives 1, true with
        // false gives 2, false with true gives 0, and false with false gives -1. The other
        // overload treats only -1 as "not purchased".
        val showAddViewType = if (showAddView) if (isHadBuyWa) 1 else 2 else if (isHadBuyWa) 0 else -1
        mRequestBillingType = RequestBillingType.Wutsapper
        showPrice(skuDetailMap, showAddViewType, isHadBuyMobileTrans)
    }

    /**
     * 展示套餐价格
     * @param skuDetailMap
     * @param isPurchasedWaOrWb   购买了wa 专业版
     * @param isBuyMobileTrans  是否购买了手机转移服务
     */
    fun showPrice(
        skuDetailMap: HashMap<String, ProductDetails>?,
        isPurchasedWaOrWb: Int? = null,
        isBuyMobileTrans: Boolean? = null,
    ) {
        (context as? Activity)?.let {
            // Only runs when context is an Activity; otherwise no rows are built, but the cached
            // pay info below is still cleared.
            KLog.d("showPrice",  "clazz:$it  "+"skuDetailMap.size${skuDetailMap?.size}")
            when  {
                // The subscription source is chosen from a substring of the hosting Activity's
                // class name; other Activities leave the source unchanged.
                it.javaClass.simpleName.contains("AllStepActivity") -> {
                    TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_A2I)
                }
                it.javaClass.simpleName.contains("BillingToAndActivity") -> {
                    TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.WA_I2A)
                }
            }
            mAdapter?.clear()

            // The int becomes a Boolean with != -1, so the default null counts as purchased. For
            // example, showPrice(map) with no other arguments skips the ptWaWbSkuInfo row.
            initBuySkuRows(skuDetailMap, isPurchasedWaOrWb != -1, isBuyMobileTrans)
        
        }
        AllOrderManager.clearCachePayInfo()
       
    }

    private fun initBuySkuRows(
        skuDetailMap: HashMap<String, ProductDetails>? = null, isPurchasedWaOrWb: Boolean? = null, isBuyMobileTrans: Boolean? = null
        
    ) {
        mNeedBuySkuList.clear()
        if (skuDetailMap == null) return
        // The bundle row is offered only when neither the WA/WB purchase nor the mobile-transfer
        // purchase is true.
        if (isPurchasedWaOrWb != true && isBuyMobileTrans != true) {
            mNeedBuySkuList.add(EventManager.getInstance(context).ptWaWbSkuInfo)
        }
        // Example: with Wutsapper, nothing purchased and isBuyMobileTrans false, the list is
        // ptWaWbSkuInfo followed by waSkuInfo.
        if (mRequestBillingType == RequestBillingType.Wutsapper) {
            if (isBuyMobileTrans == true) {   //是否购买了PT服务
                mNeedBuySkuList.add(EventManager.getInstance(context).waAddBuySku)
            } else { //仅添加wa的 sku
                mNeedBuySkuList.add(EventManager.getInstance(context).waSkuInfo)
            }
        } else {
            mNeedBuySkuList.add(EventManager.getInstance(context).ptSkuInfo)
        }
        addSkuRows(skuDetailMap)
        
        // The show event is tracked as OFFER when a coupon percent has been received (value above
        // -1), and as DEFT otherwise.
        val type = if (SaveUtils.hadReceiveCouponPercent() > -1) {    //已领取优惠券
            TrackingSubsEvents.SubsType.OFFER
        } else {
            TrackingSubsEvents.SubsType.DEFT
        }
        TrackingSubsEvents.eventSubsShow(type)
    }

    /**
     * Rows are not drawn here. The map is stored and drawing happens in the style callback through
     * changeStyle.
     */
    private fun addSkuRows( googleSkuDetailMap: HashMap<String, ProductDetails>) {
        this.googleSkuDetailMap = googleSkuDetailMap
        FirebaseConfig.getStyle {
            if (it == null) {
                dismiss()
            } else {
                changeStyle(it)
            }
        }
    }


    /**
     * 显示加载中
     */
    fun showLoadingDialog() {
        // Posted to the root view's message queue so the progress dialog is shown from that view's
        // thread.
        binding.root.post {
            mBaseProgressHelper?.showProgressDialog()
        }
    }

    /**
     * 取消加载中
     */
    fun dismissLoadingDialog() {
        binding.root.post {
            mBaseProgressHelper?.dismiss()
        }
    }


    /**
     * display current dialog.
     */
    fun show() {
        mDialog.show()
    }

    /**
     * dismiss current dialog.
     */
    fun dismiss() {
        // The countdown callback is unregistered first, so the labels of the closed dialog stop
        // being updated.
        AllOrderManager.removeCountDownCallback(callback)
        mDialog.dismiss()
    }

    /**
     * is dialog is showing.
     *
     * @return true if Dialog is showing currently, otherwise false.
     */
    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    /**
     * set up dismiss listener to Dialog.
     *
     * @param function
     */
    fun setOnDismissListener(function: () -> Unit) {
        // Dialog.setOnDismissListener keeps only one listener, so each call replaces the previous
        // one.
        mDialog.setOnDismissListener {
            function.invoke()
        }
    }

    /**
     * Replaces context and listener without rebuilding the dialog, so the binding and window still
     * belong to the original context.
     */
    fun initListener(context: Context, listener: BillingDialog.OnDialogButtonClickListener, showTry: Boolean) {
        this.context = context
        onDialogButtonClickListener = listener
    }
    
    private fun downtimeGoogleSku( googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        googleSkuDetailMap?.let {
            val eventBean = mNeedBuySkuList[0]
            val sku = it[eventBean.sku]
            if (sku == null) return
            val show = SaveUtils.hadReceiveCouponPercent() > -1
            // The offer check parses the ProductDetails string form into a SkuDetailBean.
            val skuBean = SkuDetailBean.jsonToSkuDetail(sku.toString())
            // True only when all of these hold: a coupon was received, the bean parsed, it has a
            // subscription offer, and the first row has a non-empty offerId and planId.
            hasOffer = !(!show || skuBean == null || !skuBean.hasSubscriptionOffer() || eventBean.offerId.isNullOrEmpty() || eventBean.planId.isNullOrEmpty())
            KLog.d("downtime", "----->>>$hasOffer")
          
            if (hasOffer) {
                // The countdown group is made visible only when an offer applies, and only then
                // does the countdown start.
                binding.endsGroup.visibility = View.VISIBLE
                startCountDown()
            }
        }
    }
    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    /**
     * Only unregisters the countdown callback; the dialog itself is not dismissed.
     */
    fun destroy() {
        AllOrderManager.removeCountDownCallback(callback)
    }
    
    private fun showTmsPayTypeWebView(){
        // Returns at once unless Util.isRussiaCountry() is true, so the web payment page opens
        // only in that case.
        if (!Util.isRussiaCountry()) {
            return
        }
        dismissLoadingDialog()
        mAdapter?.selectTmsProductDetails?.let { info ->
            val replace = info.buy_url.replace("\\u0026", "&")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(replace))
            context.startActivity(intent)
        }

    }
}
