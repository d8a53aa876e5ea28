package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import com.cydalin.wutsapper.billing.event.EventBean

/**
 * The web-checkout paywall dialog: the variant that the paywall experiment picks
 * (RussiaBillingDialogDispatch).
 */
class RussiaBillingDialog(activity: Activity, listener: OnDialogButtonClickListener?, type: RequestBillingType) {

    interface OnDialogButtonClickListener {
        fun onBuy(buySku: EventBean.SkuInfo)

        fun onFree()

        fun onLogin()

        fun onCancel()
    }

    private val dispatch = RussiaBillingDialogDispatch()

    val mDialog: Dialog = dispatch.createBillingDialog(activity, listener, type)

    fun showPrice(isPurchasedWaOrWb: Int, isHadBuyMobileTrans: Boolean) =
        dispatch.showPrice(isPurchasedWaOrWb, isHadBuyMobileTrans)

    fun show() = dispatch.show()
}
