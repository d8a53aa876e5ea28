package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog

/**
 * The web-checkout paywall dialog: the variant that the paywall experiment picks
 * (RussiaBillingDialogDispatch).
 */
class RussiaBillingDialog(activity: Activity, listener: OnDialogButtonClickListener?, type: RequestBillingType) {

    /** The same buttons as the store paywall's. */
    interface OnDialogButtonClickListener : BillingDialog.OnDialogButtonClickListener

    private val dispatch = RussiaBillingDialogDispatch()

    val mDialog: Dialog = dispatch.createBillingDialog(activity, listener, type)

    fun showPrice(isPurchasedWaOrWb: Int, isHadBuyMobileTrans: Boolean) =
        dispatch.showPrice(isPurchasedWaOrWb, isHadBuyMobileTrans)

    fun show() = dispatch.show()
}
