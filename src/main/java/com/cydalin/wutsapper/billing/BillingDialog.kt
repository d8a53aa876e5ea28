package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import com.android.billingclient.api.ProductDetails
import com.cydalin.wutsapper.billing.event.EventBean

/**
 * The store paywall dialog: the variant that the paywall experiment picks (BillingDialogDispatch).
 */
class BillingDialog(activity: Activity, listener: OnDialogButtonClickListener?, type: RequestBillingType) {

    interface OnDialogButtonClickListener {
        fun onBuy(buySku: EventBean.SkuInfo)

        fun onFree()

        fun onLogin()

        fun onCancel()
    }

    private val dispatch = BillingDialogDispatch()

    val mDialog: Dialog = dispatch.createBillingDialog(activity, listener, type)

    /** The plans of the products in skuDetailMap; the order state is read from AllOrderManager. */
    fun showPrice(skuDetailMap: Map<String, ProductDetails>, isPurchasedWaOrWb: Int, isHadBuyMobileTrans: Boolean) {
        dispatch.showPrice(HashMap(skuDetailMap))
    }

    fun show() = dispatch.show()
}
