/*
 * Builds and drives the subscription paywall: it decides which subscription products to offer,
 * loads their prices, shows them, and starts the purchase. On create, initBuySkuRows fills
 * mNeedBuySkuList from the user's existing orders and region. addSkuRows then splits that list
 * into Google Play product ids, priced through the billing manager, and TMS ids, priced through an
 * access-token callback. The price results come back into updateFullFeaturePriceFromGoogle/Tms,
 * downtimeGoogleSku and updateOfferTipForSelectedSku, which rewrite the header, the offer tip and
 * the countdown views. The buy button either opens a TMS checkout URL in a browser or starts a
 * Google Play subscription flow, and onResume follows up on the browser case.
 */
package com.cydalin.mobiletrans.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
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
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.ext.gone
import com.cydalin.arch.ext.invisible
import com.cydalin.arch.ext.setOnSingleClickListener
import com.cydalin.arch.ext.visible
import com.cydalin.mobiletrans.R
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingItemAdapterV3
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingManagerFactory
import com.cydalin.wutsapper.billing.bean.SkuDetailBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityFrontBillV3Binding
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.ViewDialogUtils

import cydalin.billing.BillConstantHelper
import com.cydalin.logger.KLog
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util
import cydalin.common.utils.config.AppKeyAndIdConfig

/**
 * 新促销版本的购买订阅数据
 */
class FrontBillActivityV3 : BaseActivity(), BillingManager.BillingUpdatesListener {

    /**
     * Values for EXTRA_IS_FROM_PAGE, the extra that tells the screen which page opened it; any
     * other value or a missing extra gets the default layout and tracking.
     */
    companion object {
        const val EXTRA_IS_FROM_PAGE = "iSFromPage"

        const val PAGE_WA = "WA"

        const val PAGE_FULL_FEATURE = "FullFeature"
    }

    /**
     * Source page taken from the launching intent. The plans button later overwrites it with an
     * empty string, so every check against PAGE_FULL_FEATURE then fails.
     */
    private var iSFromPage: String? = null
    /**
     * When true, the standalone PT product is left out of the offered list. Only the launching
     * intent ever sets it to true, and no shown code sets it back to false.
     */
    private var iSFromWA = false
    /**
     * Set just before a TMS checkout URL is opened in a browser, so that the next onResume knows
     * to ask whether the purchase was finished.
     */
    private var isClickBuy = false

    private lateinit var binding: ActivityFrontBillV3Binding

    private var mBillingManagerFactory: BillingManagerFactory? = null

    lateinit var mAdapter: BillingItemAdapterV3

    /**
     * Products to offer, in display order. The full-feature product, when present, is always
     * inserted at index 0, and downtimeGoogleSku reads index 0.
     */
    val mNeedBuySkuList = mutableListOf<EventBean.SkuInfo>()
    /**
     * Google product details keyed by productId, stored by downtimeGoogleSku. While this is null
     * or empty, the offer tip stays hidden.
     */
    private var mGoogleSkuDetailMap: HashMap<String, ProductDetails>? = null

    /**
     * Snapshot of the adapter's selection taken on each buy click.
     */
    var clickSku: EventBean.SkuInfo? = null

    /**
     * Three states: null means the billing client was not ready on the first build, true means
     * Google Play pricing is used, false means TMS pricing (Util.isRussiaCountry). Only the null
     * state lets onBillingClientSetupFinished rebuild the rows.
     */
    private var isHasGooglePlay: Boolean? = null

    /**
     * Whether the first listed product has a usable introductory offer. It is computed in
     * downtimeGoogleSku and drives the buy tracking type and the plans-button text.
     */
    private var hasOffer = false

    /**
     * Countdown tick handler registered through AllOrderManager. It writes the same time to both
     * countdown groups, because either group may be the visible one, and it skips updates once
     * lifecycleScope is no longer active.
     */
    private val callback: (hour: String, min: String, second: String) -> Unit = { hour, min, second ->
        if (lifecycleScope.isActive) {
            binding.endsHour.text = hour
            binding.endsMin.text = min
            binding.endsSecond.text = second
            binding.endsHour2.text = hour
            binding.endsMin2.text = min
            binding.endsSecond2.text = second
        }
    }
    /**
     * Latches after the first call to showErrDialog. Nothing shown resets it, so the error dialog
     * appears at most once per activity instance.
     */
    private var isRetryConnectBill = false
    /**
     * Cleared on every onResume. While it is true, onPurchasesUpdated ignores purchase updates.
     */
    var isReadyFinish = false

    override fun setImmersiveStatusBar(activity: Activity?) {
        setStatusBarStyle(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Source page is read before any view or product setup, because the product list and the
        // tracking events below depend on it.
        iSFromPage = intent.getStringExtra(EXTRA_IS_FROM_PAGE)
        KLog.d("FrontBillActivityV3", "onCreate iSFromPage:$iSFromPage")
        if (PAGE_WA == iSFromPage) {
            iSFromWA = true
        }
        // The campaign is refreshed before initBuySkuRows asks EventManager for product infos
        // later in onCreate.
        if (PAGE_FULL_FEATURE == iSFromPage) {
            EventManager.getInstance(this).updateSubsCampaignFull()
        } else {
            EventManager.getInstance(this).updateSubsCampaign()
        }

        // Hides the navigation bar in immersive mode through the legacy systemUiVisibility flags,
        // applied by assigning the attributes back to the window.
        window.attributes =
            window.attributes.apply { systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE }

        binding = ActivityFrontBillV3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The close button fires a close event that depends on the source page, then finishes the
        // activity.
        binding.ivBack.setOnClickListener { view ->
            if (PAGE_FULL_FEATURE == iSFromPage) {
                TrackingSubsEvents.eventFullCloseClick()
            } else {
                TrackingSubsEvents.eventCloseClick()
            }
            finish()
            ClickTracker.trackViewOnClick(view)
        }
        // Routes the purchase by product kind. Any tmsSkuId other than -1 means a TMS product
        // bought through a web page; otherwise it is a Google Play subscription.
        binding.btnBuy.setOnSingleClickListener {
            clickSku = mAdapter.selectSkuInfo
            clickSku?.let { selectSkuInfo ->
                if (selectSkuInfo.tmsSkuId != -1L) {
                    showTmsPayTypeWebView()
                } else {
                    // The BillConstantHelper.mtSku product is always tracked as the default type.
                    // Other products are tracked as an offer only when downtimeGoogleSku found
                    // one.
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

                    showGooglePayTypeDialog()
                }
            } ?: run {
                // No product is selected, for example before the price queries have filled the
                // adapter.
                Toast.makeText(this, getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG)
                    .show()
            }
        }

        binding.btnPlans.setOnSingleClickListener {
            // Clearing the source page makes later price updates use the generic buy text instead
            // of the claim-discount text.
            iSFromPage = ""
            TrackingSubsEvents.eventViewPlansClick()
            initSKUShow(true)
            // While an offer is running, the list view uses endsGroup, so the countdown moves
            // there from endsGroup2.
            if (hasOffer) {
                binding.btnBuy.text = getString(R.string.transfer_again_yes)
                binding.endsGroup2.visibility = View.GONE
                binding.endsGroup.visibility = View.VISIBLE
            }
        }
        // Both countdown groups start hidden; downtimeGoogleSku shows one of them only when an
        // offer is found.
        binding.endsGroup2.visibility = View.GONE
        binding.endsGroup.visibility = View.GONE
        initBtnAnim()
        initBuySkuRows()
        changeStyle()
        // Cached pay info is cleared before the product rows are built.
        AllOrderManager.clearCachePayInfo()
        //根据来源页面 改变sku的显示
        if (PAGE_FULL_FEATURE == iSFromPage) {
            initSKUShow(false)
        } else {
            initSKUShow(true)
        }
        // This runs after changeStyle, so this -32dp top margin replaces the -36dp one set there,
        // and the description is hidden when the A/B flag is not true.
        val abTest = EventManager.getInstance(this).isPayWallABTest
        if (abTest != true) {
            (binding.titleGroup.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                UIUtils.dip2Px(-32),
                0,
                0
            )
            // Assigning the same layoutParams object back makes the view re-layout with the
            // changed margin.
            binding.titleGroup.layoutParams = binding.titleGroup.layoutParams
            binding.headerImg.background =
                AppCompatResources.getDrawable(this, R.drawable.sub_header_img)
            binding.description.gone()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent updates the source page and toggles between list and summary. PAGE_WA
        // changes only the flag, and the offered list is not rebuilt here.
        iSFromPage = intent.getStringExtra(EXTRA_IS_FROM_PAGE)
        if (PAGE_WA == iSFromPage) {
            iSFromWA = true
        } else {
            if (PAGE_FULL_FEATURE == iSFromPage) {
                initSKUShow(true)
            } else {
                initSKUShow(false)
            }
        }
    }

    /**
     * isShow true shows the product list and hides the summary groups, then re-evaluates the offer
     * tip. Because updateOfferTipForSelectedSku hides the tip whenever priceGroup is visible,
     * priceGroup must be hidden before that call.
     */
    private fun initSKUShow(isShow: Boolean) {
        if (isShow) {
            binding.skuList.visible()
            binding.infoGroup.gone()
            binding.plansBtnGroup.gone()
            binding.priceGroup.gone()
            updateOfferTipForSelectedSku()
        } else {
            binding.skuList.gone()
            binding.infoGroup.visible()
            binding.plansBtnGroup.visible()
            binding.priceGroup.visible()
            binding.offerTip.invisible()
        }
    }

    private fun changeStyle() {
        val context = this.applicationContext
        val abTest = EventManager.getInstance(this).isPayWallABTest
        // A null A/B flag counts the same as false here.
        if (abTest != true) {
            (binding.titleGroup.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                UIUtils.dip2Px(-36),
                0,
                0
            )
            binding.titleGroup.layoutParams = binding.titleGroup.layoutParams
            binding.headerImg.background =
                AppCompatResources.getDrawable(context, R.drawable.sub_header_img)
        }
        binding.title.visibility = View.VISIBLE
        binding.title50Off.visibility = View.GONE
        binding.headerImg.visibility = View.VISIBLE

        // mAdapter is lateinit and created only here. initSKUShow, the price updates and the click
        // handlers read it, so changeStyle must run before any of them.
        mAdapter = BillingItemAdapterV3(context.applicationContext)
        binding.skuList.layoutManager = LinearLayoutManager(context.applicationContext)
        binding.skuList.adapter = mAdapter
        // With no item animator, changing the selection does not animate the rows.
        binding.skuList.itemAnimator = null

        // For paywall tracking, a stored coupon percent of -1 or below means no offer. For
        // example, a stored value of 20 is tracked as OFFER, and -1 as DEFT.
        if (!Util.isRussiaCountry()) {
            val hadReceiveCouponPercent: Int = SaveUtils.hadReceiveCouponPercent()
            if (PAGE_FULL_FEATURE == iSFromPage) {
                TrackingSubsEvents.eventFullSubsShow(
                    if (hadReceiveCouponPercent > -1) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT
                )
            } else {
                TrackingSubsEvents.eventSubsShow(
                    if (hadReceiveCouponPercent > -1) TrackingSubsEvents.SubsType.OFFER else TrackingSubsEvents.SubsType.DEFT
                )
            }
        }
    }

    /**
     * Creates the billing factory once and registers this activity under the key "front_bill",
     * which onDestroy uses to unregister. The full-feature product is listed only when no order of
     * any kind exists.
     */
    private fun initBuySkuRows() {
        if (mBillingManagerFactory == null){
            mBillingManagerFactory = BillingManagerFactory.newInstance(applicationContext)
            mBillingManagerFactory?.setBillingUpdatesListener("front_bill",this)//注册回调
        }

        val hasPtOrder = AllOrderManager.getHasPtOrder()
        val hasWaOrder = AllOrderManager.getHasWaOrder()
        val hasWbOrder = AllOrderManager.getHasWbOrder()
        // Any existing PT, WA or WB order switches the list to add-on mode, which offers only what
        // is still missing.
        val hasAllOrder = hasPtOrder || hasWaOrder || hasWbOrder
        mNeedBuySkuList.clear()
        // In this region, TMS products are always used and the billing client state is never
        // checked.
        if (Util.isRussiaCountry()) {
            isHasGooglePlay = false
            if (!hasAllOrder) {
                mNeedBuySkuList.add(
                    0,
                    EventManager.getInstance(this).getTmsPtWaWbSkuInfo()
                )
                if (!iSFromWA) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).getTmsPtSkuInfo())
                }
                mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaSkuInfo())
            } else {
                // Worked example: with a PT order and no WA or WB order, PT is skipped and the WA
                // add-on is offered, so the list is just [WA add-on]. With both WA and WB orders
                // plus PT, the list is empty, and addSkuRows shows the error dialog.
                if (!hasPtOrder && !iSFromWA) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).getTmsPtSkuInfo())
                }
                if (!(hasWaOrder && hasWbOrder)) {
                    if (hasPtOrder) {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaAddSkuInfo())
                    } else {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getTmsWaSkuInfo())
                    }
                }
            }
            addSkuRows()
        } else if (mBillingManagerFactory != null
            && mBillingManagerFactory!!.billingClientResponseCode == BillingClient.BillingResponseCode.OK
        ) {
            // Google products are listed only when the billing client reported OK. Otherwise the
            // else branch shows the error dialog, and isHasGooglePlay stays null so that
            // onBillingClientSetupFinished can retry.
            isHasGooglePlay = true
            if (!hasAllOrder) {
                mNeedBuySkuList.add(0, EventManager.getInstance(this).getPtWaWbSkuInfo())//全功能sku
                if (!iSFromWA) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).getPtSkuInfo())//pt sku
                }
                mNeedBuySkuList.add(EventManager.getInstance(this).getWaSkuInfo()) //wa sku

            } else {
                if (!hasPtOrder && !iSFromWA) {
                    mNeedBuySkuList.add(EventManager.getInstance(this).getPtSkuInfo())//pt sku
                }
                if (!(hasWaOrder && hasWbOrder)) {
                    if (hasPtOrder) {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getWaAddBuySku())
                    } else {
                        mNeedBuySkuList.add(EventManager.getInstance(this).getWaSkuInfo()) //wa sku
                    }
                }
            }
            addSkuRows()
        } else {
            // The billing client is not ready. This first call latches isRetryConnectBill, so a
            // later failure will not show the dialog again.
            showErrDialog()
        }
    }

    /**
     * 筛选出sku
     */
    private fun addSkuRows() {
        // Each entry goes to exactly one backend: tmsSkuId -1 means a Google product id, and any
        // other value means a TMS id.
        val googleSkuList: ArrayList<String> = ArrayList<String>()
        val tmsSkuList: ArrayList<Long> = ArrayList()
        for (info in mNeedBuySkuList) {
            if (info.tmsSkuId != -1L) {
                tmsSkuList.add(info.tmsSkuId)
            } else {
                googleSkuList.add(info.sku)
            }
        }
        KLog.w("FrontBillActivityV2", "addSkuRows tmsSkuList:$tmsSkuList")
        KLog.w("FrontBillActivityV2", "addSkuRows googleSkuList:$googleSkuList")
        // An empty list, for example when the user already owns everything, ends in the error
        // dialog.
        if (googleSkuList.isEmpty() && tmsSkuList.isEmpty()) {
            showErrDialog()
            return
        }
        // Both queries can run together. Each one shows the loading dialog and dismisses it when
        // its own result arrives.
        if (googleSkuList.isNotEmpty()) {
            showLoadingDialog()
            // The billing callback may arrive off the main thread, so the map is handed to
            // AddSkuRowsGoogleUpdate through a Main-dispatched launch on lifecycleScope.
            mBillingManagerFactory?.querySkuDetailsAsync(googleSkuList) { responseBillingResult: BillingResult, skuDetailsList: List<ProductDetails> ->
                dismissLoadingDialog()
                if (responseBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList.isNotEmpty()) {
                        // Results are keyed by productId so that callers can look up the details
                        // by EventBean.SkuInfo.sku.
                        val skuDetailMap = hashMapOf<String, ProductDetails>()
                        skuDetailsList.forEach { skuDetailMap[it.productId] = it }
                        lifecycleScope.launch(Dispatchers.Main) {
                            AddSkuRowsGoogleUpdate(this@FrontBillActivityV3, skuDetailMap).update()
                        }
                    } else {
                        showErrDialog()
                    }
                } else if (responseBillingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // The user already owns one of these items, so owned purchases are queried
                    // instead of showing prices.
                    requestGoogleOrder()
                } else {
                    // Any other code goes to onErrorResponse, which picks a toast or the dialog
                    // from the code value.
                    onErrorResponse(responseBillingResult.responseCode)
                }
            }
        }
        // TMS prices need a valid account token. SkuIdsCallback receives the id list and this
        // activity so that it can report back.
        if (tmsSkuList.isNotEmpty()) {
            showLoadingDialog()
            AccountManager.getInstance()
                .checkAccessToken(SkuIdsCallback(tmsSkuList, this))
        }
    }

    /**
     * 更新全功能的订阅价格 - 来自Google
     */
    internal fun updateFullFeaturePriceFromGoogle(skuDetailMap: HashMap<String, ProductDetails>) {
        // Uses the first full-feature Google product in the list, annual or monthly. If none is
        // listed, the summary is left unchanged.
        val skuItem = mNeedBuySkuList.find { 
            it.sku == "wa_wb_mt_whatsapp_annual_subscription" || 
            it.sku == "wa_wb_mt_whatsapp_monthly_subscription" 
        } ?: return
        
        // SkuDetailBean is parsed from the ProductDetails toString text; a failed parse leaves the
        // summary unchanged.
        val skuDetail = skuDetailMap[skuItem.sku] ?: return
        val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetail.toString())
        if (skuDetailBean == null) return
        
        // An offer price is used only when a coupon was received, the product has a subscription
        // offer, and the list entry carries both offerId and planId. This local value shadows the
        // hasOffer field.
        val hasOffer = SaveUtils.hadReceiveCouponPercent() > -1 && 
                      skuDetailBean.hasSubscriptionOffer() &&
                      !skuItem.offerId.isNullOrEmpty() && 
                      !skuItem.planId.isNullOrEmpty()
        
        // Price lookup order: plan plus offer when an offer applies, otherwise the plan alone, and
        // the flat product price for products without subscription offers. If no price is found,
        // the summary is left unchanged.
        val skuPrice = if (skuDetailBean.hasSubscriptionOffer()) {
            if (hasOffer) {
                skuDetailBean.findSkuPriceByPlanidAndOffer(skuItem.planId, skuItem.offerId)
            } else {
                skuDetailBean.findSkuPriceByPlanid(skuItem.planId)
            }
        } else {
            skuDetailBean.getSkuPrice()
        } ?: return
        
        // 获取原价用于计算折扣
        val originalPrice = if (hasOffer) {
            // The base plan price is fetched only for the discount case, where it serves as the
            // crossed-out price and the denominator of the percentage.
            skuDetailBean.findSkuPriceByPlanid(skuItem.planId)
        } else null
        
        // Google prices are in micros; for example, 59990000 divided by 1000000 gives 59.99.
        val amount = NumberUtils.toFloat(skuPrice.priceAmountMicros / 1000000.0f)
        val currency = Currency.getInstance(skuPrice.priceCurrencyCode)
        val symbol = currency.symbol

        // Always formats with US separators and exactly two decimals, for example 5 becomes
        // "5.00". formatCurrency adapts the result for Spanish.
        val formatter: NumberFormat = NumberFormat.getInstance(Locale.US)
        formatter.maximumFractionDigits = 2
        formatter.minimumFractionDigits = 2
        val planId = skuItem.planId
        
        // A planId containing "month" is treated as monthly billing, and any other planId as
        // yearly.
        if (planId.contains("month")) {
            // 月付的价格显示计算方式
            if (hasOffer && originalPrice != null) {
                // 有优惠的情况下显示折扣价格
                val originalAmount = NumberUtils.toFloat(originalPrice.priceAmountMicros / 1000000.0f)
                val originalFormat = formatter.format(originalAmount)
                val priceFormat = formatter.format(amount)
                val originalPriceStr = formatCurrency(originalFormat, symbol) + "/" + getString(R.string.sub_mo)
                val discountPriceStr = formatCurrency(priceFormat, symbol) + "/" + getString(R.string.sub_mo)
                
                val text = getString(R.string.subs_full_price_month_discount, 
                    originalPriceStr,
                    discountPriceStr, 
                    originalPriceStr)
                binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

                // 计算折扣百分比
                val discountPercent = ((originalAmount - amount) / originalAmount * 100).toInt()
                // Worked example: an original price of 59.99 and an offer price of 29.99 give 30 /
                // 59.99 * 100 = 50.008, which toInt truncates to 50. The "50%" text appears on the
                // buy button only for the full-feature source, while the countdown label always
                // shows it.
                if (PAGE_FULL_FEATURE == iSFromPage) {
                    binding.btnBuy.text = getString(R.string.claim_discount_off, discountPercent)
                } else {
                    binding.btnBuy.text = getString(R.string.transfer_again_yes)
                }

                // 更新优惠倒计时中的文字
                val endsIn = getString(R.string.discount_time_end_in)
                binding.endsIn2.text = "$discountPercent% OFF $endsIn"
            } else {
                // 无优惠的情况下显示单一价格
                var priceFormat = formatter.format(amount)
                priceFormat = formatCurrency(priceFormat, symbol) + "/" + getString(R.string.sub_mo)
                binding.subsFullPrice.text = getString(R.string.label_total) + " " + priceFormat
            }
        } else {
            // 年付的价格显示计算方式
            if (hasOffer && originalPrice != null) {
                // 有优惠的情况下显示折扣价格
                val originalAmount = NumberUtils.toFloat(originalPrice.priceAmountMicros / 1000000.0f)
                val originalFormat = formatter.format(originalAmount)
                val priceFormat = formatter.format(amount)
                // Rounding mode is switched only after the yearly prices are formatted, so they
                // keep the default HALF_EVEN rounding and only the per-month figure truncates. For
                // example, 59.99 / 12 = 4.9991… gives "4.99".
                formatter.roundingMode = RoundingMode.DOWN
                val yearMonthFormat = formatter.format(amount / 12)

                val yearMonth = formatCurrency(yearMonthFormat, symbol) + "/" + getString(R.string.sub_mo)

                val originalPriceStr = formatCurrency(originalFormat, symbol) + "/" + getString(R.string.sub_yr)
                val discountPriceStr = formatCurrency(priceFormat, symbol) + "/" + getString(R.string.sub_yr)
                // The adapter's showPriceAsMonthly flag picks between leading with the derived
                // per-month price and showing the yearly prices alone.
                if (mAdapter.showPriceAsMonthly) {
                    val text = getString(
                        R.string.subs_full_price_year_discount_monthly,
                        yearMonth,
                        originalPriceStr,
                        discountPriceStr,
                    )
                    binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    val text = getString(
                        R.string.subs_full_price_month_discount,
                        originalPriceStr,
                        discountPriceStr,
                        originalPriceStr,
                    )
                    binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                // 计算折扣百分比
                val discountPercent = ((originalAmount - amount) / originalAmount * 100).toInt()
                if (PAGE_FULL_FEATURE == iSFromPage) {
                    binding.btnBuy.text = getString(R.string.claim_discount_off, discountPercent)
                } else {
                    binding.btnBuy.text = getString(R.string.transfer_again_yes)
                }

                // 更新优惠倒计时中的文字
                val endsIn = getString(R.string.discount_time_end_in)
                binding.endsIn2.text = "$discountPercent% OFF $endsIn"
            } else {
                // 无优惠的情况下显示单一价格
                val priceFormat = formatter.format(amount)
                // Same ordering as in the discount case: the yearly total is rounded with the
                // default mode, and only the per-month value is rounded down.
                formatter.roundingMode = RoundingMode.DOWN
                val yearMonthFormat = formatter.format(amount / 12)

                val yearMonth = formatCurrency(yearMonthFormat, symbol) + "/" + getString(R.string.sub_mo)
                val oldPriceStr = formatCurrency(priceFormat, symbol) + "/" + getString(R.string.sub_yr)
                if (mAdapter.showPriceAsMonthly) {
                    val text =
                        getString(R.string.subs_full_price_year, yearMonth, oldPriceStr)
                    binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.subsFullPrice.text = getString(R.string.label_total) + " " + oldPriceStr
                }
            }
        }
    }

    internal fun updateFullFeaturePriceFromTms(skuDetailMap: HashMap<Long, SkuInfoBean>) {
        // Only the TMS product with id 20024157 drives this summary, and it is always formatted as
        // a yearly price.
        val skuItem = mNeedBuySkuList.find { it.tmsSkuId == 20024157L } ?: return
        val skuDetail = skuDetailMap[skuItem.tmsSkuId] ?: return
        
        val price = skuDetail.price
        val originalPrice = skuDetail.original_price
        // A discount counts only when the original price is positive and strictly higher than the
        // current price. For example, original 99.99 and price 49.99 give a discount of (50 /
        // 99.99 * 100).toInt() = 50.
        val hasDiscount = originalPrice > 0 && originalPrice > price

        val formatter = NumberFormat.getInstance(Locale.US)
        formatter.maximumFractionDigits = 2
        formatter.minimumFractionDigits = 2

        val currency = Currency.getInstance(skuDetail.currency)
        val symbol = currency.symbol
        
        if (hasDiscount) {
            val originalFormat = formatter.format(originalPrice)
            val priceFormat = formatter.format(price)
            // Only the per-month figure rounds down; for example, 49.99 / 12 = 4.1658… gives
            // "4.16".
            formatter.roundingMode = RoundingMode.DOWN
            val yearMonthFormat = formatter.format(price / 12)

            val yearMonth = formatCurrency(yearMonthFormat, symbol)
            val oldPriceStr = formatCurrency(originalFormat, symbol)
            val newPriceStr = formatCurrency(priceFormat, symbol)

            if (mAdapter.showPriceAsMonthly) {
                val text = getString(
                    R.string.subs_full_price_year_discount_monthly,
                    "$yearMonth/${getString(R.string.sub_mo)}",
                    "$oldPriceStr/${getString(R.string.sub_yr)}",
                    "$newPriceStr/${getString(R.string.sub_yr)}",
                )
                binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                val text = getString(
                    R.string.subs_full_price_month_discount,
                    "$oldPriceStr/${getString(R.string.sub_yr)}",
                    "$newPriceStr/${getString(R.string.sub_yr)}",
                    "$oldPriceStr/${getString(R.string.sub_yr)}",
                )
                binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            // 计算折扣百分比
            val discountPercent = ((originalPrice - price) / originalPrice * 100).toInt()
            // The claim-discount text on the buy button depends on the source page, exactly as in
            // the Google path.
            if (PAGE_FULL_FEATURE == iSFromPage) {
                binding.btnBuy.text = getString(R.string.claim_discount_off, discountPercent)
            } else {
                binding.btnBuy.text = getString(R.string.transfer_again_yes)
            }

            // 更新优惠倒计时中的文字
            val endsIn = getString(R.string.discount_time_end_in)
            binding.endsIn2.text = "$discountPercent% OFF $endsIn"
        } else {
            // 无优惠的情况下显示单一价格
            val priceFormat = formatter.format(price)
            formatter.roundingMode = RoundingMode.DOWN
            val yearMonthFormat = formatter.format(price / 12)

            val yearMonth = formatCurrency(yearMonthFormat, symbol)
            val priceStr = formatCurrency(priceFormat, symbol)

            if (mAdapter.showPriceAsMonthly) {
                val text = getString(
                    R.string.subs_full_price_year,
                    "$yearMonth/${getString(R.string.sub_mo)}",
                    "$priceStr/${getString(R.string.sub_yr)}",
                )
                binding.subsFullPrice.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                binding.subsFullPrice.text = "$priceStr/${getString(R.string.sub_yr)}"
            }
        }
    }

    /**
     * 格式化货币字符串
     * 西班牙语使用逗号作为小数点分隔符
     */
    private fun formatCurrency(price: String, symbol: String): String {
        // Spanish puts the symbol after the number and swaps dots and commas, for example
        // "9.99" with "€" becomes "9,99€". Every other language prefixes the symbol, giving
        // "€9.99".
        return if (Util.isEsLanguage()) {
            (price + symbol).map { when (it) { '.' -> ','; ',' -> '.'; else -> it } }.joinToString("")
        } else {
            symbol + price
        }
    }

    internal fun updateDescription() {
        val skuInfo = mAdapter.selectSkuInfo ?: return

        // The lookup key is the TMS id as a string when there is one, otherwise the Google product
        // id.
        val id = skuInfo.run { if (tmsSkuId != -1L) tmsSkuId.toString() else sku }
        // The explicit ids are matched first, so "wa_wb_mt_whatsapp…" gets the full text even
        // though it also contains "mt_". Anything else containing "mt_" or "mobiletrans_" gets the
        // phone text, and everything remaining gets the WhatsApp text.
        val resText = when (id) {
            "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
                R.string.subs_transfer_full
            }

            "100081565167" -> R.string.subs_transfer_phone
            else -> if (id.contains("mt_") || id.contains("mobiletrans_")) {
                R.string.subs_transfer_phone
            } else {
                R.string.subs_transfer_whatsApp
            }
        }
        binding.description.text = getString(resText)
    }

    internal fun updateTitle() {
        val skuInfo = mAdapter.selectSkuInfo ?: return

        // Uses the same id mapping as updateDescription, applied to the title.
        val id = skuInfo.run { if (tmsSkuId != -1L) tmsSkuId.toString() else sku }
        val resText = when (id) {
            "20024157", "wa_wb_mt_whatsapp_annual_subscription", "wa_wb_mt_whatsapp_monthly_subscription" -> {
                R.string.sub_unlock_all
            }

            "100081565167" -> R.string.to_trans_phone
            else -> if (id.contains("mt_") || id.contains("mobiletrans_")) {
                R.string.to_trans_phone
            } else {
                R.string.to_trans_wuts_title
            }
        }
        binding.title.text = getString(resText)
    }

    private fun showTmsPayTypeWebView() {
        dismissLoadingDialog()
        // Set before leaving for the browser so that onResume can ask about the result.
        isClickBuy = true
        mAdapter.selectTmsProductDetails?.let {
            val payUrl = it.buy_url.replace("\\u0026", "&")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payUrl))
            startActivity(intent)
        }

    }

    private fun showGooglePayTypeDialog() {
        dismissLoadingDialog()
        // Both the selected info and its ProductDetails must exist. planId and offerId select the
        // base plan and offer passed to initiatePurchaseFlow.
        val skuInfo = mAdapter.selectSkuInfo ?: return
        val planId = skuInfo.planId
        val offerId = skuInfo.offerId
        val details = mAdapter.selectProductDetails ?: return
        val sku = details.productId
        if (!TextUtils.isEmpty(sku)) {
            mBillingManagerFactory?.billingManager?.initiatePurchaseFlow(
                this, planId, offerId, details, BillingClient.SkuType.SUBS
            )
        }
    }

    private fun showErrDialog() {
        // Once latched, later failures return here silently, and a second dialog never stacks over
        // the first.
        if (isRetryConnectBill) return
        isRetryConnectBill = true
        lifecycleScope.launch(Dispatchers.Main) {
            KLog.e("Billing", "showErrDialog ")
            dismissLoadingDialog()
            // A logged-out user on a build that has a website id gets the website purchase guide;
            // everyone else gets the generic billing error dialog.
            if (!UserUtils.isLogin() && AppKeyAndIdConfig.getInstance().isHasWsid) {
                ViewDialogUtils.getInstance().showWebsiteBuyGuide(
                    this@FrontBillActivityV3,
                    ErrDialogCallback(this@FrontBillActivityV3)
                )
            } else {
                val title = getString(R.string.wutsapper_bill_error_dialog)
                val mtDesktop = getString(R.string.desktop_app)
                val confirm = getString(R.string.got_it)

                showHtmlDialog(title, mtDesktop, confirm, { view ->
                    try {

                        // Opens the localized home page. When no app can handle the view intent,
                        // the URL is copied to the clipboard and a toast confirms it. Both buttons
                        // close this screen.
                        val uri: Uri = Uri.parse(ToolUtil.getMTHomeUrlByLanguage())
                        val intent = Intent(Intent.ACTION_VIEW).setData(uri)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clipData = ClipData.newPlainText("", ToolUtil.getMTHomeUrlByLanguage())
                        cmb.setPrimaryClip(clipData)
                        ToastUtil.getInstance().show(getString(R.string.complete))
                    }
                    finish()
                    mDialog?.dismiss()
                    ClickTracker.trackViewOnClick(view)
                }) { view ->
                    finish()
                    mDialog?.dismiss()
                    ClickTracker.trackViewOnClick(view)
                }
            }
        }
    }

    private fun showErrTips() {
        ToastUtil.getInstance().show(getString(R.string.wutsapper_net_err))
    }

    private fun onErrorResponse(code: Int) {
        KLog.e("Billing", "onErrorResponse: $code")
        // Response codes numerically greater than ITEM_NOT_OWNED only show a network toast and
        // leave the screen usable. Any lower code, including negative ones, goes through
        // showErrDialog, which closes the screen from its buttons.
        if (code > BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            showErrTips()
        } else {
            showErrDialog()
        }
        dismissLoadingDialog()
    }

    private fun requestGoogleOrder() {
        if (mBillingManagerFactory == null
            || mBillingManagerFactory!!.billingClientResponseCode != BillingClient.BillingResponseCode.OK
        ) {
            return
        }
        // Runs only with a ready billing client; the owned purchases come back through
        // onPurchasesUpdated.
        mBillingManagerFactory?.queryPurchases()
    }

    override fun onBillingClientSetupFinished() {
        if (mBillingManagerFactory == null
            || mBillingManagerFactory!!.billingClientResponseCode != BillingClient.BillingResponseCode.OK
        ) {
            return
        }
        KLog.e("Billing", "onBillingClientSetupFinished")
        // Rebuilds only when the first build ran before the client was ready. When isHasGooglePlay
        // is already true or false, later setup callbacks change nothing.
        if (isHasGooglePlay == null) {
            isHasGooglePlay = true
            initBuySkuRows()
        }
    }

    internal fun collectPurchasesSuccess() {
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>) {
        // Purchase results are handed to PurchasesUpdatedHandler on the main dispatcher, with
        // this activity passed in.
        if (isReadyFinish) return

        // 使用 Activity 自身的协程作用域
        launch(Dispatchers.Main) {
            PurchasesUpdatedHandler(purchases.toMutableList(), this@FrontBillActivityV3).handle()
        }
    }

    override fun onConsumeFinished(token: String?, @BillingClient.BillingResponseCode result: Int) {

    }

    override fun purchaseFlowStatus(status: Int) {

    }

    /**
     * 更新界面数据
     */
    internal fun downtimeGoogleSku(googleSkuDetailMap: HashMap<String, ProductDetails>?) {
        // The map is stored first, so that updateOfferTipForSelectedSku, called at the end and
        // from later selection changes, can read it.
        this.mGoogleSkuDetailMap = googleSkuDetailMap
        googleSkuDetailMap?.let { skuDetailMap ->
            val skuInfo = mNeedBuySkuList[0]
            val details = skuDetailMap[skuInfo.sku]
            if (details != null) {
                val hadReceiveCouponPercent: Int = SaveUtils.hadReceiveCouponPercent()
                // 限时优惠包
                val skuDetail = SkuDetailBean.jsonToSkuDetail(details.toString())
                // hasOffer uses the same four conditions as the price methods: a received coupon,
                // a subscription offer in the details, and a non-empty offerId and planId on the
                // list entry.
                hasOffer =
                    hadReceiveCouponPercent > -1 && (skuDetail?.hasSubscriptionOffer() == true) && !(skuInfo.offerId.isNullOrEmpty()) && !(skuInfo.planId.isNullOrEmpty())

                // A full-feature source shows endsGroup2, the countdown beside the summary view;
                // other sources show endsGroup next to the list.
                if (hasOffer) {
                    if (PAGE_FULL_FEATURE == iSFromPage) {
                        binding.endsGroup.visibility = View.GONE
                        binding.endsGroup2.visibility = View.VISIBLE
                    } else {
                        binding.endsGroup.visibility = View.VISIBLE
                        binding.endsGroup2.visibility = View.GONE
                    }

                    // Registers callback with AllOrderManager; onStop removes it again.
                    startCountDown()
                }
                
                // 更新优惠文案显示
                updateOfferTipForSelectedSku()
            }

        }
    }

    /**
     * 更新当前选中SKU的优惠文案显示
     */
    internal fun updateOfferTipForSelectedSku() {
        // The tip is shown only when every guard below passes; each failed guard hides it and
        // returns.
        if (Util.isRussiaCountry()) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        // A visible priceGroup means the summary view is on screen, where the tip does not apply.
        if (binding.priceGroup.visibility == View.VISIBLE) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        // The EventManager isMonthlyShow flag hides the tip entirely.
        if (EventManager.getInstance(this).isMonthlyShow) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        val googleSkuDetailMap = mGoogleSkuDetailMap ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        if (googleSkuDetailMap.isEmpty()) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        val selectedSkuInfo = mAdapter.selectSkuInfo ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        // TMS products never get a tip, because their prices are not in the Google map.
        if (selectedSkuInfo.tmsSkuId != -1L) {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        val skuDetail = googleSkuDetailMap[selectedSkuInfo.sku] ?: run {
            binding.offerTip.visibility = View.INVISIBLE
            return
        }

        try {
            val hadReceiveCouponPercent: Int = SaveUtils.hadReceiveCouponPercent()
            val skuDetailBean = SkuDetailBean.jsonToSkuDetail(skuDetail.toString())

            // Uses the same offer rule as downtimeGoogleSku, but applied to the currently selected
            // product rather than index 0.
            val hasOffer = hadReceiveCouponPercent > -1 && 
                          skuDetailBean?.hasSubscriptionOffer() == true && 
                          !(selectedSkuInfo.offerId.isNullOrEmpty()) && 
                          !(selectedSkuInfo.planId.isNullOrEmpty())
            
            if (hasOffer) {
                val offerPrice = skuDetailBean?.findSkuPriceByPlanidAndOffer(
                    selectedSkuInfo.planId,
                    selectedSkuInfo.offerId
                )
                
                val originalPrice = skuDetailBean?.findSkuPriceByPlanid(selectedSkuInfo.planId)
                if (offerPrice != null && originalPrice != null) {
                    val formatter: NumberFormat = NumberFormat.getInstance(Locale.US)
                    formatter.maximumFractionDigits = 2
                    formatter.minimumFractionDigits = 2
                    val currency = Currency.getInstance(originalPrice.priceCurrencyCode)
                    val symbol = currency.symbol
                    val offerAmount = NumberUtils.toFloat(offerPrice.priceAmountMicros / 1000000.0f)
                    val originalAmount =
                        NumberUtils.toFloat(originalPrice.priceAmountMicros / 1000000.0f)

                    val priceFormat = formatter.format(offerAmount)
                    val originalFormat = formatter.format(originalAmount)

                    // Both prices use a leading symbol directly, without the Spanish layout from
                    // formatCurrency.
                    val priceStr = symbol + priceFormat
                    val originalStr = symbol + originalFormat

                    // A planId containing "month" selects the monthly tip wording; any other
                    // planId gets the general wording.
                    val txtId = if (selectedSkuInfo.planId.contains("month")) R.string.coupon_month_tip else R.string.coupon_tip_txt

                    binding.offerTip.text = getString(
                        txtId,
                        priceStr,
                        originalStr
                    )
                    binding.offerTip.visibility = View.VISIBLE
                } else {
                    binding.offerTip.visibility = View.INVISIBLE
                }
            } else {
                binding.offerTip.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            // Any failure while parsing or looking up prices hides the tip instead of crashing the
            // screen.
            KLog.e("FrontBillActivityV3", "updateOfferTipForSelectedSku error: ${e.message}")
            binding.offerTip.visibility = View.INVISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        isReadyFinish = false
        // After a TMS checkout in the browser, the user is asked whether the purchase went
        // through; a yes opens the email login screen and closes this one.
        if (isClickBuy) {
            if (Util.isRussiaCountry()) {
                ViewDialogUtils.getInstance().showNormalDialog(
                    this,
                    getString(R.string.aleardy_complete_purchase),
                    getString(R.string.yes),
                    getString(R.string.mt_not_yet),
                    object : RequestCallBack<Int> {
                        override fun success(data: Int) {
                            startLogin()
                        }

                        override fun onError(errorMsg: String?) {

                        }

                    })
            }
        }
        // Cleared on every resume, so the question is asked at most once per browser trip.
        isClickBuy = false
    }

    private fun startLogin() {
        startActivity(Intent(this, LoginEnterMailActivity::class.java))
        finish()
    }

    private fun initBtnAnim() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The 500 ms delay gives layout time to measure the image and the button; with zero
            // widths, the animation would not move.
            delay(500)
            // The shine image sweeps from just off the button's left edge to its right edge. For
            // example, a 100 px image over an 800 px button animates from -100 to 800.
            var viewX = -(binding.ivAminImg.width) * 1.0f - 0f
            var btnViewX = (binding.btnBuy.width) * 1.0f - 0f
            // Arabic is right-to-left, so the direction is mirrored: the same sizes animate from
            // 100 to -800.
            val objectAnimator = if (Util.isArLanguage()) {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    "translationX",
                    -viewX,
                    -btnViewX
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding.ivAminImg,
                    "translationX",
                    viewX,
                    btnViewX
                )
            }
            objectAnimator.duration = 2000
            // -1 is ValueAnimator.INFINITE, so the sweep repeats every 2000 ms until the activity
            // goes away.
            objectAnimator.repeatCount = -1
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
            binding.ivAminImg.visibility = View.VISIBLE
        }
    }

    private fun startCountDown() {
        AllOrderManager.startCountDown(callback)
    }

    override fun onStop() {
        // Unregisters the countdown callback before stopping, so that AllOrderManager no longer
        // calls it after the activity is stopped.
        AllOrderManager.removeCountDownCallback(callback)
        super.onStop()
    }

    override fun onDestroy() {
        // Records the time this paywall closed in TransMainActivity.
        TransMainActivity.setShowFrontBillActivityEndTime(System.currentTimeMillis())
        // Unregisters the listener by the same "front_bill" key that initBuySkuRows registered it
        // under.
        mBillingManagerFactory?.destroy("front_bill")//反注册回调
        super.onDestroy()
    }
}
