/*
 * Builds and runs a full-screen purchase dialog that lists subscription SKUs and opens a buy page
 * for the chosen one. Construction inflates the layout, wires the back and buy buttons, starts a
 * sweeping animation over the buy button and attaches the list adapter. A later showPrice call
 * picks which EventManager SKU rows to show from the purchase flags and request type. addSkuRows
 * then checks the access token, fetches details for those rows and hands the resulting map to the
 * adapter, which refreshes the title and description. finishRequestSku is shared by the network
 * callbacks and show(), and decides whether show() puts up the loading spinner.
 */
package com.cydalin.wutsapper.billing

import android.animation.ObjectAnimator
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
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.RussiaBillingDialog.OnDialogButtonClickListener
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager

import kotlinx.coroutines.Job

import cydalin.billing.R
import cydalin.billing.databinding.DialogLayoutBillingV3Binding
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.Util
import cydalin.common.utils.network_report.HttpRequestCallBack
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

/**
 * Not a Dialog subclass: it owns mDialog and forwards show, dismiss and dismiss-listener calls to
 * it.
 */
class RussiaBillingDialogV3 {

    /**
     * Assigned on every path of dialogCreate, so isShowing and dismiss work on any constructed
     * instance.
     */
    lateinit var mDialog: Dialog
    /**
     * The one-argument constructor leaves this unset, and the buy button calls onBuy on it, so
     * initListener must run first in that case.
     */
    lateinit var onDialogButtonClickListener: OnDialogButtonClickListener
    private var isHasGooglePlay: Boolean? = null  //俄罗斯地区是否有谷歌google
    private lateinit var context: Context
    /**
     * Stays null when the Activity was already finishing at construction, so the spinner calls
     * then do nothing.
     */
    private var mBaseProgressHelper: ProgressDialogHelper? = null
    /**
     * Only a Wutsapper value gives the WhatsApp rows in initBuySkuRows; any other value gives the
     * tmsPtSkuInfo row.
     */
    private var mRequestBillingType = RequestBillingType.PhoneTrans
    private  var job: Job? = null
    private lateinit var binding: DialogLayoutBillingV3Binding
    /**
     * Rebuilt from scratch on each initBuySkuRows call; entries whose tmsSkuId is -1 are shown but
     * left out of the detail request.
     */
    internal val mNeedBuySkuList: MutableList<EventBean.SkuInfo> = mutableListOf()
    internal var mAdapter: BillingItemAdapterV3? = null
    /**
     * Set to true when a SKU request ends (success or error), when none is needed, or when buy is
     * clicked, and never reset to false.
     */
    private var finishRequestSku = false

    /**
     * Keyed by getSku_id; it stays null until a response with a non-empty list arrives, and each
     * such response replaces it whole.
     */
    internal var tmsSkuDetailMap: HashMap<Long, SkuInfoBean>? = null



    /**
     * Each constructor sets context before dialogCreate, because dialogCreate casts it to
     * Activity; a non-Activity context throws ClassCastException there.
     */
    constructor(context: Context) {
        this.context = context
        dialogCreate()
    }

    constructor(context: Context, listener: OnDialogButtonClickListener) {
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: OnDialogButtonClickListener,
        type: RequestBillingType
    ) {
        this.context = context
        this.mRequestBillingType = type
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    /**
     * Builds the same dialog as the two-argument constructor, with the request type left at
     * PhoneTrans.
     */
    constructor(context: Context, listener: OnDialogButtonClickListener, showTry: Boolean) {
        this.context = context
        onDialogButtonClickListener = listener
        dialogCreate()
    }

    private fun dialogCreate() {
        val activity = context as Activity
        // For a finishing or destroyed Activity only a bare Dialog is made; binding, adapter and
        // button handlers stay unset.
        if (activity.isFinishing || activity.isDestroyed) {
            mDialog = Dialog(context, R.style.FullDialog)
            return
        }
        mBaseProgressHelper = ProgressDialogHelper(activity)
        mDialog = Dialog(context, R.style.FullDialog)
        // requestWindowFeature has to come before setContentView, or the platform throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLayoutBillingV3Binding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)
        mDialog.setCanceledOnTouchOutside(true)
        // A transparent background, top gravity and MATCH_PARENT width and height make the content
        // fill the whole screen.
        val window = mDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.TOP)
        val layoutParams = window.attributes
        layoutParams.y = 0
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams

        binding!!.ivBack.setOnClickListener {
            job?.cancel()
            mDialog.dismiss()
        }

        binding.btnBuy.setOnClickListener {
            // Null when nothing is selected or no adapter exists; the user gets a toast and
            // nothing else happens.
            val selectSkuInfoBE = mAdapter?.getSelectSkuInfo()
            if (selectSkuInfoBE == null) {
                Toast.makeText(
                    context,
                    context.getString(R.string.billing_sku_choose_empty),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            DataAnalyticsUtil.sendDateCollectEvent("Click_Buy_Now", "")
            // 单个tms产品跳转tms购买页
            collectClickBuyEvent(selectSkuInfoBE.tmsSkuId)
            // onBuy runs before the buy page opens, so the listener sees the selection first.
            onDialogButtonClickListener.onBuy(selectSkuInfoBE)

            // This also dismisses any spinner and sets finishRequestSku.
            showTmsPayTypeWebView()
        }
        // Both calls read binding, so they must follow the inflate above.
        initBtnAnim()
        changeStyle()
        DataAnalyticsUtil.sendDateCollectEvent("Show_Buy", "")
    }

    private fun changeStyle() {
        binding.offerTip.visibility = View.INVISIBLE
        binding.title.visibility = View.VISIBLE
        binding.title50Off.visibility = View.GONE
        mAdapter = BillingItemAdapterV3(context.applicationContext)
        val layoutManager = LinearLayoutManager(context.applicationContext)
        binding.skuList.layoutManager = layoutManager
        binding.skuList.adapter = mAdapter
        // With no item animator, refreshed rows redraw without the default change animation.
        binding.skuList.itemAnimator = null
        // Rows are filled here only when a detail map already exists; otherwise they wait for
        // addSkuRows.
        tmsSkuDetailMap?.let {
            if (it.isNotEmpty()) {
                // The direct calls after setData make the labels match the selection at once, not
                // only when the adapter runs the callback.
                mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap) {
                    updateDescription()
                    updateTitle()
                }
                updateDescription()
                updateTitle()
            }
        }
    }

    /**
     * @param isHadBuyWa 是否购买过 wa/wb
     * @param isHadBuyMobileTrans 是否购买过 pt
     */
    fun showPrice(
        showUserLoginBtn: Boolean, showAddView: Boolean, isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        // Example: showAddView true with isHadBuyWa false gives 2; showAddView false with
        // isHadBuyWa true gives 0; both false gives -1. Only -1 adds the combined row in
        // initBuySkuRows.
        mRequestBillingType = RequestBillingType.Wutsapper
        showPrice(
            isPurchasedWaOrWb = if(showAddView) {
                if (isHadBuyWa) 1 else 2
            } else if(!showAddView && isHadBuyWa) {
                0
            } else {
                -1
            },
            isHadBuyMobileTrans = isHadBuyMobileTrans
        )
    }


    /**
     * @param isPurchasedWaOrWb  1: 表示购买过wa
     *                             2: 表示没有购买过wa
     *                             0: 表示购买过wa
     *                           -1: 同时添加 pt + wa + wb 套餐
     */
    fun showPrice(
        isPurchasedWaOrWb: Int? = -1,
        isHadBuyMobileTrans: Boolean? = false,
    ) {
        // The defaults (-1, false) give the combined row plus one single-product row.
        initBuySkuRows(isPurchasedWaOrWb, isHadBuyMobileTrans)
    }

    private fun initBuySkuRows(
        isPurchasedWaOrWb: Int? = -1,
        isBuyMobileTrans: Boolean? = false,
    ) {
        isHasGooglePlay = false
        // Setting an empty list first clears the old rows from the adapter while the new details
        // load.
        mNeedBuySkuList.clear()
        mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap) {
            updateDescription()
            updateTitle()
        }

        // Example: with -1 and false, a Wutsapper request yields [tmsPtWaWbSkuInfo, tmsWaSkuInfo]
        // and any other request yields [tmsPtWaWbSkuInfo, tmsPtSkuInfo]. Values 0, 1 and 2 only
        // drop the combined row and are not otherwise told apart here.
        if(isPurchasedWaOrWb == -1 && isBuyMobileTrans != true) {
            mNeedBuySkuList.add(
                EventManager.getInstance(context).tmsPtWaWbSkuInfo,
            )
        }

        if (mRequestBillingType == RequestBillingType.Wutsapper) {
            DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "wa")
            if (isBuyMobileTrans == true) {
                // 购买过pt, 只添加 wa 加购项
                mNeedBuySkuList.add(
                    EventManager.getInstance(context).tmsWaAddSkuInfo,
                )
            } else {
                mNeedBuySkuList.add(
                    EventManager.getInstance(context).tmsWaSkuInfo,
                )

            }
        } else {
            DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "pt")
            mNeedBuySkuList.add(
                EventManager.getInstance(context).tmsPtSkuInfo,
            )
        }
        // The list is complete before the request starts, so the callbacks pass the same rows to
        // the adapter.
        mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap) {
            updateDescription()
            updateTitle()
        }
        addSkuRows()
    }


    private fun addSkuRows()  {
        // When every row has id -1 no request or spinner happens, and finishRequestSku is set.
        var skuIds = arrayListOf<Long>()
        mNeedBuySkuList.forEach {
            if (it.tmsSkuId != -1L) {
                skuIds.add(it.tmsSkuId)
            }
        }
        if (skuIds.isNotEmpty()) {
            showLoadingDialog()
            // The SKU request runs only after the token check succeeds; an error in either step
            // dismisses the spinner and leaves the detail map as it was.
            AccountManager.getInstance().checkAccessToken(object :
                HttpRequestCallBack<Int> {
                override fun success(data: Int?) {
                    OrderManager.getInstance().getSkuInfo(skuIds, object :
                        HttpRequestCallBack<ResponseSkuInfoBean> {
                        override fun success(data: ResponseSkuInfoBean?) {
                            dismissLoadingDialog()
                            // A null response or an empty list still dismisses the spinner but
                            // leaves the map and rows unchanged.
                            data?.let {
                                if (it.getSku_buy_list().isNotEmpty()) {
                                    val skuInfoBeanMap: HashMap<Long, SkuInfoBean> = hashMapOf()
                                    // When an id appears more than once, the later entry wins.
                                    it.getSku_buy_list().forEach { skuInfoBean ->
                                        skuInfoBeanMap[skuInfoBean.getSku_id()] = skuInfoBean
                                    }
                                    tmsSkuDetailMap = skuInfoBeanMap

                                    mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap) {
                                        updateDescription()
                                        updateTitle()
                                    }
                                    updateDescription()
                                    updateTitle()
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
        } else {
            finishRequestSku = true
        }
    }


    fun showLoadingDialog() {
        if (!::binding.isInitialized) return
        // post queues the spinner change on the root view's thread, so the network callbacks can
        // call this too.
        binding.root.post {
            mBaseProgressHelper?.showProgressDialog()
        }
    }

    fun dismissLoadingDialog() {
        // The flag is set before the posted dismiss runs, so show() sees the request as finished
        // at once.
        finishRequestSku = true
        if (!::binding.isInitialized) return
        binding.root.post {
            mBaseProgressHelper?.dismiss()
        }
    }

    fun show() {
        job?.cancel()
        mDialog.show()
        // If the detail request has not ended, the spinner appears over the freshly shown dialog.
        if (!finishRequestSku) {
            showLoadingDialog()
        }
    }

    fun dismiss() {
        job?.cancel()
        mDialog.dismiss()
    }

    fun destroy() {
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    /**
     * Replaces any earlier dismiss listener on mDialog.
     */
    fun setOnDismissListener(function: () -> Unit) {
        mDialog.setOnDismissListener {
            function()
        }
    }

    /**
     * Only swaps context and listener; the views and dialog stay those built from the
     * constructor's context.
     */
    fun initListener(
        context: Context,
        listener: OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        this.context = context
        onDialogButtonClickListener = listener
    }

    // 更新底部 description
    fun updateDescription() {
        // The id is the numeric tmsSkuId as text when set, else the sku string. Branches are tried
        // in order and the first match wins, so "wa_wb_mt_whatsapp_annual_subscription" takes the
        // full-transfer text even though it contains "mt_". With no selection the text is left as
        // it was.
        val skuInfo = mAdapter?.getSelectSkuInfo()
        var res = R.string.subs_transfer_whatsApp
        skuInfo?.let {
            val id = if (it.tmsSkuId != -1L) it.tmsSkuId.toString() else it.sku
            when {
                id == "20024157"  || id == "wa_wb_mt_whatsapp_annual_subscription" ||
                        id == "wa_wb_mt_whatsapp_monthly_subscription" -> {
                    // wa+wb+tms
                    res = R.string.subs_transfer_full
                }
                id == "100081565167" -> {
                    res = R.string.subs_transfer_phone
                }
                id.contains("mt_") || id.contains("mobiletrans_")-> {
                    // 只包含 tms
                    res = R.string.subs_transfer_phone
                }
            }
            binding.description.text = context.getString(res)
        }
    }
    // 更新标题
    fun updateTitle() {
        // Uses the same id rules and branch order as updateDescription, so the title and
        // description always come from the same branch.
        val skuInfo = mAdapter?.getSelectSkuInfo()
        var res = R.string.to_trans_wuts_title
        skuInfo?.let {
            val id = if (it.tmsSkuId != -1L) it.tmsSkuId.toString() else it.sku
            when {
                id == "20024157" || id == "wa_wb_mt_whatsapp_annual_subscription" ||
                        id == "wa_wb_mt_whatsapp_monthly_subscription" -> {
                    // wa+wb+tms
                    res = R.string.sub_unlock_all
                }
                id == "100081565167" -> {
                    res = R.string.to_trans_phone
                }
                id.contains("mt_") || id.contains("mobiletrans_")-> {
                    // 只包含 tms
                    res = R.string.to_trans_phone
                }
            }
            binding.title.text = context.getString(res)
        }
    }

    /**
     * 显示tms购买页
     */
    private fun showTmsPayTypeWebView() {
        // This also marks the SKU request as finished for show().
        dismissLoadingDialog()
        mAdapter?.getSelectTmsProductDetails()?.let {
            // Turns the literal six-character text backslash-u0026 in the URL into "&" before
            // parsing.
            val buyUrl = it.getBuy_url().replace("\\u0026", "&")
            // start new activity
            val actionView = Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl))
            // ACTION_VIEW hands the URL to whichever installed app handles it, outside this
            // dialog.
            context.startActivity(actionView)
        }
    }

    private fun collectClickBuyEvent(skuID: Long) {
        // Unlisted ids give an empty tag; both events below carry the same tag.
        val tableID = when {
            skuID == 100081565167L -> {
                "pt"
            }
            skuID == 20024017L -> {
                "wa_wb"
            }
            skuID == 20024127L -> {
                "wa_wb+"
            }
            skuID == 20024157L -> {
                "pt_wa_wb"
            }
            else -> {
                ""
            }
        }
        DataAnalyticsUtil.sendDateCollectEvent("Click_Buy", tableID)

        DataAnalyticsUtil.sendDateCollectEvent("Russia_Purchase", tableID)
    }


    private fun initBtnAnim() {
        // The 500 ms delay gives the views time for layout, so their widths are non-zero when
        // read.
        binding.ivAminImg.postDelayed({
            // Example: a 100 px image and a 600 px button slide from -100 to 600; in Arabic the
            // values are negated to 100 and -600, so the sweep runs right to left.
            val start = -binding.ivAminImg.width * 1.0f
            val end = binding.btnBuy.width * 1.0f

            val ani: ObjectAnimator  = if (Util.isArLanguage()) {
                ObjectAnimator.ofFloat(binding.ivAminImg, "translationX", -start, -end)
            } else {
                ObjectAnimator.ofFloat(binding.ivAminImg, "translationX", start, end)
            }

            ani.duration = 2000
            // -1 is ObjectAnimator.INFINITE, so the sweep repeats until the view is gone.
            ani.repeatCount = -1
            ani.interpolator = LinearInterpolator()
            ani.start()

            // The image is made visible only once the animator has started, so it never sits at
            // its laid-out position first.
            binding.ivAminImg.visibility = View.VISIBLE
        }, 500)


    }





}
