/*
 * Builds the billing paywall as one of two dialog variants, chosen by a paywall experiment check,
 * and forwards every later call to whichever variant was built. createBillingDialog must run
 * first, because it is the only place either field is set. Until then, every other method does
 * nothing and isShowing returns false.
 */
package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.android.billingclient.api.ProductDetails
import com.cydalin.order.AllOrderManager
import com.cydalin.wutsapper.billing.event.EventManager

class BillingDialogDispatch {
    /**
     * Set only when the experiment check returns true; otherwise baseDialog is set instead.
     */
    private var f4Dialog: BillingDialogV3? = null
    private var baseDialog: BillingOldDialog? = null

    /**
     * 创建对话框
     */
    fun createBillingDialog(
        activity: Activity,
        listener: BillingDialog.OnDialogButtonClickListener?,
        type: RequestBillingType = RequestBillingType.Wutsapper
    ): Dialog {
        /**获取用户实验*/
        return if (EventManager.getInstance(activity).isPayWallABTest() == true) {
            // Taken only when isPayWallABTest() returns exactly true; a false or null result falls
            // through to the old dialog.
            f4Dialog = if (listener != null) {
                BillingDialogV3(activity, listener, type)
            } else {
                // Without a listener, the activity-only constructor is used and the type argument
                // is not passed on.
                BillingDialogV3(activity)
            }
            // The non-null assertion cannot fail here, since the field was assigned just above.
            f4Dialog!!.mDialog
        } else {
            baseDialog = if (listener != null) {
                BillingOldDialog(activity, listener, type)
            } else {
                BillingOldDialog(activity)
            }
            baseDialog!!.mDialog
        }
    }

    /**
     * 显示价格
     */
    fun showPrice(
        pricePercent: List<PricePercent>,
        skuDetailMap: HashMap<String, ProductDetails>,
        showUserLoginBtn: Boolean,
        showAddView: Boolean,
        isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        // Both forwards run; the safe calls skip whichever field is still null.
        f4Dialog?.showPrice(
            pricePercent,
            skuDetailMap,
            showUserLoginBtn,
            showAddView,
            isHadBuyWa,
            isHadBuyMobileTrans
        )
        baseDialog?.showPrice(
            pricePercent,
            skuDetailMap,
            showUserLoginBtn,
            showAddView,
            isHadBuyWa,
            isHadBuyMobileTrans
        )
    }

    /**
     * Order state is read from AllOrderManager at call time: hasWaOrder true gives 0 and false
     * gives -1, and hasPtOrder is passed through unchanged.
     */
    fun showPrice(skuDetailMap: HashMap<String, ProductDetails>) {
        f4Dialog?.showPrice(
            skuDetailMap,
            if (AllOrderManager.hasWaOrder) 0 else -1,
            AllOrderManager.hasPtOrder
        )
        baseDialog?.showPrice(
            skuDetailMap,
            if (AllOrderManager.hasWaOrder) 0 else -1,
            AllOrderManager.hasPtOrder
        )
    }

    fun show() {
        f4Dialog?.show()
        baseDialog?.show()
    }

    fun dismiss() {
        f4Dialog?.dismiss()
        baseDialog?.dismiss()
    }

    fun isShowing(): Boolean {
        // f4Dialog is checked first, so if both fields are set, its state wins.
        f4Dialog?.let {
            return it.isShowing
        }
        baseDialog?.let {
            return it.isShowing()
        }
        return false
    }

    fun setOnDismissListener(function: () -> Unit) {
        // Wraps the caller's function so each dialog variant gets its own listener lambda.
        f4Dialog?.setOnDismissListener {
            function.invoke()
        }
        baseDialog?.setOnDismissListener {
            function.invoke()
        }
    }

    fun initListener(
        context: Context,
        listener: BillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        f4Dialog?.initListener(context, listener, showTry)
        baseDialog?.initListener(context, listener, showTry)
    }

    /**
     * 销毁弹窗
     */
    fun destroy() {
        // The fields are not cleared afterwards, so later calls still reach the destroyed dialog.
        f4Dialog?.destroy()
        baseDialog?.destroy()
    }

}
