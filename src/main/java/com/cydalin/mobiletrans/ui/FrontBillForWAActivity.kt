/*
 * Shows a subscription purchase screen that offers Google Play Billing subscriptions, or tms skus
 * when Util.isRussiaCountry() is true. After onCreate loads a PromotionStyleV2, it styles the
 * views and creates the adapter, then picks the sku rows from existing orders and fills them with
 * Google ProductDetails or tms SkuInfoBean data. The buy button acts on the adapter's current
 * selection. A Google purchase returns through the BillingUpdatesListener callbacks and finishes
 * the screen with RESULT_OK. A tms purchase opens a browser, and onResume later asks whether
 * payment was done. The offer timer shows ticks from AllOrderManager's shared countdown until
 * onStop.
 */
package com.cydalin.mobiletrans.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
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
import com.cydalin.wutsapper.billing.BillingItemAdapterV2
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingManagerFactory
import com.cydalin.wutsapper.billing.BillInfoBean
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityFrontBillV2Binding
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.ViewDialogUtils

import cydalin.billing.BillConstantHelper
import com.cydalin.logger.KLog
import cydalin.common.utils.GradientDrawableUtil
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import cydalin.common.utils.network_report.HttpRequestCallBack

/**
 * wa 订阅页，购买整包时在 result 中返回 IS_BUY_FOR_WHOLE_PACK ~
 */
class FrontBillForWAActivity : BaseActivity(), BillingManager.BillingUpdatesListener {

    /**
     * Selects the B layout. It swaps the titles and header for the test title, info and B header
     * groups, gives the button per-plan text with the monthly/annual switch group, and takes skus
     * from getPtWaWbSkuInfo.
     */
    private var isTestStyle = false // B 版样式开关

    /**
     * Sku entries to offer, rebuilt by initBuySkuRows. Their order is the adapter's row order, and
     * downtimeGoogleSku checks only the first entry for an offer.
     */
    val mNeedBuySkuList: MutableList<EventBean.SkuInfo> = mutableListOf()

    private lateinit var binding: ActivityFrontBillV2Binding

    /**
     * Guards onPurchasesUpdated so setResult and finish happen at most once per resume; onResume
     * sets it back to false.
     */
    var isReadyFinish = false
    /**
     * Makes showErrDialog one-shot: once it is true, later failures return without opening another
     * dialog.
     */
    private var isRetryConnectBill = false
    // null:没确定 true :有google ,false:无 google
    private var isHasGooglePlay: Boolean? = null
    /**
     * Created in changeStyle, so it exists only after FirebaseConfig.getStyle returns a non-null
     * style. The buy button, upMonthlyYearSwitch and the purchase methods read its selection.
     */
    private lateinit var mAdapter: BillingItemAdapterV2
    /**
     * Created on the first initBuySkuRows call and reused afterwards. This activity registers as
     * its updates listener under "front_bill_wa", and onDestroy releases it.
     */
    private var mBillingManagerFactory: BillingManagerFactory? = null

    /**
     * Copied from the adapter selection on a buy click. onPurchasesUpdated compares a purchase's
     * productId with its sku.
     */
    var clickSku: EventBean.SkuInfo? = null//当前选中的需要支付sku

    /**
     * Set by downtimeGoogleSku when the first Google row has a subscription offer. The buy click
     * then tracks any sku other than mtSku as OFFER instead of DEFT.
     */
    private var hasOffer = false

    /**
     * Set when a tms buy URL is opened, so that the next onResume can ask about the payment.
     * onResume always clears it afterwards.
     */
    private var isClickBuy = false


    override fun setImmersiveStatusBar(context: Activity?) {
        setStatusBarStyle(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned values are discarded here; initBuySkuRows calls the same getters again and
        // uses their results.
        AllOrderManager.getHasPtOrder()
        AllOrderManager.getHasWaOrder()
        AllOrderManager.getHasWbOrder()

        isTestStyle = false

        // Runs before initBuySkuRows reads sku infos from the same EventManager instance.
        EventManager.getInstance(this).updateSubsCampaign()
        window.run {
            attributes = attributes.apply {
                // Asks for immersive mode with a hidden navigation bar by writing the window's
                // attributes.
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        // Inflates the view binding and sets it as the content view; every view access below goes
        // through binding.
        binding = ActivityFrontBillV2Binding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.ivBack.setOnClickListener {
            TrackingSubsEvents.eventCloseClick()
            finish()
        }

        // Reads the adapter selection and shows a toast if there is none. A tmsSkuId other than -1
        // routes to the browser; every other row is tracked and then sent to the Google billing
        // flow.
        binding.btnBuy.setOnClickListener {
            clickSku = mAdapter.selectSkuInfo
            if (clickSku == null) {
                Toast.makeText(
                    this,
                    getString(R.string.billing_sku_choose_empty),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            if (clickSku!!.tmsSkuId != -1L) showTmsPayTypeWebView()
            else {
                // The sku equal to BillConstantHelper.mtSku is always tracked as DEFT, while other
                // skus count as OFFER only when hasOffer is true.
                if (clickSku!!.sku == BillConstantHelper.mtSku) {
                    TrackingSubsEvents.eventSubsClick(
                        clickSku!!.sku, clickSku!!.planId, TrackingSubsEvents.SubsType.DEFT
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
        // The countdown group stays hidden until downtimeGoogleSku finds an offer.
        binding.endsGroup.visibility = View.GONE
        initBtnAnim()
        // The style arrives asynchronously, and a null style closes the screen. changeStyle must
        // run before initBuySkuRows because it creates mAdapter, which the row loading fills.
        FirebaseConfig.getStyle {
            if (it == null) {
                finish()
            } else {
                changeStyle(it!!)
                initBuySkuRows()
            }
        }
        AllOrderManager.clearCachePayInfo() // 清理一下缓存的 支付包
    }

    /**
     * Applies the style's colours, drawables and header offset to every styled view. It then
     * builds the adapter from the same style and logs a show event.
     */
    private fun changeStyle(styleV2: PromotionStyleV2) {
        KLog.d(
            "FirebaseConfig",
            "changeStyle ->>>  ~~~ ${styleV2.style}"
        )
        val appContext = this.applicationContext
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // backColor must hold a valid colour string.
        binding.ivBack.setColorFilter(Color.parseColor(styleV2.backColor))
        (binding.titleGroup.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The top margin comes from headerOffset through UIUtils.dip2Px. Assigning
            // layoutParams back to the view applies the changed margin.
            setMargins(
                0,
                UIUtils.dip2Px(styleV2.headerOffset),
                0,
                0
            )
            binding.titleGroup.layoutParams = this
        }
        // 标题 样式~
        binding.title.setTextColor(GradientDrawableUtil.parseColor(styleV2.title.textColor))
        /**需要展示50%活动图片 */
        if (styleV2.off50 && (SaveUtils.hadReceiveCouponPercent() <= 0 || Util.isRussiaCountry())) {
            // The 50-off title replaces the plain title when off50 is set and either the stored
            // coupon percent is at or below 0 or isRussiaCountry holds.
            binding.title.visibility = View.GONE
            binding.title50Off.visibility = View.VISIBLE
            // If the titleOff50 colour is null, the 50-off view keeps its layout text. Otherwise
            // the literal #C80009 in the HTML string is replaced by the configured colour before
            // parsing.
            val unColor = styleV2.titleOff50.textColor
            unColor?.let {
                binding.title50Off.text = HtmlCompat.fromHtml(
                    appContext.getString(cydalin.billing.R.string.sub_50_off_title)
                        .replace("#C80009", it), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title50Off.visibility = View.GONE
        }
        // The B style overrides the title choice made above and hides both titles.
        if (isTestStyle) {
            binding.title.visibility = View.GONE
            binding.title50Off.visibility = View.GONE
            binding.titleBTest.visibility = View.VISIBLE
            binding.infoGroup.visibility = View.VISIBLE
            binding.headerBGroup.visibility = View.VISIBLE
            binding.headerImg.visibility = View.GONE
        } else {
            binding.headerImg.visibility = View.VISIBLE
            binding.headerBGroup.visibility = View.GONE
        }

        // 购买按钮样式
        styleV2.buy.normal?.background?.let {
            // A normal background is required before the button background is replaced. The
            // selected background may be null and is passed through as is.
            binding.btnBuy.background = GradientDrawableUtil.createStateListDrawable(
                it,
                styleV2.buy.selected?.background
            )
        }

        // With promotion styling on, the header uses FirebaseConfig.headerDrawable and falls back
        // to the app's sub_header_img. Otherwise it uses the billing module's sub_header_img.
        if (FirebaseConfig.showPromotionStyle) {
            // headerDrawable 为空时 使用默认图兜底~
            binding.headerImg.background = FirebaseConfig.headerDrawable ?: AppCompatResources.getDrawable(
                appContext,
                R.drawable.sub_header_img
            )
        } else {
            binding.headerImg.background = AppCompatResources.getDrawable(
                appContext,
                cydalin.billing.R.drawable.sub_header_img
            )
        }

        // 背景页面样式
        binding.bg.background = GradientDrawableUtil.createDrawable(styleV2.background)

        // 底部遮罩
        binding.mask.background = GradientDrawableUtil.createDrawable(
            styleV2.bottom.mask
        )

        // 底部整体背景
        binding.bottomGroup.background = GradientDrawableUtil.createDrawable(
            styleV2.bottom.background
        )

        // ends 控件~
        binding.endsGroup.background = GradientDrawableUtil.createDrawable(styleV2.discountEnds.background)
        binding.endsIn.setTextColor(GradientDrawableUtil.parseColor(styleV2.discountEnds.endsIn.textColor))
        // One drawable instance is shared by the three time boxes, so any state change on it shows
        // on all three.
        val drawableEnds = GradientDrawableUtil.createDrawable(styleV2.discountEnds.time.background)
        binding.endsHour.background = drawableEnds
        binding.endsMin.background = drawableEnds
        binding.endsSecond.background = drawableEnds
        val colorEnds = GradientDrawableUtil.parseColor(styleV2.discountEnds.time.textColor)
        binding.endsHour.setTextColor(colorEnds)
        binding.endsMin.setTextColor(colorEnds)
        binding.endsSecond.setTextColor(colorEnds)


        binding.subTip.setTextColor(GradientDrawableUtil.parseColor(styleV2.buy.tip.textColor))

        // A new adapter is built on each changeStyle call with the style and test flag; it stays
        // empty until setData runs in addSkuRows.
        mAdapter = BillingItemAdapterV2(
            appContext,
            styleV2, isTestStyle
        )
        binding.skuList.layoutManager = LinearLayoutManager(appContext)
        binding.skuList.adapter = mAdapter
        // Removing the item animator lets selection changes redraw rows without change animations.
        binding.skuList.itemAnimator = null // 停止动画

        // The switch group starts hidden, and only upMonthlyYearSwitch can show it again.
        binding.abGroup.visibility=View.GONE

        // No show event is sent when isRussiaCountry holds. Otherwise the event type is OFFER when
        // the stored coupon percent is above -1, and DEFT if not.
        if (!Util.isRussiaCountry()) {
            //打点
            val subsType =
                if (SaveUtils.hadReceiveCouponPercent() > -1) TrackingSubsEvents.SubsType.OFFER
                else TrackingSubsEvents.SubsType.DEFT
            TrackingSubsEvents.eventSubsShow(subsType)
        }
    }

    // 俄罗斯 不展示这个转换
    internal fun upMonthlyYearSwitch() {
        // ru两个都没有 切换效果~
        if (Util.isRussiaCountry()) {
            binding.abGroup.visibility = View.GONE
        } else {
            if (isTestStyle) {
                // Runs once from the setData callback and once directly after setData, and each
                // run schedules its own update 200 ms later. The switch group appears only while
                // the countdown group is not visible, so the offer timer and the switch never show
                // together.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(200)
                    if (binding.endsGroup.visibility != View.VISIBLE)
                        binding.abGroup.visibility = View.VISIBLE

                    // a monthly   b  annual
                    val isMonthly = mAdapter.selectSkuInfo!!.planId.contains("month")
                    if (isMonthly) binding.btnBuy.text =
                        getString(R.string.sub_continue_monthly)
                    else binding.btnBuy.text = getString(R.string.sub_continue_annual)

                    // The selection's yearOff fills the savings text, and an empty string is used
                    // when it is null.
                    binding.yearOff.text = getString(
                        R.string.sub_continue_yearly_save,
                        mAdapter.selectSkuInfo?.yearOff ?: ""
                    )
                }
            } else binding.abGroup.visibility = View.GONE
        }
    }


    /**
     * 查询SKU在google 或者tms 的详情
     * 1.ru 走 tms
     * 2.其他走 google
     */
    private fun initBuySkuRows() {
        // The factory is built only once, so calls that come later from
        // onBillingClientSetupFinished reuse the same instance and listener.
        if (mBillingManagerFactory == null) {
            mBillingManagerFactory =
                BillingManagerFactory.newInstance(applicationContext)?.apply {
                    setBillingUpdatesListener("front_bill_wa", this@FrontBillForWAActivity)
                }
        }
        // With no order at all, the full pack and the WA sku are offered. With an order but WA or
        // WB still missing, the add-on sku is offered if there is a pt order, else the WA sku.
        // With both WA and WB owned the list stays empty, and addSkuRows turns that into the error
        // dialog.
        val hasPtOrder = AllOrderManager.getHasPtOrder()
        val hasWaOrder = AllOrderManager.getHasWaOrder()
        val hasWbOrder = AllOrderManager.getHasWbOrder()
        val hasTmsOrder = hasPtOrder || hasWaOrder || hasWbOrder
        // Clearing first keeps repeated calls from adding duplicate rows.
        mNeedBuySkuList.clear()

        // 俄罗斯 走 tms
        if (Util.isRussiaCountry()) {
            // When isRussiaCountry holds, only tms sku infos are used and the billing client is
            // never consulted.
            isHasGooglePlay = false
            if (!hasTmsOrder) {
                mNeedBuySkuList.add(EventManager.getInstance(this).tmsPtWaWbSkuInfo)
                mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaSkuInfo)
            } else if (!hasWaOrder || !hasWbOrder) {
                // 有pt的话弹出加购，没有pt的话弹出 wa
                if (hasPtOrder) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaAddSkuInfo)
                } else {
                    mNeedBuySkuList.add(EventManager.getInstance(this).tmsWaSkuInfo)
                }
            }
            addSkuRows()
        } else if (mBillingManagerFactory?.billingClientResponseCode ==
            BillingClient.BillingResponseCode.OK
        ) {
            isHasGooglePlay = true
            if (!hasTmsOrder) {
                // In the B style, both rows come from getPtWaWbSkuInfo, called with true and then
                // with false.
                if (isTestStyle) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).getPtWaWbSkuInfo(true))
                    mNeedBuySkuList.add(EventManager.getInstance(this).getPtWaWbSkuInfo(false))
                } else {
                    mNeedBuySkuList.add(EventManager.getInstance(this).ptWaWbSkuInfo)
                    mNeedBuySkuList.add(EventManager.getInstance(this).waSkuInfo)
                }
            } else if (!hasWaOrder || !hasWbOrder) {
                // 有pt的话弹出加购，没有pt的话弹出 wa
                if (hasPtOrder)
                    mNeedBuySkuList.add(EventManager.getInstance(this).waAddBuySku)
                else
                    mNeedBuySkuList.add(EventManager.getInstance(this).waSkuInfo)
            }
            addSkuRows()
        } else {
            // Reached when the billing client is not OK yet or the factory is null.
            // isHasGooglePlay stays null, so a later OK setup callback can still call
            // initBuySkuRows.
            showErrDialog()
        }
    }

    /**
     * Splits rows by source: a tmsSkuId of -1 marks a Google sku, and any other value is a tms id.
     * For example, rows with tmsSkuId 101 and -1 (sku "x") give tmsSkuList [101] and googleSkuList
     * ["x"]. Both queries can run, each with its own loading dialog.
     */
    private fun addSkuRows() {

        val googleSkuList = mutableListOf<String>()
        val tmsSkuList = mutableListOf<Long>()
        mNeedBuySkuList.forEach {
            if (it.tmsSkuId != -1L) {
                tmsSkuList.add(it.tmsSkuId)
            } else {
                googleSkuList.add(it.sku)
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
            // Details are keyed by productId so the adapter can find each row's details by its
            // sku. ITEM_ALREADY_OWNED triggers a purchase re-query instead of an error report.
            mBillingManagerFactory?.querySkuDetailsAsync(googleSkuList) { billingResult, skuDetailsList ->
                dismissLoadingDialog()
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        requestGoogleOrder()
                    } else {
                        onErrorResponse(billingResult.responseCode)
                    }
                } else {
                    if (skuDetailsList.isNotEmpty()) {
                        val productDetailMap = HashMap<String, ProductDetails>()
                        skuDetailsList.forEach {
                            productDetailMap[it.productId] = it
                        }

                        // Fills the adapter, updates the switch and checks for an offer, in that
                        // order, on the main dispatcher. downtimeGoogleSku needs the map built
                        // above.
                        lifecycleScope.launch(Dispatchers.Main) {
                            mAdapter.setData(mNeedBuySkuList, productDetailMap) {
                                upMonthlyYearSwitch()
                            }
                            upMonthlyYearSwitch()
                            downtimeGoogleSku(productDetailMap)
                        }
                    } else {
                        // A successful query that returns no details is treated like a failure.
                        showErrDialog()
                    }
                }
            }
        }
        if (tmsSkuList.isNotEmpty()) {
            showLoadingDialog()
            // The access token check must succeed before tms sku info is requested. On either
            // error only the loading dialog is dismissed, and the list stays empty with no error
            // dialog.
            AccountManager.getInstance().checkAccessToken(object : HttpRequestCallBack<Int> {
                override fun success(data: Int?) {
                    OrderManager.getInstance().getSkuInfo(
                        tmsSkuList,
                        object : HttpRequestCallBack<ResponseSkuInfoBean> {
                            override fun success(data: ResponseSkuInfoBean?) {
                                // Handled on Dispatchers.Main. A null response or an empty
                                // sku_buy_list only dismisses the loading dialog.
                                this@FrontBillForWAActivity.launch(Dispatchers.Main) {
                                    dismissLoadingDialog()
                                    if (data != null && data.sku_buy_list.isNotEmpty()) {
                                        // Keyed by sku_id so each row can be matched to the
                                        // tmsSkuId values sent in the request.
                                        val productDetailMap = HashMap<Long, SkuInfoBean>()
                                        data.sku_buy_list.forEach {
                                            productDetailMap[it.sku_id] = it
                                        }
                                        mAdapter.setData(
                                            mNeedBuySkuList,
                                            tmsProductDetails = productDetailMap
                                        ) {
                                            upMonthlyYearSwitch()
                                        }
                                        upMonthlyYearSwitch()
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
     * Opens the selected tms buy_url in an external viewer. When there are no tms details nothing
     * opens, but isClickBuy is still set.
     */
    private fun showTmsPayTypeWebView() {
        dismissLoadingDialog()
        isClickBuy = true
        mAdapter.selectTmsProductDetails?.let {
            val uri = it.buy_url.replace("\\u0026", "&")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(uri)
                )
            )
        }
    }


    /**
     * Starts a subscription purchase with the selection's planId and offerId and its
     * ProductDetails. Nothing starts without a selection, without details, or with an empty
     * productId. The outcome arrives in onPurchasesUpdated.
     */
    private fun showGooglePayTypeDialog() {
        dismissLoadingDialog()
        mAdapter.selectSkuInfo?.also {
            val sku = it.planId
            val offerId = it.offerId
            mAdapter.selectProductDetails?.also { productDetails ->
                if (!TextUtils.isEmpty(productDetails.productId)) { // sku的id
                    mBillingManagerFactory?.billingManager
                        ?.initiatePurchaseFlow(this, sku, offerId, productDetails, BillingClient.ProductType.SUBS)
                }
            }
        }

    }


    /**
     * 查询google失败的情况下弹出框
     */
    private fun showErrDialog() {
        // After the first call, every later call returns at this point.
        if (isRetryConnectBill) return
        isRetryConnectBill = true
        lifecycleScope.launch(Dispatchers.Main) {
            KLog.e("Billing", "showErrDialog ")
            dismissLoadingDialog()
            // A logged-in user gets an HTML dialog whose first button opens the localized home
            // URL; if no app can handle the link, the URL is copied to the clipboard and a toast
            // is shown. Both buttons finish the screen. A guest gets the website buy guide
            // instead, which either opens WebsiteGuideActivity or just finishes.
            if (UserUtils.isLogin) {
                showHtmlDialog(getString(R.string.wutsapper_bill_error_dialog),
                    getString(R.string.desktop_app),
                    getString(R.string.got_it),
                    { v ->
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("", ToolUtil.getMTHomeUrlByLanguage())
                            clip.primaryClip = mClipData
                            ToastUtil.getInstance().show(getString(R.string.complete))
                        }
                        finish()
                        mDialog?.dismiss()
                    },
                    {
                        finish()
                        mDialog?.dismiss()
                    }
                )
            } else {
                ViewDialogUtils.getInstance()
                    .showWebsiteBuyGuide(this@FrontBillForWAActivity, object : RequestCallBack<Int> {
                        override fun success(data: Int?) {
                            startActivity(
                                Intent(
                                    this@FrontBillForWAActivity,
                                    WebsiteGuideActivity::class.java
                                )
                            )
                            finish()
                        }

                        override fun onError(errorMsg: String?) {
                            finish()
                        }
                    })
            }
        }
    }


    private fun showErrTips() {
        ToastUtil.getInstance().show(getString(R.string.wutsapper_net_err))
    }


    /**
     * Codes up to and including 8 open the one-shot error dialog, and larger codes only show a
     * network error toast. The loading dialog is dismissed on both paths.
     */
    private fun onErrorResponse(responseCode: Int) {
        KLog.e("Billing", "onErrorResponse: $responseCode")
        if (responseCode <= 8) {
            showErrDialog()
        } else {
            showErrTips()
        }
        dismissLoadingDialog()
    }


    /**
     * 商品已拥有时 重新查询 google 订单
     */
    private fun requestGoogleOrder() {
        // Purchases are queried only when the client is OK, and their results come back through
        // onPurchasesUpdated.
        if (mBillingManagerFactory?.billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
            mBillingManagerFactory?.queryPurchases()
        }
    }


    /**
     * Loads rows only after a successful setup, and only while isHasGooglePlay is still null. A
     * run of initBuySkuRows that already saw OK therefore prevents a second load.
     */
    override fun onBillingClientSetupFinished() {
        if (mBillingManagerFactory?.billingClientResponseCode ==
            BillingClient.BillingResponseCode.OK
        ) {
            KLog.e(
                "Billing",
                "onBillingClientSetupFinished"
            )
            if (isHasGooglePlay == null) {
                isHasGooglePlay = true
                initBuySkuRows()
            }
        }
    }


    /**
     * For each purchase, Gson reads productId from originalJson through BillInfoBean and compares
     * it with clickSku's sku. Only a match finishes the screen with RESULT_OK, so when nothing was
     * clicked the screen stays open. The two listed product ids also add
     * IS_BUY_FOR_WHOLE_PACK=true to the result.
     */
    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        if (isReadyFinish) {
            return
        }
        launch(Dispatchers.Main) {
            val resultData = Intent()
            purchases?.forEach {
                val paidPlanId: String = Gson().fromJson(it.originalJson, BillInfoBean::class.java)
                    .productId
                if (clickSku?.sku == paidPlanId) {
                    collectPurchasesSuccess()
                    if (paidPlanId == "wa_wb_mt_whatsapp_annual_subscription" ||
                        paidPlanId == "wa_wb_mt_whatsapp_monthly_subscription") {
                        KLog.e("WHOLE_PACK",">>>IS_BUY_FOR_WHOLE_PACK>>$paidPlanId")
                        resultData.putExtra("IS_BUY_FOR_WHOLE_PACK", true)
                    }
                    // Checked again inside the loop so several matching purchases still cause only
                    // one setResult and finish.
                    if (!isReadyFinish) {
                        isReadyFinish = true
                        setResult(Activity.RESULT_OK, resultData)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 第一个google sku 有优惠时 显示倒计时
     */
    internal fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        // Only the first row is checked. For example, a coupon percent of 0, a subscription offer
        // in the details, and non-empty offerId and planId set hasOffer and start the countdown; a
        // coupon percent of -1 leaves hasOffer false.
        if (googleSkuDetailMap != null) {
            val sInfoNow = mNeedBuySkuList[0]
            val detailNow = googleSkuDetailMap[sInfoNow.sku]
            if (detailNow != null) {
                val cupPer = SaveUtils.hadReceiveCouponPercent()
                // The details are converted through toString() into a SkuDetailBean, and a null
                // bean counts as having no offer.
                val bean = SkuDetailBean.jsonToSkuDetail(detailNow.toString())
                hasOffer = cupPer> -1 && bean != null &&
                        bean.hasSubscriptionOffer() &&
                        !sInfoNow.offerId.isNullOrEmpty() &&
                        !sInfoNow.planId.isNullOrEmpty()

                if (hasOffer) {
                    binding.endsGroup.visibility = View.VISIBLE
                    if (isTestStyle) binding.abGroup.visibility =  View.GONE
                    startCountDown()
                }
            }
        }
    }


    /**
     * Resets isReadyFinish so a purchase update after returning can finish the screen. After a tms
     * buy, when isRussiaCountry holds, a dialog asks whether payment is complete: "yes" opens
     * login and finishes, and "not yet" does nothing.
     */
    override fun onResume() {
        super.onResume()
        isReadyFinish = false

        if (isClickBuy && Util.isRussiaCountry()) {
            ViewDialogUtils.getInstance().showNormalDialog(
                this,
                getString(R.string.aleardy_complete_purchase),
                getString(R.string.yes),
                getString(R.string.mt_not_yet),
                object : RequestCallBack<Int> {
                    override fun success(data: Int?) {
                        startLogin()
                    }

                    override fun onError(errorMsg: String?) {

                    }

                })
        }
        isClickBuy = false
    }

    private fun startLogin() {
        startActivity(Intent(this, LoginEnterMailActivity::class.java))
        finish()
    }


    /**
     * Left empty: this screen does not use consume results or purchase flow status.
     */
    override fun onConsumeFinished(token: String?, result: Int) {
    }

    override fun purchaseFlowStatus(status: Int) {}

    /**
     * After 500 ms, so the views have widths, slides ivAminImg across the buy button for 2 s per
     * pass at linear speed and repeats forever.
     */
    private fun initBtnAnim() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            // For example, an image 40 px wide and a button 300 px wide give a slide from -40 to
            // 300, or from 40 to -300 when Util.isArLanguage() is true.
            val fromValue = -binding.ivAminImg.width * 1f
            val fromEnd = binding.btnBuy.width * 1f
            val toValue = fromEnd
            val toReverseValue = -fromEnd
            val objectAnimator = if (Util.isArLanguage()) {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    View.TRANSLATION_X,
                    -fromValue,
                    toReverseValue
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    View.TRANSLATION_X,
                    fromValue,
                    toValue
                )
            }
            objectAnimator.duration = 2000
            objectAnimator.repeatCount = ValueAnimator.INFINITE
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
            binding.ivAminImg.visibility = View.VISIBLE
        }
    }

    /**
     * Receives hour, minute and second strings and writes them only while lifecycleScope is
     * active. It is held in one field so that removeCountDownCallback removes the same reference
     * that startCountDown added.
     */
    private var callback:((String, String, String) -> Unit) = { hour, min, sec ->
        if (lifecycleScope.isActive) {
            binding.endsHour.text = hour
            binding.endsMin.text = min
            binding.endsSecond.text = sec
        }
    }

    /**
     * Attaches the field callback to AllOrderManager's shared countdown.
     */
    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    /**
     * Removes the same callback instance that was passed to startCountDown before the screen
     * stops.
     */
    override fun onStop() {
        AllOrderManager.removeCountDownCallback(callback)
        super.onStop()
    }

    /**
     * 预留方法
     */
    internal fun collectPurchasesSuccess() {}

    /**
     * Records the close time in TransMainActivity.showFrontBillActivityEndTime and releases the
     * billing factory.
     */
    override fun onDestroy() {
        TransMainActivity.showFrontBillActivityEndTime = System.currentTimeMillis()
        mBillingManagerFactory?.destroy("front_bill")
        super.onDestroy()
    }
}
