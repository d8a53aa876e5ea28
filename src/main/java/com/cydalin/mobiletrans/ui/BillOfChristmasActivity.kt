/*
 * Shows a holiday subscription paywall whose purchasable rows depend on the orders the user
 * already holds and on the region. After FirebaseConfig supplies a style, changeStyle builds the
 * adapter, then initBuySkuRows fills mNeedBuySkuList and addSkuRows fetches prices from either
 * Google Play Billing or the TMS order service. The buy button sends a TMS row to a browser URL
 * and a Google row into the billing purchase flow. onPurchasesUpdated closes the screen with
 * RESULT_OK once the purchase for clickSku arrives. onBillingClientSetupFinished retries the row
 * build if billing was not ready the first time, and the countdown lambda is registered and
 * removed by identity.
 */
package com.cydalin.mobiletrans.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.cydalin.mobiletrans.R
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.activity.WebsiteGuideActivity
import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillInfoBean
import com.cydalin.wutsapper.billing.BillingItemChristmasAdapter
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingManagerFactory
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityBillOfChristmasBinding
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.ViewDialogUtils
import cydalin.billing.BillConstantHelper
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.ToolUtil
import cydalin.common.utils.Util
import cydalin.common.utils.config.AppKeyAndIdConfig
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import cydalin.common.utils.network_report.HttpRequestCallBack

/**
 * Receives billing client setup and purchase callbacks through the listener registered under the
 * key "front_bill", which onDestroy uses again to release the factory.
 */
class BillOfChristmasActivity : BaseActivity(), BillingManager.BillingUpdatesListener {
    private lateinit var binding: ActivityBillOfChristmasBinding
    private var mBillingManagerFactory: BillingManagerFactory? = null
    /**
     * Three states: null means billing readiness has not been decided yet, true means Google rows
     * were loaded, and false means the TMS path was used. Only null lets
     * onBillingClientSetupFinished rebuild the rows.
     */
    private var isHasGooglePlay: Boolean? = null
    internal var isReadyFinish: Boolean = false
    /**
     * Set when a TMS buy URL is opened. It is read and cleared in onResume so the "already
     * purchased?" prompt appears once per click.
     */
    private var isClickBuy = false
    private var isTestStyle = false
    /**
     * Latches after the first showErrDialog call so the error UI is shown at most once per
     * activity instance.
     */
    private var isRetryConnectBill = false
    private var hasOffer = false
    /**
     * Holds the rows to sell, in display order. The first entry also decides whether the offer
     * countdown appears in downtimeGoogleSku.
     */
    internal val mNeedBuySkuList = mutableListOf<EventBean.SkuInfo>()
    /**
     * Holds the row chosen at the moment of the buy click. onPurchasesUpdated matches incoming
     * purchases against its sku.
     */
    internal var clickSku: EventBean.SkuInfo? = null
    internal lateinit var mAdapter: BillingItemChristmasAdapter
    override fun setImmersiveStatusBar(context: Activity?) {
        setStatusBarStyle(true)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasPtOrder = AllOrderManager.hasPtOrder
        val hasWaOrder = AllOrderManager.hasWaOrder
        val hasWbOrder = AllOrderManager.hasWbOrder
        isTestStyle = false
        EventManager.getInstance(this).updateSubsCampaign()
        val attributes = window.attributes
        attributes.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = attributes
        binding = ActivityBillOfChristmasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            TrackingSubsEvents.eventCloseClick()
            finish()
        }
        // The click is rejected with a toast when no row is selected. Otherwise a non-default
        // tmsSkuId routes to the browser flow and anything else routes to the Google flow.
        binding.btnBuy.setOnClickListener {
            clickSku = mAdapter.getSelectSkuInfo()
            if(clickSku==null){
                Toast.makeText(
                    this@BillOfChristmasActivity,
                    getString(R.string.billing_sku_choose_empty),
                    Toast.LENGTH_LONG
                ).show()
            }else{
                if (clickSku!!.tmsSkuId != -1L) {//俄罗斯走tms
                    showTmsPayTypeWebView()
                } else {
                    // The default sku is always tracked as DEFT. Other skus are tracked as OFFER
                    // only when downtimeGoogleSku has already set hasOffer.
                    if (clickSku!!.sku == BillConstantHelper.mtSku) {
                        TrackingSubsEvents.eventSubsClick(clickSku!!.sku, clickSku!!.planId, TrackingSubsEvents.SubsType.DEFT)
                    } else {
                        TrackingSubsEvents.eventSubsClick(clickSku!!.sku, clickSku!!.planId, if(hasOffer)TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
                    }
                    showGooglePayTypeDialog()
                }
            }
        }
        // The adapter and the rows are built only after a style arrives, so mAdapter is
        // uninitialized before this callback. A null style closes the screen instead.
        FirebaseConfig.getStyle { style ->
            if(style==null){
                finish()
            }else {
                changeStyle(style)
                initBuySkuRows()
            }
        }
        // Runs right after the style request is issued, so it does not wait for the style
        // callback.
        AllOrderManager.clearCachePayInfo()
    }
    @SuppressLint("SetTextI18n")
    private fun changeStyle(style: PromotionStyleV2) {
        KLog.d(
            "FirebaseConfig",
            "changeStyle ->>>  ~~~ ${style.style}"
        )
        // The adapter is created here, and every later mAdapter access assumes this has already
        // run. Turning off the item animator stops rows from flashing when setData is called a
        // second time with prices.
        mAdapter = BillingItemChristmasAdapter(applicationContext, style, isTestStyle)
        binding.skuList.layoutManager = LinearLayoutManager(applicationContext)
        binding.skuList.adapter = mAdapter
        binding.skuList.itemAnimator = null
        if(!Util.isRussiaCountry()){
            val percent = SaveUtils.hadReceiveCouponPercent()
            // A coupon percent above -1 means a coupon was received, so the show event is logged
            // as OFFER. The event is not sent at all in the TMS region.
            TrackingSubsEvents.eventSubsShow(if (percent > -1)TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT)
        }
    }
    private fun initBuySkuRows() {
        // The factory is created only once per activity. Later calls from
        // onBillingClientSetupFinished reuse it and its listener.
        if (mBillingManagerFactory == null) {
            mBillingManagerFactory = BillingManagerFactory.newInstance(applicationContext)
            mBillingManagerFactory?.apply {
                setBillingUpdatesListener("front_bill",this@BillOfChristmasActivity)
            }
        }
        val hasPtOrder = AllOrderManager.hasPtOrder
        val hasWaOrder = AllOrderManager.hasWaOrder
        val hasWbOrder = AllOrderManager.hasWbOrder
        // Row selection by existing orders: with no order, the bundle, PT and WA rows are offered.
        // Otherwise PT is offered if missing, and the WA row becomes the add-on variant when PT is
        // owned. For example, hasPtOrder=true and hasWaOrder=false gives a single WA add-on row.
        // Owning PT, WA and WB gives an empty list, which addSkuRows turns into the error dialog.
        val hasOrder = hasPtOrder || hasWaOrder || hasWbOrder
        mNeedBuySkuList.clear()
        // The TMS region never consults the billing client and marks isHasGooglePlay false, so a
        // later setup callback will not rebuild the rows.
        if (Util.isRussiaCountry()) {
            isHasGooglePlay = false
            if (!hasOrder) {
                mNeedBuySkuList.add(EventManager.getInstance(this).getTmsPtWaWbSkuInfo())
                mNeedBuySkuList.add(EventManager.getInstance(this).getTmsPtSkuInfo())
                mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaSkuInfo())
            } else {
                if (!hasPtOrder) mNeedBuySkuList.add(EventManager.getInstance(this).getTmsPtSkuInfo())
                if (!(hasWaOrder && hasWbOrder)) {//WA、WB订阅同时存在则不再允许
                    if (hasPtOrder)
                        mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaAddSkuInfo())
                    else
                        mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaSkuInfo())
                }
            }
            addSkuRows()
        } else {
            // If the billing client is not connected yet, the error dialog is shown and
            // isHasGooglePlay stays null. This leaves onBillingClientSetupFinished able to call
            // this method again.
            if (mBillingManagerFactory?.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                isHasGooglePlay = true
                if (!hasOrder) {
                    // In the test style, two variants of the bundle row are shown, selected by the
                    // boolean argument, instead of the three standard rows.
                    if (isTestStyle) {
                        var mt = EventManager.getInstance(this).getPtWaWbSkuInfo(true)
                        mNeedBuySkuList.add(mt)
                        mt = EventManager.getInstance(this).getPtWaWbSkuInfo(false)
                        mNeedBuySkuList.add(mt)
                    } else {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getPtWaWbSkuInfo())
                        mNeedBuySkuList.add(EventManager.getInstance(this).getPtSkuInfo())
                        mNeedBuySkuList.add(EventManager.getInstance(this).getWaSkuInfo())
                    }
                } else {
                    if (!hasPtOrder) mNeedBuySkuList.add(EventManager.getInstance(this).getPtSkuInfo())
                    if (!(hasWaOrder && hasWbOrder)) {//WA、WB订阅同时存在则不再允许
                        if (hasPtOrder)
                            mNeedBuySkuList.add(EventManager.getInstance(this).waAddBuySku)
                        else
                            mNeedBuySkuList.add(EventManager.getInstance(this).getWaSkuInfo())
                    }
                }
                addSkuRows()
            } else {
                showErrDialog()
            }
        }
    }

    /**
     * Splits the rows by tmsSkuId, where -1 means a Google product and any other value means a TMS
     * id. Prices are then fetched from the matching backend, and each result is handed to the
     * adapter together with the whole mNeedBuySkuList.
     */
    private fun addSkuRows() {
        val googleSkuList: MutableList<String> = ArrayList()
        val tmsSkuList: MutableList<Long> = ArrayList()
        for (skuInfo in mNeedBuySkuList) {
            if (skuInfo.tmsSkuId != -1L) {
                tmsSkuList.add(skuInfo.tmsSkuId)
            } else {
                googleSkuList.add(skuInfo.sku)
            }
        }
        KLog.w("FrontBillActivityV2", "addSkuRows tmsSkuList:$tmsSkuList")
        KLog.w("FrontBillActivityV2", "addSkuRows googleSkuList:$googleSkuList")
        if (googleSkuList.isEmpty() && tmsSkuList.isEmpty()) {
            showErrDialog()
            return
        }
        if (googleSkuList.isNotEmpty()) {
            showLoadingDialog()
            mBillingManagerFactory?.apply {
                // Google results are keyed by productId so the adapter can look up each row's
                // ProductDetails by its sku.
                querySkuDetailsAsync(
                    googleSkuList
                ) { billingResult, skuDetailsList ->
                    dismissLoadingDialog()
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList.isNotEmpty()) {
                            val googleSkuDetailMap = HashMap<String, ProductDetails>()
                            for (detail in skuDetailsList) {
                                googleSkuDetailMap[detail.productId] = detail
                            }
                            // Updating the adapter and the offer state is posted to the main
                            // thread, because the billing callback thread is not guaranteed to be
                            // the main thread.
                            lifecycleScope.launch(Dispatchers.Main) {
                                mAdapter.setData(mNeedBuySkuList,googleSkuDetailMap) {

                                }
                                downtimeGoogleSku(googleSkuDetailMap)
                            }
                        } else {
                            showErrDialog()
                        }
                    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        requestGoogleOrder()
                    } else {
                        onErrorResponse(billingResult.responseCode);
                    }
                }
            }
        }


        if (tmsSkuList.isNotEmpty()) {
            showLoadingDialog()
            // The access token is checked first, and the TMS price lookup runs only on success.
            // Every failure branch just dismisses the loader and leaves the rows without prices.
            AccountManager.getInstance().checkAccessToken(object : HttpRequestCallBack<Int?> {
                override fun success(data: Int?) {
                    OrderManager.getInstance().getSkuInfo(tmsSkuList,
                        object : HttpRequestCallBack<ResponseSkuInfoBean> {
                            override fun success(data: ResponseSkuInfoBean?) {
                                this@BillOfChristmasActivity.launch(Dispatchers.Main) {
                                    dismissLoadingDialog()
                                    data?.apply {
                                        if (sku_buy_list.isNotEmpty()) {
                                            val tmsSkuDetailMap =
                                                HashMap<Long, SkuInfoBean>()
                                            for (singleSku in sku_buy_list) {
                                                tmsSkuDetailMap[singleSku.sku_id] = singleSku
                                            }
                                            // A null Google map is passed, so the adapter gets
                                            // only TMS details for this update.
                                            mAdapter.setData(mNeedBuySkuList, null, tmsSkuDetailMap) {

                                            }
                                        }
                                    }
                                }
                            }

                            override fun onError(code: Int, errorMsg: String?) {
                                dismissLoadingDialog()
                            }
                        })
                }

                override fun onError(code: Int, errorMsg: String?) {
                    dismissLoadingDialog()
                }
            })
        }
    }

    /**
     * isClickBuy is set before leaving for the browser so that onResume can ask whether the
     * purchase completed.
     */
    private fun showTmsPayTypeWebView(){
        dismissLoadingDialog()
        isClickBuy = true
        val tmsProductDetails = mAdapter.getSelectTmsProductDetails()
        if (tmsProductDetails != null) {
            val replace: String = tmsProductDetails.buy_url.replace("\\u0026", "&")
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(replace)))
        }
    }

    /**
     * The selected row supplies planId and offerId, and the adapter supplies the matching
     * ProductDetails. The flow is skipped if either is missing or the productId is empty. A null
     * offerId still starts a plan-only purchase.
     */
    private fun showGooglePayTypeDialog(){
        dismissLoadingDialog()
        val skuInfo = mAdapter.getSelectSkuInfo() ?: return
        val planId =skuInfo.planId
        val offerId =skuInfo.offerId

        var productDetails = mAdapter.getSelectProductDetails()
        if(productDetails==null)return
        val productId = productDetails!!.productId
        if (TextUtils.isEmpty(productId)) {
            return
        }

        mBillingManagerFactory?.apply {
            billingManager?.initiatePurchaseFlow(
                this@BillOfChristmasActivity,
                planId,
                offerId,
                productDetails!!, BillingClient.ProductType.SUBS
            )
        }
    }

    private fun showErrDialog() {
        if (isRetryConnectBill) return
        isRetryConnectBill = true
        lifecycleScope.launch(Dispatchers.Main) {
            KLog.e("Billing", "showErrDialog ")
            dismissLoadingDialog()
            // A logged-out user whose config has a website id is offered the website purchase
            // guide. Either answer closes this screen, and the generic dialog below is skipped.
            if (!UserUtils.isLogin() && AppKeyAndIdConfig.getInstance().isHasWsid) {
                ViewDialogUtils.getInstance().showWebsiteBuyGuide(this@BillOfChristmasActivity,
                    object : RequestCallBack<Int> {
                        override fun success(data: Int?) {
                            startActivity(
                                Intent(
                                    this@BillOfChristmasActivity,
                                    WebsiteGuideActivity::class.java
                                )
                            )
                            finish()
                        }

                        override fun onError(errorMsg: String?) {
                            finish()
                        }
                    })
                return@launch
            }

            // The first button opens the localized home page, and the second button only closes.
            // Both finish the activity and dismiss mDialog.
            showHtmlDialog(
                getString(R.string.wutsapper_bill_error_dialog),
                getString(R.string.desktop_app),
                getString(R.string.got_it),
                View.OnClickListener {
                    try {
                        val intentDownload = Intent(Intent.ACTION_VIEW)
                        intentDownload.data = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                        startActivity(intentDownload)
                    } catch (e: ActivityNotFoundException) {
                        val cm: ClipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.setPrimaryClip(
                            ClipData.newPlainText(
                                "",
                                ToolUtil.getMTHomeUrlByLanguage()
                            )
                        )
                        ToastUtil.getInstance()
                            .show(getString(R.string.complete))
                    }
                    finish()
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                }) {
                finish()
                if (mDialog != null) {
                    mDialog!!.dismiss()
                }
            }
        }
    }

    private fun showErrTips() {
        ToastUtil.getInstance().show(getString(R.string.wutsapper_net_err))
    }

    private fun onErrorResponse(responseCode: Int) {
        KLog.e("Billing", "onErrorResponse: $responseCode")
        // Relies on the numeric order of the billing response codes. Codes up to ITEM_NOT_OWNED
        // (8), such as SERVICE_DISCONNECTED (-1) or ERROR (6), give the blocking dialog, while
        // NETWORK_ERROR (12) only gives a toast.
        if (responseCode <= BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            showErrDialog()
        } else {
            showErrTips()
        }
        dismissLoadingDialog()
    }
    private fun requestGoogleOrder() {
        // Purchases are queried only while the billing client reports OK.
        if (mBillingManagerFactory?.billingClientResponseCode== BillingClient.BillingResponseCode.OK) {
            mBillingManagerFactory?.queryPurchases()
        }
    }

    /**
     * Rebuilds the rows only when the first attempt ran before billing connected. The null check
     * on isHasGooglePlay keeps this from running twice, since this method is the one that sets it
     * to true.
     */
    override fun onBillingClientSetupFinished() {
        if (mBillingManagerFactory?.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
            KLog.e("Billing", "onBillingClientSetupFinished")
            if (isHasGooglePlay == null) {
                isHasGooglePlay = true
                initBuySkuRows()
            }
        }
    }

    override fun purchaseFlowStatus(status: Int) {
    }

    override fun onConsumeFinished(token: String?, result: Int) {

    }

    override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
        // Ignore further updates once the activity is about to finish
        if (isReadyFinish) return

        // Only a purchase whose productId equals the clicked sku counts. The two whole-pack
        // products also set IS_BUY_FOR_WHOLE_PACK in the result. For example, buying the annual
        // whole-pack returns RESULT_OK with that extra set to true.
        launch(Dispatchers.Main) {
            val intent = Intent()
            purchases?.forEach {
                var billInfoBean = Gson().fromJson(it.originalJson, BillInfoBean::class.java)
                if (clickSku?.sku == billInfoBean.productId) {
                    collectPurchasesSuccess()
                    val productId = billInfoBean.productId
                    if (productId == "wa_wb_mt_whatsapp_annual_subscription" ||
                        productId == "wa_wb_mt_whatsapp_monthly_subscription"
                    ) {
                        KLog.e("WHOLE_PACK", ">>>IS_BUY_FOR_WHOLE_PACK>>$productId")
                        intent.putExtra("IS_BUY_FOR_WHOLE_PACK", true)
                    }
                    // Guards against several matching purchases in one update calling setResult
                    // and finish more than once.
                    if (!isReadyFinish) {
                        isReadyFinish = true
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        googleSkuDetailMap?.apply {
            mNeedBuySkuList[0]?.let { skuInfo ->
                if (contains(skuInfo.sku)) {
                    val percent = SaveUtils.hadReceiveCouponPercent()
                    val cctv = SkuDetailBean.jsonToSkuDetail(this[skuInfo.sku]!!.toString())
                    hasOffer = if (percent > -1 && cctv != null && cctv.hasSubscriptionOffer() && !TextUtils.isEmpty(
                            skuInfo.offerId
                        ) && !TextUtils.isEmpty(skuInfo.planId)
                    ) {
                        true;
                    } else {
                        false
                    }
                    if (hasOffer) {
                        binding.endsGroup.visibility = View.VISIBLE
                        startCountDown()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the finish latch, so returning to a finishing instance lets onPurchasesUpdated
        // act again.
        isReadyFinish = false
        // After coming back from the TMS browser page, the user is asked whether payment
        // completed. Answering yes sends them to login and closes this screen.
        if (isClickBuy && Util.isRussiaCountry()) {
            ViewDialogUtils.getInstance().showNormalDialog(
                this, getString(R.string.aleardy_complete_purchase),
                getString(R.string.yes), getString(R.string.mt_not_yet),
                object : RequestCallBack<Int?> {
                    override fun success(data: Int?) {
                        startLogin()
                    }

                    override fun onError(errorMsg: String?) {

                    }
                }
            )
        }
        isClickBuy = false
    }
    private fun startLogin() {
        startActivity(Intent(this, LoginEnterMailActivity::class.java))
        finish()
    }
    internal fun collectPurchasesSuccess() {}

    /**
     * Kept in a field so that the exact same lambda instance is passed to startCountDown and to
     * removeCountDownCallback. Updates are skipped once the lifecycle scope is no longer active.
     */
    private var callback: (String, String, String) -> Unit = {hour,sec,second->
        if(lifecycleScope.isActive){
            binding.endsHour.setText("$hour")
            binding.endsMin.text = "$sec"
            binding.endsSecond.text = "$second"
        }
    }
    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }
    /**
     * Unregisters the countdown on every stop. A later onStart does not re-register it, so the
     * countdown stays stopped until startCountDown runs again.
     */
    override fun onStop() {
        AllOrderManager.removeCountDownCallback(callback)
        super.onStop()
    }

    /**
     * Records the close time and releases the billing factory under the same key used when
     * registering the listener.
     */
    override fun onDestroy() {
        TransMainActivity.setShowFrontBillActivityEndTime(System.currentTimeMillis())
        mBillingManagerFactory?.destroy("front_bill")
        super.onDestroy()
    }
    /**
     * Because back does nothing, the screen can be left only through the close button or one of
     * the finish calls in the purchase and error paths.
     */
    override fun onBackPressed() {
        // Back press is intentionally ignored
    }
}
