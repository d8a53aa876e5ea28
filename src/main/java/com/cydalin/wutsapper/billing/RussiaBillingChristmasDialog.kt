/*
 * Builds a full-screen, top-anchored purchase dialog that lists SKUs and opens the chosen
 * product's buy link in an external viewer. Construction stores the context and listener, then
 * dialogCreate builds the window, wires the back and buy buttons, and asks FirebaseConfig for a
 * style; the adapter exists only after that callback runs changeStyle. showPrice picks the SKU
 * rows from the purchase flags and the request type, then addSkuRows checks the access token and
 * fetches SKU details into tmsSkuDetailMap. Whichever of style or details arrives second pushes
 * the rows into the adapter, so the two callbacks may come in either order.
 */
package com.cydalin.wutsapper.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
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
import cydalin.billing.databinding.DialogLayoutBillingChristmasBinding
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.firebase.FirebaseConfig
import cydalin.common.utils.firebase.enity.PromotionStyleV2
import cydalin.common.utils.network_report.HttpRequestCallBack
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper

class RussiaBillingChristmasDialog {
  lateinit var mDialog: Dialog
  private lateinit var context: Context
  private lateinit var binding: DialogLayoutBillingChristmasBinding
  internal var mAdapter: BillingItemChristmasAdapter? = null
  private var job: Job? = null
  private var isHasGooglePlay: Boolean? =null
  private var mBaseProgressHelper: ProgressDialogHelper? = null
  private var finishRequestSku = false
  /**
   * Rows to offer, in display order, rebuilt from scratch on every showPrice call and shared with
   * the adapter through setData.
   */
  internal val mNeedBuySkuList: MutableList<EventBean.SkuInfo> = mutableListOf()
  private var mRequestBillingType: RequestBillingType = RequestBillingType.PhoneTrans

  /**
   * Server SKU details keyed by sku_id; stays null until a fetch returns a non-empty list, and a
   * failed fetch leaves the previous map in place.
   */
  internal var tmsSkuDetailMap: HashMap<Long, SkuInfoBean>? = null

  lateinit var onDialogButtonClickListener: RussiaBillingDialog.OnDialogButtonClickListener

  /**
   * Only the context is set here, so onDialogButtonClickListener must be assigned before the buy
   * button is pressed, because it is lateinit.
   */
  constructor(context: Context) {
    this.context = context
    dialogCreate()
  }

  constructor(context: Context, listener: RussiaBillingDialog.OnDialogButtonClickListener) {
    initListener(context, listener, false)
    dialogCreate()
  }

  constructor(context: Context, listener: RussiaBillingDialog.OnDialogButtonClickListener, type: RequestBillingType) {
    this.mRequestBillingType = type
    initListener(context, listener, false)
    dialogCreate()
  }

  constructor(context: Context, listener: RussiaBillingDialog.OnDialogButtonClickListener, showTry: Boolean) {
    initListener(context, listener, showTry)
    dialogCreate()
  }

  private fun dialogCreate() {
    // The context must be an Activity, or this cast throws before the dialog exists.
    mBaseProgressHelper = ProgressDialogHelper(context as Activity)
    mDialog = Dialog(context, R.style.FullDialog)
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    binding = DialogLayoutBillingChristmasBinding.inflate(LayoutInflater.from(context))
    mDialog.setContentView(binding.root)
    mDialog.setCanceledOnTouchOutside(true)

    val window: Window = mDialog.window!!
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window.setGravity(Gravity.TOP)
    val lp: WindowManager.LayoutParams = window.attributes
    lp.y = 0
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    window.attributes = lp

    binding.ivBack.setOnClickListener {
      job?.cancel()
      mDialog.dismiss()
    }
    binding.btnBuy.setOnClickListener {
      // selectSkuInfo is null while the adapter is missing or nothing is chosen, and then only a
      // toast is shown.
      val selectSkuInfo = mAdapter?.selectSkuInfo
      if (selectSkuInfo == null) {
        Toast.makeText(context, context.getString(R.string.billing_sku_choose_empty), Toast.LENGTH_LONG).show()
        return@setOnClickListener
      }
      DataAnalyticsUtil.sendDateCollectEvent("Click_Buy_Now", "")
      collectClickBuyEvent(selectSkuInfo.tmsSkuId)
      onDialogButtonClickListener.onBuy(selectSkuInfo)
      showTmsPayTypeWebView()
    }
    // A null style closes the dialog, so no adapter is created and the SKU list stays empty.
    FirebaseConfig.getStyle(callback = {
      if (it == null) {
        dismiss()
        return@getStyle
      }
      changeStyle(it)
    })

    DataAnalyticsUtil.sendDateCollectEvent("Show_Buy", "")
  }

  private fun changeStyle(it: PromotionStyleV2) {
    mAdapter = BillingItemChristmasAdapter(context.applicationContext, it)

    val linearLayoutManager = LinearLayoutManager(context.applicationContext)
    binding.skuList.layoutManager = linearLayoutManager
    binding.skuList.adapter = mAdapter
    binding.skuList.itemAnimator = null

    // Covers details that arrived before the style: the new adapter would otherwise start empty.
    if (tmsSkuDetailMap?.isNotEmpty() == true) {
      mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
    }
  }

  fun showPrice(showUserLoginBtn: Boolean, showAddView: Boolean, isHadBuyWa: Boolean, isHadBuyMobileTrans: Boolean) {
    mRequestBillingType = RequestBillingType.Wutsapper
    // Encodes the flags into one code for initBuySkuRows: add view plus WA bought gives 1, add
    // view without WA gives 2, WA bought without add view gives 0, and anything else gives -1.
    val isPurchasedWaOrWb = if (showAddView) {
      if (isHadBuyWa) 1 else 2
    } else if (isHadBuyWa) {
      0
    } else {
      -1
    }
    showPrice(isPurchasedWaOrWb, isHadBuyMobileTrans)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun showPrice(isPurchasedWaOrWb: Int? = -1, isHadBuyMobileTrans: Boolean? = false) {
    initBuySkuRows(isPurchasedWaOrWb, isHadBuyMobileTrans)
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun initBuySkuRows(
    isPurchasedPtWaOrWb: Int? = -1,
    isHadPaidPtProduct: Boolean? = false
  ) {
    // Clearing and pushing the empty list first removes stale rows while the new details load.
    isHasGooglePlay = false
    mNeedBuySkuList.clear()
    mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)

    // Nothing purchased yet: offer the combined package as well
    if (isPurchasedPtWaOrWb == -1 && isHadPaidPtProduct != true) {
      mNeedBuySkuList.add(EventManager.getInstance(context).getTmsPtWaWbSkuInfo())
    }
    // In Wutsapper mode a buyer who has already paid for the pt product gets the add-on SKU; any
    // other request type always offers the pt SKU.
    if (mRequestBillingType == RequestBillingType.Wutsapper) {
      DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "wa")
      if (isHadPaidPtProduct == true) {
        mNeedBuySkuList.add(EventManager.getInstance(context).getTmsWaAddSkuInfo())
      } else {
        mNeedBuySkuList.add(EventManager.getInstance(context).getTmsWaSkuInfo())
      }
    } else {
      DataAnalyticsUtil.sendDateCollectEvent("Russia_BuyPage_Show", "pt")
      mNeedBuySkuList.add(EventManager.getInstance(context).getTmsPtSkuInfo())
    }
    mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
    addSkuRows()
  }

  private fun addSkuRows() {
    val skuIdList = mutableListOf<Long>()
    mNeedBuySkuList.forEach {
      // An id of -1 marks a row with no server SKU, and it is left out of the detail request.
      if (it.tmsSkuId != -1L) {
        skuIdList.add(it.tmsSkuId)
      }
    }
    // With no ids there is no loader and no request, and finishRequestSku is set.
    if (skuIdList.isNotEmpty()) {
      this.showLoadingDialog()
      // The token check must succeed before getSkuInfo runs; a failure at either step only hides
      // the loader.
      AccountManager.getInstance().checkAccessToken(object : HttpRequestCallBack<Int> {
        override fun success(data: Int?) {
          OrderManager.getInstance().getSkuInfo(skuIdList, object : HttpRequestCallBack<ResponseSkuInfoBean> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: ResponseSkuInfoBean?) {
              this@RussiaBillingChristmasDialog.dismissLoadingDialog()
              if (data != null && data.sku_buy_list.isNotEmpty()) {
                // A fresh map replaces the old one; if a sku_id appears twice, the later entry
                // wins.
                tmsSkuDetailMap = hashMapOf<Long, SkuInfoBean>().apply {
                  data.sku_buy_list.forEach {
                    put(it.sku_id, it)
                  }
                }
                mAdapter?.setData(mNeedBuySkuList, null, tmsSkuDetailMap)
              }
            }

            override fun onError(code: Int, errorMsg: String?) {
              this@RussiaBillingChristmasDialog.dismissLoadingDialog()
            }
          })
        }

        override fun onError(code: Int, errorMsg: String?) {
          this@RussiaBillingChristmasDialog.dismissLoadingDialog()
        }
      })
    } else {
      finishRequestSku = true
    }
  }

  fun showLoadingDialog() {
    // Posting through the root view runs the progress dialog on the view's thread, whatever thread
    // the caller is on.
    binding.root.post {
      mBaseProgressHelper?.showProgressDialog()
    }
  }

  fun dismissLoadingDialog() {
    // The flag is set on success and on error alike, so a later show() will not bring the loader
    // back once any request has finished.
    finishRequestSku =true
    binding.root.post {
      mBaseProgressHelper?.dismiss()
    }
  }

  fun show() {
    job?.cancel()
    mDialog.show()
    // Opening the dialog before the first request finishes shows the loader, which
    // dismissLoadingDialog hides later.
    if (!finishRequestSku) {
      showLoadingDialog()
    }
  }

  fun dismiss() {
    job?.cancel()
    mDialog.dismiss()
  }

  fun destroy() {}

  fun isShowing(): Boolean {
    return mDialog.isShowing
  }

  fun setOnDismissListener(function: () -> Unit) {
    // Replaces any dismiss listener set earlier on mDialog.
    mDialog.setOnDismissListener { function() }
  }

  fun initListener(context: Context, listener: RussiaBillingDialog.OnDialogButtonClickListener, showTry: Boolean) {
    this.context = context
    this.onDialogButtonClickListener = listener
  }
  private fun showTmsPayTypeWebView() {
    // This also sets finishRequestSku, even though no request has completed.
    dismissLoadingDialog()
    mAdapter?.selectTmsProductDetails?.let {
      val buyUrl = it.buy_url.replace("\\u0026", "&")
      val webUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl))
      context.startActivity(webUrlIntent)
    }
  }

  /**
   * // 确定购买按钮点击 买量
   *
   * pt：精简版；
   * wa_wb：WA解锁
   * wa_wb+：WA解锁+
   * pt_wa_wb：精简版+标准版（WA解锁）
   *
   */
  private fun collectClickBuyEvent(skuId: Long) {
    // Only these four SKU ids have labels, and any other id sends both events with an empty
    // string.
    val productId = when (skuId) {
      100081565167L -> "pt"
      20024017L -> {"wa_wb"}
      20024127L -> "wa_wb+"
      20024157L -> "pt_wa_wb"
      else -> ""
    }
    DataAnalyticsUtil.sendDateCollectEvent("Click_Buy", productId)
    DataAnalyticsUtil.sendDateCollectEvent("Russia_Purchase", productId)
  }
}
