/*
 * Builds a purchase screen whose SKU list and intro pages depend on which of three order flags
 * SaveUtils reports. After an access-token check, it fetches prices for those SKUs and hands them
 * to RussiaBillingItemAdapter. Two ViewPagers, viewpager and viewpagerIntro, stay on the same
 * index through currentPage, and a main-looper Handler advances them every 8 seconds when there is
 * more than one word page. Tapping buy opens the adapter's selected URL and sets isClickBuy, so
 * the next onResume asks whether the purchase finished. In onCreate, initSkuInfo must run first:
 * it creates mAdapter and fills list, and the price request and the RecyclerView both read them.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.cydalin.mobiletrans.R
import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.AddPriceIntroPopupWindows
import com.cydalin.wutsapper.billing.RussiaBillingItemAdapter
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager

import kotlin.math.roundToInt

import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityFrontBillBinding
import com.cydalin.ios.sms.ViewDialogUtils

import cydalin.billing.FrontPagerAdapter
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.network_report.HttpRequestCallBack

/**
 * Across the screen, isAlert (read once in onCreate) picks the alert layouts, colors and
 * backgrounds, while isAtest picks the indicator drawables and whether the alert divider line
 * shows.
 */
class RussiaFrontBillActivity : BaseActivity() {
    private lateinit var binding: ActivityFrontBillBinding
    private lateinit var mAdapter: RussiaBillingItemAdapter
    /**
     * Set just before the pay URL is launched and cleared on every onResume, so the confirmation
     * dialog appears once per buy tap.
     */
    private var isClickBuy = false
    private var addPriceIntroPopupWindows: AddPriceIntroPopupWindows? = null
    private var fromUserCenter = false

    /**
     * Captured on each buy click: the URL is opened by showGooglePayTypeDialog and the SKU id
     * labels the analytics event; -1 means no buy click yet.
     */
    private var mPayItem = ""
    private var mPayItemSkuId:Long = -1
    /**
     * One index shared by both pagers; the page listeners and the handler all write it, so both
     * pagers are moved to the same position.
     */
    var currentPage = 0
    /**
     * MSG_CHANGE_PAGE is first scheduled in setupWordViewPager; MSG_CHANGE_TIME, once posted,
     * re-posts itself every second and refreshes the countdown.
     */
    val MSG_CHANGE_PAGE = 0x0100
    val MSG_CHANGE_TIME = 0x0116
    private var isAlert = false
    private var isAtest = true
    /**
     * SKU entries offered on screen, in display order; filled by initSkuInfo, refilled in place by
     * the rgTime listener, and read by requestTmsSku to build the price request.
     */
    val list: MutableList<EventBean.SkuInfo> = ArrayList()
    /**
     * Cleared when the word pager gets one page or none.
     */
    private var  hasDoublePage = true
    /**
     * Set only on the first-visit path that shows the rg radio group; passed to mAdapter.setData
     * with the prices.
     */
    var hasPremium = false
    /**
     * Makes the getResources override resize viewpagerIntro only once.
     */
    private var isInit = false
    /**
     * True when any saved order flag is set; it switches initSkuInfo to offering only the
     * remaining products, adds the Add_* events and appends "+" to the purchase event label.
     */
    private var hasBuyOne = false
    /**
     * When true, all three page indicators use the three-step drawables instead of the
     * isAtest-dependent ones.
     */
    private var hasThreeTab = false
    private var checkIndex = 0

    /**
     * Bound to the main looper so the callbacks may touch views. Each message re-posts itself
     * before acting, so the loop runs until onDestroy removes the pending messages.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CHANGE_PAGE) {
                sendEmptyMessageDelayed(MSG_CHANGE_PAGE, 8000)
                // Wraps by the size of the viewList field: with 2 pages, currentPage goes 0, 1, 0,
                // 1. The field is declared below, but it is only read when a message arrives,
                // after construction.
                currentPage = if (currentPage < viewList.size - 1) (currentPage + 1) else (0)
                // Both pagers are set explicitly so the word page and the intro page stay paired.
                binding.viewpager.setCurrentItem(currentPage,true)
                binding.viewpagerIntro.setCurrentItem(currentPage,true)
            } else if (msg.what == MSG_CHANGE_TIME) {
                sendEmptyMessageDelayed(MSG_CHANGE_TIME, 1000)
                showDownTime()
            }
        }

    }
    /**
     * Intro pages built by initSkuInfo; the rb1 and rb1_time branches hand this same list back to
     * the main pager after the premium page has replaced it.
     */
    private val viewList = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the navigation bar in immersive mode by writing the flags back through
        // window.attributes.
        window.attributes = window.attributes.also {
            it.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        }

        binding = ActivityFrontBillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only matters when no order exists: it chooses the two-SKU set instead of the four-SKU
        // set with the rg radio group.
        fromUserCenter = intent.getBooleanExtra("from_user_center", false)
        isAlert = EventManager.getInstance(this).get2024MidYearAlert()
        isAtest = EventManager.getInstance(this).getTestAB240520()
        // initSkuInfo must come before checkAccToken, because the price request reads list. It
        // also runs before changeAlertStyle, which restyles views initSkuInfo has already set up.
        initSkuInfo()
        checkAccToken()
        changeAlertStyle()
        // hasBuyOne is only known after initSkuInfo has read the order flags.
        if (hasBuyOne) {
            sendDateCollectEvent("Add_Show_Buy", "")
        }

        sendDateCollectEvent(
            "ABTest_Show_Buy",
            ""
        )

        binding.ivBack.setOnClickListener { view ->
            finish()
        }
        addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
        val layoutManager = LinearLayoutManager(this)
        binding.rvSkuItem.layoutManager = layoutManager
        binding.rvSkuItem.adapter = mAdapter
        // The click uses whatever SKU the adapter currently has selected; the adapter only gets
        // prices after requestTmsSku succeeds.
        binding.btnBuy.setOnClickListener { view ->
            if(hasBuyOne){
                cydalin.common.utils.DataAnalyticsUtil.sendDateCollectEvent("Add_Click_Buy", "")
            }
            val mPayUrl = mAdapter.currentSkuBuyUrl
            // With nothing selected, only a toast is shown; mPayItem, the SKU id and isClickBuy
            // stay as they were.
            if (TextUtils.isEmpty(mPayUrl)) {
                Toast.makeText(this, getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            // The !! cannot fail here, because isEmpty has already returned false for null.
            mPayItem = mPayUrl!!
            mPayItemSkuId = mAdapter.currentSku
            // The SKU id is stored first, so the event sent next labels the product that was just
            // opened.
            showGooglePayTypeDialog()
            collectClickBuyEvent()
        }
        // rb1 shows the intro pages and the basic adapter view; rb2 logs a click, shows the
        // premium panel and swaps the main pager to one premium page. Each choice also moves the
        // highlight: color when isAlert, bold text otherwise.
        binding.rg.setOnCheckedChangeListener { p0, p1 ->
            when (p1) {
                R.id.rb1 -> {
                    binding.llPremium.root.visibility = View.GONE
                    binding.viewIntro.visibility = View.VISIBLE
                    setupViewPager(viewList)
                    mAdapter.changeShowType(false)
                    if (isAlert) {
                        binding.rb1.setTextColor(resources.getColor(R.color.text_icon_blue))
                        binding.rb2.setTextColor(resources.getColor(R.color.gray_color))
                    } else {
                        binding.rb1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        binding.rb2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                R.id.rb2 -> {
                    cydalin.common.utils.DataAnalyticsUtil.sendDateCollectEvent(
                        "Click_BuyPage_Premium",
                        ""
                    )
                    binding.llPremium.root.visibility = View.VISIBLE
                    binding.viewIntro.visibility = View.GONE
                    // This local list shadows the field, so the field's intro pages stay intact
                    // for a later return to rb1.
                    val viewList = ArrayList<View>()
                    val premiumPt = LayoutInflater.from(this).inflate(
                        R.layout.mt_bill_page_premium, null
                    )
                    viewList.add(premiumPt)
                    setupViewPager(viewList)
                    mAdapter.changeShowType(true)
                    if (isAlert) {
                        binding.rb2.setTextColor(resources.getColor(R.color.text_icon_blue))
                        binding.rb1.setTextColor(resources.getColor(R.color.gray_color))
                    } else {
                        binding.rb2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        binding.rb1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        }
        // Like rg, but instead of changing the adapter's show type, it refills list in place with
        // EventManager's basic or premium SKUs for buyers with no order.
        binding.rgTime.setOnCheckedChangeListener { p0, p1 ->
            when (p1) {
                R.id.rb1_time -> {
                    binding.llPremium.root.visibility = View.GONE
                    binding.viewIntro.visibility = View.VISIBLE
                    setupViewPager(viewList)

                    list.clear()
                    list.addAll(EventManager.getInstance(this).getNoneBuySkuBasic())
                    if (isAlert) {
                        binding.rb1Time.setTextColor(resources.getColor(R.color.text_icon_blue))
                        binding.rb2Time.setTextColor(resources.getColor(R.color.gray_color))
                    } else {
                        binding.rb1Time.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        binding.rb2Time.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                R.id.rb2_time -> {
                    binding.llPremium.root.visibility = View.VISIBLE
                    binding.viewIntro.visibility = View.GONE
                    val viewList = ArrayList<View>()
                    val premiumPt = LayoutInflater.from(this).inflate(
                        R.layout.mt_bill_page_premium, null
                    )
                    viewList.add(premiumPt)
                    setupViewPager(viewList)


                    list.clear()
                    list.addAll(EventManager.getInstance(this).getNoneBuySkuPremium())
                    if (isAlert) {
                        binding.rb2Time.setTextColor(resources.getColor(R.color.text_icon_blue))
                        binding.rb1Time.setTextColor(resources.getColor(R.color.gray_color))
                    } else {
                        binding.rb2Time.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        binding.rb1Time.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }

                }
            }
        }
        // The popup is recreated if it was cleared, then shown anchored to the warning icon with
        // the full-feature tip text.
        binding.llPremium.ivWarning.setOnClickListener {
            if (addPriceIntroPopupWindows == null) {
                addPriceIntroPopupWindows = AddPriceIntroPopupWindows()
            }
            addPriceIntroPopupWindows?.showPopupWindow(
                binding.llPremium.ivWarning,
                R.string.full_feature_premium_tip
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A true flag means the user came back from the pay URL. Yes logs Purchase_Confirm yes,
        // opens LoginEnterMailActivity and closes this screen; the other answer only logs no.
        if (isClickBuy) {
            ViewDialogUtils.getInstance().showNormalDialog(this, getString(R.string.aleardy_complete_purchase), getString(R.string.yes), getString(R.string.mt_not_yet), object : RequestCallBack<Int>{
                override fun success(data: Int?) {
                    sendDateCollectEvent("Purchase_Confirm", "yes")
                    startActivity(Intent(this@RussiaFrontBillActivity, LoginEnterMailActivity::class.java))
                    finish()
                }

                override fun onError(errorMsg: String?) {
                    sendDateCollectEvent("Purchase_Confirm", "no")
                }
            })
        }
        // Cleared on every resume, so resuming later without a new buy tap shows no dialog.
        isClickBuy = false
    }

    /**
     * Used as a hook: the first call after binding exists sizes viewpagerIntro for the font scale.
     * The isInitialized check matters because getResources is called while the activity is still
     * being created, before binding is set.
     */
    override fun getResources(): Resources {
        var resources = super.getResources()
        if (resources != null && !isInit && ::binding.isInitialized) {
            val fontScale: Float = resources.configuration.fontScale
            var height = 118
            if (fontScale > 1) {
                // Only scales above 1 add height: fontScale 1.2 gives 118 + round(18) = 136 dp,
                // while any scale up to 1 keeps 118 dp.
                height += (15 * fontScale).roundToInt()
            }
            val layoutParams = binding.viewpagerIntro.layoutParams
            val layoutParams1: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // -1 is MATCH_PARENT, so the pager keeps full width and only its height changes.
            layoutParams1.width = -1
            layoutParams1.height = UIUtils.dip2Px(height)
            binding.viewpagerIntro.layoutParams = layoutParams1
            isInit = true
        }
        return resources!!
    }

    private fun initSkuInfo() {
        mAdapter = RussiaBillingItemAdapter(this)
        val hasPhoneOrder = SaveUtils.getHasPhoneOrder()
        val hasWaOrder = SaveUtils.getHasWaOrder()
        val hasWbOrder = SaveUtils.getHasWbOrder()
        // Any one saved order flag is enough to switch to the remaining-products branch below.
        hasBuyOne = hasPhoneOrder||hasWaOrder||hasWbOrder
        hasThreeTab = false
        checkIndex = 0
        val wordList = ArrayList<View>()
        if(!hasBuyOne){
            if(fromUserCenter){
                // Only these two SKUs are offered, and rg stays as the layout has it.
                list.add(EventManager.getInstance(this).tmsWaSkuInfo)
                list.add(EventManager.getInstance(this).tmsPtWaSkuInfo)
                sendDateCollectEvent("Russia_BuyPage_Show", "Personal_Center")
            }else{

                // The first-visit page shows the rg radio group and four SKUs, and marks the data
                // as premium-capable for the adapter.
                binding.rg.visibility = View.VISIBLE
                hasPremium = true
                list.add(EventManager.getInstance(this).tmsPtSkuInfo)
                list.add(EventManager.getInstance(this).tmsPtWaSkuInfo)
                list.add(EventManager.getInstance(this).tmsWaSkuInfo)
                list.add(EventManager.getInstance(this).tmsPtWaWbSkuInfo)
                sendDateCollectEvent("Russia_BuyPage_Show", "First_Page")
            }
            // Both no-order paths get the same two intro pages and two word pages, taking the
            // alert word layouts when isAlert is set.
            val whyPt = LayoutInflater.from(this).inflate(
                R.layout.mt_bill_page_phone, null
            )
            viewList.add(whyPt)
            val whyWa = LayoutInflater.from(this).inflate(
                R.layout.mt_bill_page_wa, null
            )
            viewList.add(whyWa)

            val titilePt = if (isAlert) {
                LayoutInflater.from(this).inflate(
                    R.layout.alert_mt_bill_page_phone_word,
                    null
                )
            } else {
                LayoutInflater.from(this).inflate(
                    R.layout.mt_bill_page_phone_word,
                    null
                )
            }
            wordList.add(titilePt)
            val titileBs = if (isAlert) {
                LayoutInflater.from(this).inflate(
                    R.layout.alert_mt_bill_page_wa_word,
                    null
                )
            } else {
                LayoutInflater.from(this).inflate(
                    R.layout.mt_bill_page_wa_word,
                    null
                )
            }
            wordList.add(titileBs)
        } else {
            // Offer only the products that have not been bought yet
            if (!hasPhoneOrder){
                // Each product not yet ordered adds its SKU tagged super_sale, one intro page and
                // one word page, so the three lists keep the same length and order. For example,
                // with only the wa flag set, list holds the pt and wb entries and each pager gets
                // two pages.
                val ptSku = EventManager.getInstance(this).tmsPtSkuInfo
                ptSku.tag = UIUtils.getString(R.string.super_sale)
                list.add(ptSku)
                val whyPt = LayoutInflater.from(this).inflate(
                    R.layout.mt_bill_page_phone, null
                )
                viewList.add(whyPt)
                val titilePt = if (isAlert) {
                    LayoutInflater.from(this).inflate(
                        R.layout.alert_mt_bill_page_phone_word,
                        null
                    )
                } else {
                    LayoutInflater.from(this).inflate(
                        R.layout.mt_bill_page_phone_word,
                        null
                    )
                }
                wordList.add(titilePt)
            }
            if (!hasWaOrder){
                val waSku = EventManager.getInstance(this).tmsWaSkuInfo
                waSku.tag = UIUtils.getString(R.string.super_sale)
                list.add(waSku)
                val whyWa = LayoutInflater.from(this).inflate(
                    R.layout.mt_bill_page_wa, null
                )
                viewList.add(whyWa)
                val titileWa = if (isAlert) {
                    LayoutInflater.from(this).inflate(
                        R.layout.alert_mt_bill_page_wa_word,
                        null
                    )
                } else {
                    LayoutInflater.from(this).inflate(
                        R.layout.mt_bill_page_wa_word,
                        null
                    )
                }
                wordList.add(titileWa)
            }
            if (!hasWbOrder){
                val wbSku = EventManager.getInstance(this).tmsWbSkuInfo
                wbSku.tag = UIUtils.getString(R.string.super_sale)
                list.add(wbSku)
                // The wb entry reuses the mt_bill_page_wa intro layout; only its word page has its
                // own wb layouts.
                val whyWb = LayoutInflater.from(this).inflate(
                    R.layout.mt_bill_page_wa, null
                )
                viewList.add(whyWb)
                val titileWb = if (isAlert) {
                    LayoutInflater.from(this).inflate(
                        R.layout.alert_mt_bill_page_wb_word,
                        null
                    )
                } else {
                    LayoutInflater.from(this).inflate(
                        R.layout.mt_bill_page_wb_word,
                        null
                    )
                }
                wordList.add(titileWb)
            }
        }
        // The word pager is set up first; its page count decides whether auto-advance starts.
        setupWordViewPager(wordList)
        setupViewPager(viewList)
    }


    private fun checkAccToken() {
        // The loading dialog stays up through both requests; each callback path dismisses it.
        showLoadingDialog()

        AccountManager.getInstance().checkAccessToken(object : HttpRequestCallBack<Int> {
            public override fun success(data: Int?) {
                // Prices are requested only after the token check succeeds; if it fails, the
                // adapter never gets data and the list stays empty.
                requestTmsSku()
            }

            public override fun onError(code: Int, errorMsg: String?) {
                dismissLoadingDialog()
            }
        })
    }


    private fun requestTmsSku() {
        val skuIdList: MutableList<Long> = ArrayList()
        for (skuInfo in list) {
            // Entries whose tmsSkuId is -1 are left out of the request; duplicates are kept.
            if (skuInfo.tmsSkuId != -1L) {
                skuIdList.add(skuInfo.tmsSkuId)
            }
        }
        OrderManager.getInstance().getSkuInfo(skuIdList ,object : HttpRequestCallBack<ResponseSkuInfoBean> {
            public override fun success(data: ResponseSkuInfoBean?) {
                dismissLoadingDialog()
                KLog.d("ResponseSkuInfoBean ==null？" + (data == null))
                // A null or empty response leaves the adapter unchanged, so the list stays empty.
                if (data != null && !data.sku_buy_list.isEmpty()) {
                    val skuInfoMap: MutableMap<String, SkuInfoBean> = HashMap()
                    for (skuInfo in data.sku_buy_list) {
                        // Keyed by the id as text; when two returned items share an id, the later
                        // one wins.
                        skuInfoMap[skuInfo.sku_id.toString()] = skuInfo
                    }
                    mAdapter.setData(list, skuInfoMap, isAlert,hasPremium)
                }
            }

            public override fun onError(code: Int, errorMsg: String?) {
                dismissLoadingDialog()
                KLog.d("ResponseSkuInfoBean code=" + code + " error=" + errorMsg)
            }
        })
    }

    private fun setupWordViewPager(viewList : ArrayList<View> ){
        val pagerAdapter = FrontPagerAdapter(viewList)
        binding.viewpagerIntro.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive, so swiping never re-creates
        // one.
        binding.viewpagerIntro.offscreenPageLimit = viewList.size

        binding.viewpagerIntro.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                // Every position from 2 upward shows the page-2 indicator.
                when (position) {
                    0 -> {
                        setPage0Indicator()
                    }
                    1 -> {
                        setPage1Indicator()
                    }
                    else -> {
                        setPage2Indicator()
                    }
                }
                // Pushes the word pager's position to the main pager so the two stay paired when
                // the user swipes.
                binding.viewpager.setCurrentItem(currentPage, true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Auto-advance starts only with two or more word pages. The handler wraps by the viewList
        // field's size, which initSkuInfo builds to the same length as wordList.
        if (viewList.size > 1){
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PAGE,8000)
            binding.ivViewpager.visibility = View.VISIBLE
        } else {
            hasDoublePage = false
            binding.ivViewpager.visibility = View.INVISIBLE
        }

    }

    private fun setPage0Indicator(){
        // The three-tab drawables take precedence; otherwise isAtest picks the alert or the plain
        // image.
        if(hasThreeTab){
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_all3_1)
            return
        }
        if(isAtest){
            binding.ivViewpager.setImageResource(R.drawable.alert_icon_bill_page1)
        }else{
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_page1)
        }
    }

    private fun setPage1Indicator(){
        if(hasThreeTab){
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_all3_2)
            return
        }
        if(isAtest){
            binding.ivViewpager.setImageResource(R.drawable.alert_icon_bill_page2)
        }else{
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_page2)
        }
    }

    private fun setPage2Indicator(){
        if(hasThreeTab){
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_all3_3)
            return
        }
        // Without three tabs, the third page reuses the page-2 images.
        if(isAtest){
            binding.ivViewpager.setImageResource(R.drawable.alert_icon_bill_page2)
        }else{
            binding.ivViewpager.setImageResource(R.drawable.icon_bill_page2)
        }
    }



    private fun setupViewPager(viewList : ArrayList<View> ){
        val pagerAdapter = FrontPagerAdapter(viewList)
        binding.viewpager.adapter = pagerAdapter
        // The page listener below mirrors the word pager's listener: a selection here updates
        // currentPage and the indicator, then moves viewpagerIntro.
        binding.viewpager.offscreenPageLimit = viewList.size

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                when (position) {
                    0 -> {
                        setPage0Indicator()
                    }
                    1 -> {
                        setPage1Indicator()
                    }
                    else -> {
                        setPage2Indicator()
                    }
                }
                binding.viewpagerIntro.setCurrentItem(currentPage, true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    private fun changeAlertStyle(){
        // Does nothing unless isAlert. It sets the top block to 194 dp with no top margin and
        // hides the main pager with INVISIBLE, which keeps its space. It then restyles both radio
        // groups with the first button shown as selected in blue.
        if (isAlert){
            val llMargin = binding.llTop.layoutParams as ViewGroup.MarginLayoutParams
            llMargin.topMargin = UIUtils.dip2Px(0)
            llMargin.height = UIUtils.dip2Px(194)
            binding.llTop.layoutParams = llMargin

            // The divider line needs both the alert style and isAtest.
            if (isAtest) {
                binding.alertViewLine.visibility = View.VISIBLE
            }
            binding.ivChrismas.visibility = View.VISIBLE
            binding.viewpager.visibility = View.INVISIBLE
            binding.viewDialogBottom.setBackgroundResource(R.drawable.alert_mt_wuts_bill_dialog_bg)
            binding.viewIntro.setBackgroundResource(R.drawable.alert_mt_wuts_shape_billing_right_bg)
            binding.rg.setBackgroundResource(R.drawable.alert_shape_premium_radio_group)
            binding.rb1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.rb1.setBackgroundResource(R.drawable.alert_selector_radio_backgroud1)
            binding.rb1.setTextColor(resources.getColor(R.color.text_icon_blue))
            binding.rb2.setBackgroundResource(R.drawable.alert_selector_radio_backgroud1)
            binding.rb2.setTextColor(resources.getColor(R.color.gray_color))
            binding.rgTime.setBackgroundResource(R.drawable.alert_shape_premium_radio_group)
            binding.rb1Time.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.rb1Time.setBackgroundResource(R.drawable.alert_selector_radio_backgroud1)
            binding.rb1Time.setTextColor(resources.getColor(R.color.text_icon_blue))
            binding.rb2Time.setBackgroundResource(R.drawable.alert_selector_radio_backgroud1)
            binding.rb2Time.setTextColor(resources.getColor(R.color.gray_color))
            val index_margin = binding.ivViewpager.layoutParams as ViewGroup.MarginLayoutParams
            // Gives the indicator 8 dp above and 16 dp below in the alert layout.
            index_margin.setMargins(UIUtils.dip2Px(0),UIUtils.dip2Px(8), UIUtils.dip2Px(0),UIUtils.dip2Px(16))
            binding.ivViewpager.layoutParams = index_margin
            changePremiumAlertStyle()
            binding.slBuy.setShadowColor(Color.parseColor("#0AB58D00"))
        }
    }

    private fun changePremiumAlertStyle(){
        binding.llPremium.root.setBackgroundResource(R.drawable.alert_mt_wuts_shape_billing_right_bg)
        binding.llPremium.ivWarning.setBackgroundResource(R.drawable.alert_ic_bill_warning)
    }

    private fun showDownTime(){
        val discountTime = SaveUtils.getDiscountTime()
        // discountTime is treated as seconds, since the millisecond gap since the saved time is
        // divided by 1000. For example, 3600 with 600 s elapsed gives 3000, shown as 2999 after
        // the decrement.
        var downTime = discountTime - (System.currentTimeMillis() - SaveUtils.getBuyDialogLeaveCouponTime()) / 1000
        // When the time is used up, the window restarts from now and the full discountTime minus
        // one is shown.
        if (downTime <= 0){
            SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
            downTime = discountTime
            downTime -= 1
            formatTime(downTime)
        }else{
            downTime -= 1
            formatTime(downTime)
        }

    }

    private fun formatTime(timeOut: Long) {
        val second = 60
        // Worked example: 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, shown as
        // 01, 02, 05. Hours are not capped, so 100 hours shows as 100.
        val hour = (timeOut / second / second).toInt()
        val minute = (timeOut - hour * 60 * 60) / second
        val second1 = timeOut - minute * second - hour * 60 * 60
        var sb_hour = ""
        if (hour < 10) {
            sb_hour = "0$hour"

        } else {
            sb_hour = hour.toString()
        }
        var sb_minut = ""
        if (minute < 10) {
            sb_minut = "0$minute"
        } else {
            sb_minut = minute.toString()
        }
        var sb_second = ""
        if (second1 < 10) {
            sb_second = "0$second1"
        } else {
            sb_second = second1.toString()
        }

        binding.tvDiscountHour.text = sb_hour
        binding.tvDiscountMin.text = sb_minut
        binding.tvDiscountSecond.text = sb_second
        // Reaching zero restarts the window at now, so the next tick of showDownTime counts down
        // from the full discountTime again.
        if (timeOut <= 0){
            SaveUtils.saveBuyDialogLeaveCouponTime(System.currentTimeMillis())
        }
    }


    override fun setImmersiveStatusBar(context: Activity?) {
       // The context argument is ignored; the status bar style is always set with true.
       setStatusBarStyle(true)
    }

    /**
     * Opens the stored pay URL with ACTION_VIEW and sets isClickBuy so the return to this screen
     * triggers the confirmation dialog.
     */
    private fun showGooglePayTypeDialog() {
        dismissLoadingDialog()
        mPayItem = mPayItem.replace("\\u0026","&")
        KLog.e("Billing", "try to buy sku:$mPayItem")
        isClickBuy = true
        startActivity(Intent(
            Intent.ACTION_VIEW,
            (Uri.parse(mPayItem))))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending self-re-posting messages so neither loop touches binding after the
        // activity is destroyed.
        mHandler.removeMessages(MSG_CHANGE_PAGE)
        mHandler.removeMessages(MSG_CHANGE_TIME)
    }


    private fun collectClickBuyEvent(){
        var eventParam = ""
        // Only the listed SKU ids get a label; any other id leaves the label empty.
        when(mPayItemSkuId){
            100081565167L -> {
                eventParam = "pt"
            }
            20024017L -> {
                eventParam = "wa"
            }
            24199001L ->{
                eventParam = "wb"
            }
            20024127L -> {
                eventParam = "pt_wa"
            }
            20024157L -> {
                eventParam = "pt_wa_wb"
            }
        }
        if(hasBuyOne){
            // Buyers with an existing order get a "+" suffix, for example "wa+", or just "+" for
            // an unlisted id.
            eventParam += "+"
        }
        sendDateCollectEvent(
            "Russia_Purchase",
            eventParam
        )
    }

}
