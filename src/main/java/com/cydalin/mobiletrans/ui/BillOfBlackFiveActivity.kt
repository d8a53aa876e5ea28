/*
 * Shows a subscription offer screen, builds its product rows and starts a purchase through either
 * Google Play Billing or a web checkout link. onCreate waits for FirebaseConfig.getStyle, then
 * changeStyle builds the adapter and initBuySkuRows picks which products to offer from the current
 * order state. addSkuRows splits those products by store, queries prices and fills the adapter. A
 * buy click reads the adapter's selection and either opens a checkout URL or starts the billing
 * flow. The result comes back through the BillingUpdatesListener callbacks, and a match with the
 * clicked product finishes the screen with RESULT_OK.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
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
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.activity.WebsiteGuideActivity
import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillInfoBean
import com.cydalin.wutsapper.billing.BillingItemBlack5Adapter
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingManagerFactory
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager
import com.cydalin.mobiletrans.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityBillOfBlackFiveBinding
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
 * Registers itself with the billing factory under the key "front_bill" and releases that key in
 * onDestroy. The adapter's selection is the single source for what gets bought.
 */
class BillOfBlackFiveActivity : BaseActivity(), BillingManager.BillingUpdatesListener {
    /**
     * Created lazily in initBuySkuRows, so it stays null until the style callback has arrived.
     */
    private var mBillingManagerFactory: BillingManagerFactory? = null
    /**
     * Latch for showErrDialog. Once set, later error paths show nothing more.
     */
    private var isRetryConnectBill = false
    private lateinit var mAdapter: BillingItemBlack5Adapter

    /**
     * Set only on the web checkout path. onResume reads it once and then clears it.
     */
    private var isClickBuy = false
    /**
     * The product chosen at buy time. onPurchasesUpdated compares it against incoming purchases.
     */
    private var clickSku: EventBean.SkuInfo? = null
    /**
     * Rows to display, rebuilt on every initBuySkuRows call. Its first entry is the only one
     * checked for the timed offer.
     */
    private val mNeedBuySkuList = ArrayList<EventBean.SkuInfo>()

    //是否存在google支付
    private var isHasGooglePlay: Boolean? = null

    /**
     * Passes true to setStatusBarStyle.
     */
    override fun setImmersiveStatusBar(context: Activity?) {
        setStatusBarStyle(true)
    }

    /**
     * Guards against finishing twice when several purchases arrive together. onResume clears it.
     */
    private var isReadyFinish = false

    private lateinit var binding: ActivityBillOfBlackFiveBinding

    /**
     * Computed in downtimeGoogleSku. It only changes the event type sent on a buy click.
     */
    private var hasOffer = false

    //灰度测试页面直接付款
    private var isTestStyle = false

    /**
     * The order flags read here are not used later in this method. initBuySkuRows reads them again
     * when it builds the rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //记录初始时的订阅状态
        val hasPt = AllOrderManager.hasPtOrder
        val hasWa = AllOrderManager.hasWaOrder
        val hasWb = AllOrderManager.hasWbOrder
        //1 测试页面
        isTestStyle = false
        //更新订阅活动事件
        EventManager.getInstance(this).updateSubsCampaign()
        // Hides the navigation bar in immersive mode before the content view is set.
        val params = window.attributes
        params.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes = params
        binding = ActivityBillOfBlackFiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            TrackingSubsEvents.eventCloseClick()
            finish()
        }
        //buy
        binding.btnBuy.setOnClickListener {
            //获取选中的item
            clickSku = mAdapter.selectSkuInfo
            // With no row selected, a toast is shown and nothing is bought.
            if (clickSku == null) {
                Toast.makeText(this, getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            // A tmsSkuId of -1 marks a store product. Any other value means the product is sold
            // through the web checkout URL.
            if (clickSku!!.tmsSkuId != -1L) {
                showTmsPayTypeWebView()
            } else {
                // The default product is always tracked as DEFT. Other products are tracked as
                // OFFER only when downtimeGoogleSku found a usable offer.
                if (clickSku!!.sku == BillConstantHelper.mtSku) {
                    TrackingSubsEvents.eventSubsClick(
                        clickSku!!.sku,
                        clickSku!!.planId,
                        TrackingSubsEvents.SubsType.DEFT
                    )
                } else {
                    TrackingSubsEvents.eventSubsClick(
                        clickSku!!.sku,
                        clickSku!!.planId,
                        if (hasOffer) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT
                    )
                }
                showGooglePayTypeDialog()
            }
        }
        // A null style closes the screen. Otherwise the adapter must exist before the rows are
        // loaded, because addSkuRows and the buy listener both read mAdapter.
        FirebaseConfig.getStyle {
            if (it == null) {
                finish()
            } else {
                //更新样式
                changeStyle(it)
                //添加商品
                initBuySkuRows()
            }
        }

        //清除缓存的支付信息
        AllOrderManager.clearCachePayInfo()
    }

    /**
     * 根据样式初始化sku列表
     */
    private fun changeStyle(promotionStyle: PromotionStyleV2) {
        KLog.d("FirebaseConfig", "changeStyle ->>>  ~~~ ${promotionStyle.style}")
        // Built with the application context and the style, so the row layout depends on the
        // remote style.
        mAdapter =
            BillingItemBlack5Adapter(this.applicationContext, promotionStyle, isTestStyle)
        binding.skuList.layoutManager = LinearLayoutManager(this.applicationContext)
        binding.skuList.adapter = mAdapter
        //优化刷新闪烁
        binding.skuList.itemAnimator = null

        //优惠刷卡 hasReceiveCoupon>-1
        if (!Util.isRussiaCountry()) {
            // A stored coupon percent of -1 means no coupon. For example, 0 or above is tracked as
            // an OFFER show.
            val hasReceiveCoupon = SaveUtils.hadReceiveCouponPercent() > -1
            if (hasReceiveCoupon) {
                TrackingSubsEvents.eventSubsShow(TrackingSubsEvents.SubsType.OFFER)
            } else {
                TrackingSubsEvents.eventSubsShow(TrackingSubsEvents.SubsType.DEFT)
            }
        }
    }

    private fun initBuySkuRows() {
        // Reused on later calls, for example the retry from onBillingClientSetupFinished, so the
        // listener is registered only once.
        if (mBillingManagerFactory == null) {
            mBillingManagerFactory = BillingManagerFactory.newInstance(applicationContext)
            mBillingManagerFactory?.setBillingUpdatesListener("front_bill", this)
        }
        val hasPtOrder = AllOrderManager.hasPtOrder
        val hasWaOrder = AllOrderManager.hasWaOrder
        val hasWbOrder = AllOrderManager.hasWbOrder
        // Any one existing order switches the screen to offering only the missing pieces instead
        // of the bundle.
        val hasSub = hasPtOrder || hasWaOrder || hasWbOrder
        //sku列表
        mNeedBuySkuList.clear()
        //俄罗斯用tms支付，其他地区用google支付
        if (Util.isRussiaCountry()) {
            // False here means the billing client readiness is never checked on this path.
            isHasGooglePlay = false
            if (hasSub) {
                //添加缺少的skuId进mNeedBuySkuList
                if (!hasPtOrder) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).tmsPtSkuInfo)
                }
                // For example, with Pt owned and Wa missing, only the add-on row is listed. With
                // nothing owned, the bundle row plus the Pt and Wa rows are listed. If Pt, Wa and
                // Wb are all owned, no row is added and addSkuRows shows the error dialog.
                if (!hasWaOrder || !hasWbOrder) {
                    if (hasPtOrder) {
                        mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaAddSkuInfo)
                    } else {
                        mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaSkuInfo)
                    }
                }
            } else {
                mNeedBuySkuList.add(EventManager.getInstance(this).tmsPtWaWbSkuInfo)
                mNeedBuySkuList.add(EventManager.getInstance(this).tmsPtSkuInfo)
                mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaSkuInfo)
            }
            addSkuRows()
        } else {
            // If the client is not yet connected, isHasGooglePlay stays null so
            // onBillingClientSetupFinished can rebuild the rows later.
            if (mBillingManagerFactory == null || mBillingManagerFactory?.billingClientResponseCode != BillingClient.BillingResponseCode.OK) {
                //没有检测到google环境，展示弹窗
                showErrDialog()
            } else {
                isHasGooglePlay = true
                if (hasSub) {
                    //如果已订阅过，添加到底部的skuInfo
                    if (!hasPtOrder) {
                        mNeedBuySkuList.add(EventManager.getInstance(this).ptSkuInfo)
                    }
                    if (!hasWaOrder || !hasWbOrder) {
                        if (hasPtOrder) {
                            mNeedBuySkuList.add(EventManager.getInstance(this).waAddBuySku)
                        } else {
                            mNeedBuySkuList.add(EventManager.getInstance(this).waSkuInfo)
                        }
                    }
                } else {
                    // isTestStyle is set to false in onCreate, so the second branch is the one
                    // taken.
                    if (isTestStyle) {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getPtWaWbSkuInfo(true))
                        mNeedBuySkuList.add(EventManager.getInstance(this).getPtWaWbSkuInfo(false))
                    } else {
                        mNeedBuySkuList.add(EventManager.getInstance(this).ptWaWbSkuInfo)
                        mNeedBuySkuList.add(EventManager.getInstance(this).ptSkuInfo)
                        mNeedBuySkuList.add(EventManager.getInstance(this).waSkuInfo)
                    }
                }
                addSkuRows()
            }
        }
    }


    private fun addSkuRows() {
        // Every product goes into exactly one list, keyed by whether it carries a tmsSkuId.
        val googleSkuList = ArrayList<String>()
        val tmsSkuList = ArrayList<Long>()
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
            // Results are keyed by productId. The adapter then matches each row's sku against that
            // map.
            mBillingManagerFactory?.querySkuDetailsAsync(googleSkuList) { billingResult, skuDetailsList ->
                dismissLoadingDialog()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList.isNotEmpty()) {
                        //保存goole商品的信息
                        val googleSkuDetailMap = HashMap<String, ProductDetails>()
                        skuDetailsList.forEach {
                            googleSkuDetailMap[it.productId] = it
                        }
                        // The adapter is filled first. downtimeGoogleSku then checks the first row
                        // for the timed offer.
                        lifecycleScope.launch(Dispatchers.Main) {
                            mAdapter.setData(mNeedBuySkuList, googleSkuDetailMap) {}
                            downtimeGoogleSku(googleSkuDetailMap)
                        }
                    } else {
                        //未上架sku（理论上不应该出现）
                        showErrDialog()
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    //已经订阅，查询订单
                    requestGoogleOrder()
                } else {
                    this.onErrorResponse(billingResult.responseCode)
                }
            }
        }
        if (tmsSkuList.isNotEmpty()) {
            showLoadingDialog()
            // The access token is checked before prices are requested. A failure at either step
            // only hides the loading dialog, leaving the list empty.
            AccountManager.getInstance().checkAccessToken(object :
                HttpRequestCallBack<Int?> {
                override fun success(code: Int?) {
                    OrderManager.getInstance()
                        .getSkuInfo(tmsSkuList, object :
                            HttpRequestCallBack<ResponseSkuInfoBean> {
                            override fun success(skuInfoBean: ResponseSkuInfoBean?) {
                                // Switches back to the main thread before touching dialogs and the
                                // adapter. An empty sku_buy_list leaves the rows unchanged.
                                launch(Dispatchers.Main) {
                                    dismissLoadingDialog()
                                    if (skuInfoBean != null && skuInfoBean.sku_buy_list.isNotEmpty()) {
                                        //保存tms商品的信息
                                        val tmsRequestSkuIdMap: HashMap<Long, SkuInfoBean> =
                                            HashMap()
                                        skuInfoBean.sku_buy_list.forEach {
                                            tmsRequestSkuIdMap[it.sku_id] = it
                                        }
                                        // Passes null for store details, so these rows are priced
                                        // only from the server map.
                                        mAdapter.setData(mNeedBuySkuList, null, tmsRequestSkuIdMap) {}
                                    }
                                }
                            }

                            override fun onError(code: Int, errMsg: String?) {
                                dismissLoadingDialog()
                            }
                        })
                }

                override fun onError(code: Int, errMsg: String?) {
                    dismissLoadingDialog()
                }
            })
        }
    }

    //打开tms商品的购买链接
    private fun showTmsPayTypeWebView() {
        dismissLoadingDialog()
        // Set before the browser opens, so the next onResume can ask whether the purchase
        // finished.
        isClickBuy = true
        val tmsProductDetails = mAdapter.selectTmsProductDetails
        if (tmsProductDetails != null) {
            val originUrl = tmsProductDetails.buy_url
            val targetUrl = originUrl.replace("\\u0026", "&")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
            startActivity(intent)
        }
    }

    //发起google支付
    private fun showGooglePayTypeDialog() {
        dismissLoadingDialog()
        // Reads the selection again rather than clickSku. The plan and offer ids come from the
        // row, and the ProductDetails come from the store query.
        val skuInfo = mAdapter.selectSkuInfo
        if (skuInfo != null) {
            val planId = skuInfo.planId
            val offerId = skuInfo.offerId
            val productDetails = mAdapter.selectProductDetails
            if (productDetails != null) {
                val productId = productDetails.productId
                if (!TextUtils.isEmpty(productId)) {
                    // Nothing happens if the factory or its manager is null. The outcome arrives
                    // through onPurchasesUpdated.
                    mBillingManagerFactory?.billingManager?.initiatePurchaseFlow(
                        this,
                        planId,
                        offerId,
                        productDetails,
                        BillingClient.ProductType.SUBS
                    )
                }
            }
        }
    }


    private fun showErrDialog() {
        // Shows at most once per screen, even though several failing paths call it.
        if (isRetryConnectBill) return
        isRetryConnectBill = true
        lifecycleScope.launch(Dispatchers.Main) {
            KLog.e("Billing", "showErrDialog ")
            dismissLoadingDialog()
            // Logged-out users with a wsid get the website guide. Both of its answers close this
            // screen.
            if (!UserUtils.isLogin && AppKeyAndIdConfig.getInstance().isHasWsid) {
                ViewDialogUtils.getInstance()
                    .showWebsiteBuyGuide(this@BillOfBlackFiveActivity, object : RequestCallBack<Int> {
                        override fun success(code: Int?) {
                            startActivity(
                                Intent(
                                    this@BillOfBlackFiveActivity,
                                    WebsiteGuideActivity::class.java
                                )
                            )
                            finish()
                        }

                        override fun onError(errMsg: String?) {
                            finish()
                        }
                    })
            } else {
                val message = getString(R.string.wutsapper_bill_error_dialog)
                val title = getString(R.string.desktop_app)
                val confirm = getString(R.string.got_it)
                showHtmlDialog(message, title, confirm, {
                    // If no app can open the home URL, the URL is copied to the clipboard and a
                    // toast confirms the copy.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData =
                            ClipData.newPlainText("", ToolUtil.getMTHomeUrlByLanguage())
                        cmb.setPrimaryClip(mClipData)
                        ToastUtil.getInstance().show(getString(R.string.complete))
                    }
                    // Both dialog buttons close the screen along with the dialog.
                    finish()
                    mDialog?.dismiss()
                }) {

                    finish()
                    mDialog?.dismiss()
                }
            }
        }
    }

    private fun showErrTips() {
        ToastUtil.getInstance().show(getString(R.string.wutsapper_net_err))
    }

    override fun onBillingClientSetupFinished() {
        // Runs the row setup once more only if the first pass never set isHasGooglePlay. Setting
        // it to true first prevents further reruns.
        if (mBillingManagerFactory?.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
            KLog.e("Billing", "onBillingClientSetupFinished")
            if (isHasGooglePlay == null) {
                isHasGooglePlay = true
                initBuySkuRows()
            }
        }
    }

    override fun onConsumeFinished(token: String?, result: Int) {

    }

    /**
     * 支付结果
     */
    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        // Ignores updates once a matching purchase has already finished the screen.
        if (isReadyFinish) return
        launch(Dispatchers.Main) {
            val resultIntent = Intent()
            purchases?.forEach { purchase ->
                val purchaseSkuTransferBean =
                    Gson().fromJson(purchase.originalJson, BillInfoBean::class.java)
                val productId = purchaseSkuTransferBean.productId
                //购买的是当前选中的商品
                if (clickSku?.sku == productId) {
                    collectPurchasesSuccess()
                    //添加通知标志位
                    if (productId == "wa_wb_mt_whatsapp_annual_subscription" || productId == "wa_wb_mt_whatsapp_monthly_subscription") {
                        KLog.e("WHOLE_PACK", ">>>IS_BUY_FOR_WHOLE_PACK>>${productId}")
                        // The caller receives this extra only for these two product ids.
                        resultIntent.putExtra("IS_BUY_FOR_WHOLE_PACK", true)
                    }
                    if (!isReadyFinish) {
                        isReadyFinish = true
                        // Only the first matching purchase sets the result and finishes.
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            }
        }
    }

    //google参加限时活动
    internal fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        if (googleSkuDetailMap != null) {
            // Only the first listed row can show the countdown. For example, when only the add-on
            // row is listed, that row is the one checked.
            val skuInfo = mNeedBuySkuList[0]
            val googleSku: ProductDetails? = googleSkuDetailMap[skuInfo.sku]
            if (googleSku != null) {
                val hasReceiveCoupon = SaveUtils.hadReceiveCouponPercent() > -1
                val skuDetail = SkuDetailBean.jsonToSkuDetail(googleSku.toString())
                //有offer刷卡可参加firebase活动
                hasOffer = hasReceiveCoupon && skuDetail != null && skuDetail.hasSubscriptionOffer() &&
                        !TextUtils.isEmpty(skuInfo.offerId) && !TextUtils.isEmpty(skuInfo.planId)
                if (hasOffer) {
                    binding.endsGroup.visibility = View.VISIBLE
                    startCountDown()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms onPurchasesUpdated whenever the screen comes back to the front.
        isReadyFinish = false
        //俄罗斯版商品由自己的服务器管理，返回时询问是否已完成购买
        if (isClickBuy && Util.isRussiaCountry()) {
            ViewDialogUtils.getInstance()
                .showNormalDialog(this, getString(R.string.aleardy_complete_purchase),
                    getString(R.string.yes),
                    getString(R.string.mt_not_yet),
                    object : RequestCallBack<Int> {
                        override fun success(code: Int) {
                            startLogin()
                        }

                        override fun onError(errorMsg: String?) {
                        }
                    })
        }
        // Cleared so the question is asked once per checkout visit.
        isClickBuy = false
    }

    /*
     * 跳转到登录页面
     */
    private fun startLogin() {
        val intent = Intent(this, LoginEnterMailActivity::class.java)
        startActivity(intent)
        finish()
    }

    //倒计时按钮
    private val callback = { hour: String, sec: String, second: String ->
        if (lifecycleScope.isActive) {
            binding.endsHour.text = hour
            binding.endsMin.text = sec
            binding.endsSecond.text = second
        }
    }

    private fun startCountDown() {
        // The shared order manager drives the timer. This screen only supplies the callback.
        AllOrderManager.startCountDown(callback)
    }

    override fun onStop() {
        // Removed before super.onStop so no further ticks reach the views.
        AllOrderManager.removeCountDownCallback(callback)
        super.onStop()
    }

    override fun onDestroy() {
        // Records when this screen closed, in a field of TransMainActivity.
        TransMainActivity.showFrontBillActivityEndTime = System.currentTimeMillis()
        // Uses the same key the listener was registered under in initBuySkuRows.
        mBillingManagerFactory?.destroy("front_bill")
        super.onDestroy()
    }

    override fun purchaseFlowStatus(flowStatus: Int) {
    }

    private fun requestGoogleOrder() {
        // Queries only when the client reports OK. Otherwise the already-owned case ends without
        // further action.
        if (mBillingManagerFactory?.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
            mBillingManagerFactory?.queryPurchases()
        }
    }

    internal fun collectPurchasesSuccess() {
    }

    /**
     * 错误回调
     */
    private fun onErrorResponse(errorCode: Int) {
        KLog.e("Billing", "onErrorResponse: $errorCode")
        // Billing codes at or below ITEM_NOT_OWNED (8), including negative ones such as
        // SERVICE_DISCONNECTED, open the error dialog. For example, SERVICE_UNAVAILABLE (2) shows
        // the dialog. Higher codes such as NETWORK_ERROR (12) only show a toast.
        if (errorCode <= BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            //显示错误弹框
            showErrDialog()
        } else {
            //show tips
            showErrTips()
        }
        // The loading dialog is hidden on both branches.
        dismissLoadingDialog()
    }

    /**
     * 禁止返回
     */
    override fun onBackPressed() {

    }
}
