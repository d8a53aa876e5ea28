/*
 * Builds a full-screen, top-anchored purchase dialog that lists SKU rows, fetches their details
 * from the order service and opens the chosen item's buy URL outside the app. The constructors all
 * run dialogCreate, which wires the buttons and asks FirebaseConfig for a style; once the style
 * arrives, changeStyle creates the adapter. showPrice then picks which EventManager SKU beans go
 * into mNeedBuySkuList and calls addSkuRows, which checks the access token before requesting SKU
 * details and stores them in tmsSkuDetailMap. The style and the SKU request can finish in either
 * order, because each of them pushes the list and the map into the adapter when it completes.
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
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.cydalin.userinfo.AccountManager
import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager

import kotlinx.coroutines.Job

import cydalin.billing.R
import cydalin.billing.databinding.DialogLayoutBillingBlack5Binding
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import cydalin.common.utils.network_report.HttpRequestCallBack
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

class RussiaBillingBlack5Dialog {
    private lateinit var context: Context
    private var job: Job? = null

    /**
     * Only the listener-taking constructors set this. With the single-context constructor,
     * initListener must run before Buy is clicked, or reading it throws.
     */
    lateinit var onDialogButtonClickListener: RussiaBillingDialog.OnDialogButtonClickListener

    private var mBaseProgressHelper: ProgressDialogHelper? = null

    lateinit var mDialog: Dialog
    private lateinit var binding: DialogLayoutBillingBlack5Binding

    private val mNeedBuySkuList: MutableList<EventBean.SkuInfo> = mutableListOf()
    /**
     * Maps sku_id to its fetched details. It stays null until a request returns a non-empty
     * sku_buy_list, so the adapter first gets rows without details.
     */
    internal var tmsSkuDetailMap: HashMap<Long, SkuInfoBean>? = null
    private var mRequestBillingType: RequestBillingType = RequestBillingType.PhoneTrans
    private var isHasGooglePlay: Boolean? = null
    /**
     * Set by dismissLoadingDialog, or when no request is needed, so that show() does not open the
     * spinner again after a request has already ended, whether it succeeded or failed.
     */
    private var finishRequestSku = false
    internal var mAdapter: BillingItemBlack5Adapter? = null

    constructor(context: Context) {
        this.context = context
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: RussiaBillingDialog.OnDialogButtonClickListener
    ) {
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: RussiaBillingDialog.OnDialogButtonClickListener,
        type: RequestBillingType
    ) {
        mRequestBillingType = type
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    constructor(
        context: Context,
        listener: RussiaBillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        this.context = context
        this.onDialogButtonClickListener = listener
        dialogCreate()
    }

    /**
     * The context is cast to Activity for the progress helper, so any other Context type throws
     * ClassCastException here.
     */
    private fun dialogCreate() {
        // 1. 创建对话框
        mBaseProgressHelper = ProgressDialogHelper(context as Activity)

        mDialog = Dialog(context, R.style.FullDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 2. 加载dialog布局文件
        binding = DialogLayoutBillingBlack5Binding.inflate(LayoutInflater.from(context))
        mDialog.setContentView(binding.root)//指定弹出框的布局
        // 3. 设置对话框窗体属性
        mDialog.setCanceledOnTouchOutside(true)//点击外部是否关闭弹窗
        val window = mDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0x0000000))

        window.setGravity(Gravity.TOP)//弹出窗口的停靠位置
        val lp: WindowManager.LayoutParams = window.attributes
        lp.y = 0//设置y轴偏移量
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽满屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT//设置高度满屏

        window.attributes = lp

        // Back cancels any pending job before closing, the same way dismiss() does.
        binding.ivBack.setOnClickListener {
            job?.cancel()
            mDialog.dismiss()
        }

        // With no row selected, only a toast is shown. Otherwise two analytics events fire, the
        // listener gets the selection and the buy URL is opened.
        binding.btnBuy.setOnClickListener {
            val selectSkuInfo = mAdapter?.getSelectSkuInfo()
            if (selectSkuInfo == null) {
                Toast.makeText(context, context.getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }

            DataAnalyticsUtil.sendDateCollectEvent("Click_Buy_Now", "")
            collectClickBuyEvent(selectSkuInfo.tmsSkuId)
            onDialogButtonClickListener.onBuy(selectSkuInfo)
            showTmsPayTypeWebView()
        }

        // A null style closes the dialog, and no adapter is built in that case.
        FirebaseConfig.getStyle {
            if (it == null) {
                dismiss()
                return@getStyle
            }

            changeStyle(it)
        }

        DataAnalyticsUtil.sendDateCollectEvent("Show_Buy", "")
    }

    private fun changeStyle(it: PromotionStyleV2) {
        mAdapter = BillingItemBlack5Adapter(context.applicationContext, it)
        val layoutManager = LinearLayoutManager(context.applicationContext)
        binding.skuList.layoutManager = layoutManager
        binding.skuList.adapter = mAdapter
        // Clearing the animator stops row changes from animating when setData is called again.
        binding.skuList.itemAnimator = null

        // Covers the case where SKU details arrived before the style, which happens when
        // addSkuRows ran while mAdapter was still null.
        if (tmsSkuDetailMap?.isNotEmpty() == true) {
            mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
        }
    }

    fun showPrice(
        showUserLoginBtn: Boolean,
        showAddView: Boolean,
        isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        // This overload always switches the type to Wutsapper. Whichever type the constructor set
        // no longer applies.
        mRequestBillingType = RequestBillingType.Wutsapper
        // Encodes the flags as one code. For example, showAddView=true with isHadBuyWa=true gives
        // 1, true with false gives 2, false with true gives 0, and false with false gives -1. Only
        // -1 later adds the combined row.
        showPrice(if (showAddView) (if (isHadBuyWa) 1 else 2) else (if (!showAddView && isHadBuyWa) 0 else -1), isHadBuyMobileTrans)
    }

    fun showPrice(
        isPurchasedWaOrWb: Int? = -1,
        isHadBuyMobileTrans: Boolean? = false
    ) {
        initBuySkuRows(isPurchasedWaOrWb, isHadBuyMobileTrans)

    }

    private fun initBuySkuRows(isPurchasedWaOrWb: Int? = -1, isBuyMobileTrans: Boolean? = false) {
        isHasGooglePlay = false
        mNeedBuySkuList.clear()
        // The cleared list is pushed first so stale rows disappear before the new beans are added.
        mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
        // The combined bean is added only when the code is exactly -1 and isBuyMobileTrans is not
        // true. A null code never adds it.
        if (isPurchasedWaOrWb != null && (isPurchasedWaOrWb == -1 && isBuyMobileTrans != true)) {

            val bean = EventManager.getInstance(context).tmsPtWaWbSkuInfo
            mNeedBuySkuList.add(bean)
        }

        // Only Wutsapper chooses between two beans based on isBuyMobileTrans. Every other type
        // always adds the pt bean.
        if (mRequestBillingType == RequestBillingType.Wutsapper) {
            DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "wa")
            if (isBuyMobileTrans == true) {
                val bean = EventManager.getInstance(context).tmsWaAddSkuInfo
                mNeedBuySkuList.add(bean)
            } else {
                val bean = EventManager.getInstance(context).tmsWaSkuInfo
                mNeedBuySkuList.add(bean)
            }

        } else {
            DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "pt")
            val bean = EventManager.getInstance(context).tmsPtSkuInfo
            mNeedBuySkuList.add(bean)
        }
        mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
        addSkuRows()

    }

    private fun addSkuRows() {
        val temp: MutableList<Long> = mutableListOf()
        for (info in mNeedBuySkuList) {
            // An id of -1 marks a bean that has no server SKU, so it is left out of the request
            // but stays in the list.
            if (info.tmsSkuId != -1L) {
                temp.add(info.tmsSkuId)
            }
        }
        // If every id is -1, no request is made and the loading spinner is never shown.
        if (temp.isNotEmpty()) {
            showLoadingDialog()
            AccountManager.getInstance()
                .checkAccessToken(object : HttpRequestCallBack<Int> {
                    override fun success(result: Int?) {
                        // The SKU request is sent only after the token check succeeds. Both error
                        // paths just hide the spinner and leave the old map in place.
                        OrderManager.getInstance().getSkuInfo(temp,
                            object : HttpRequestCallBack<ResponseSkuInfoBean> {
                                override fun success(data: ResponseSkuInfoBean?) {
                                    dismissLoadingDialog()
                                    data?.let {
                                        // An empty or null response keeps the previous map and
                                        // rows.
                                        if (it.sku_buy_list.isNotEmpty()) {
                                            val map = HashMap<Long, SkuInfoBean>()

                                            for (bean in it.sku_buy_list) {
                                                map[bean.sku_id] = bean
                                            }
                                            tmsSkuDetailMap = map
                                            mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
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
        // Posting through the root view runs the call on the view's UI thread queue, because
        // network callbacks may arrive on another thread.
        binding.root.post {
            mBaseProgressHelper?.showProgressDialog()
        }
    }

    fun dismissLoadingDialog() {
        finishRequestSku = true
        binding.root.post {
            mBaseProgressHelper?.dismiss()
        }
    }

    fun show() {
        job?.cancel()

        mDialog.show()
        // If the SKU request has not ended yet, the spinner is shown again over the newly shown
        // dialog.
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

    fun setOnDismissListener(function: () -> Unit) {
        // This replaces any dismiss listener set earlier on the dialog.
        mDialog.setOnDismissListener { function() }
    }

    /**
     * Sets the same fields as the constructors but does not rebuild the dialog. showTry is
     * ignored.
     */
    fun initListener(
        context: Context, listener: RussiaBillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        this.context = context
        this.onDialogButtonClickListener = listener
    }


    /**
     * Nothing opens when there is no adapter or no selected product details.
     */
    private fun showTmsPayTypeWebView() {

        dismissLoadingDialog()
        mAdapter?.let { adapter ->
            val selectTmsProductDetails = adapter.getSelectTmsProductDetails()

            selectTmsProductDetails?.let { tmsProductDetails ->
                var buyUrl = tmsProductDetails.buy_url
                val symbol = "\\u0026"
                // Turns the literal escaped sequence in the URL into "&" before parsing, because
                // an ACTION_VIEW intent needs a real query string.
                buyUrl = buyUrl.replace(symbol, "&")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl))
                context.startActivity(intent)

            }
        }
    }

    private fun collectClickBuyEvent(skuId: Long) {

        // Ids not listed here send an empty label. Both events below always carry the same label.
        val param = when (skuId) {
            100081565167L -> {
                "pt"
            }
            20024017L -> {
                "wa_wb"
            }
            20024127L -> {
                "wa_wb+"
            }
            20024157L -> {
                "pt_wa_wb"
            }
            else -> ""
        }

        DataAnalyticsUtil.sendDateCollectEvent("Click_Buy", param)
        DataAnalyticsUtil.sendDateCollectEvent("Russia_Purchase", param)
    }


}
