/*
 * Dispatches the Russia-specific billing dialog to one of two variants, picked once in
 * createBillingDialog by whether the paywall experiment check returns true. Later calls (prices,
 * show, dismiss, listeners, destroy) go through null-safe forwards to both fields, so only the
 * built variant reacts. Before creation, these calls have no effect and isShowing reports false.
 */
package com.cydalin.wutsapper.billing

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.cydalin.wutsapper.billing.event.EventManager

class RussiaBillingDialogDispatch {
    private var f4Dialog: RussiaBillingDialogV3? = null
    private var baseDialog: RussiaBillingOldDialog? = null

    /**
     * 创建对话框
     */
    fun createBillingDialog(
        activity: Activity,
        listener: RussiaBillingDialog.OnDialogButtonClickListener?,
        type: RequestBillingType = RequestBillingType.Wutsapper
    ): Dialog {
        /**获取用户实验*/
        return if (EventManager.getInstance(activity).isPayWallABTest() == true) {
            // Used only for an exact true result; a null or false experiment result selects
            // RussiaBillingOldDialog.
            f4Dialog = if (listener != null) {
                RussiaBillingDialogV3(activity, listener, type)
            } else {
                // A null listener selects the single-argument constructor, so type is ignored in
                // that case.
                RussiaBillingDialogV3(activity)
            }
            // Cannot throw, since f4Dialog was assigned on the previous statement.
            f4Dialog!!.mDialog
        } else {
            baseDialog = if (listener != null) {
                RussiaBillingOldDialog(activity, listener, type)
            } else {
                RussiaBillingOldDialog(activity)
            }
            baseDialog!!.mDialog
        }
    }

    /**
     * 显示价格
     */
    fun showPrice(
        showUserLoginBtn: Boolean,
        showAddView: Boolean,
        isHadBuyWa: Boolean,
        isHadBuyMobileTrans: Boolean
    ) {
        f4Dialog?.showPrice(showUserLoginBtn, showAddView, isHadBuyWa, isHadBuyMobileTrans)
        baseDialog?.showPrice(showUserLoginBtn, showAddView, isHadBuyWa, isHadBuyMobileTrans)
    }

    /**
     * Both parameters are nullable and default to -1 and false; they are forwarded as given, with
     * no conversion.
     */
    fun showPrice(isPurchasedWaOrWb: Int? = -1, isHadBuyMobileTrans: Boolean? = false) {
        f4Dialog?.showPrice(isPurchasedWaOrWb, isHadBuyMobileTrans)
        baseDialog?.showPrice(isPurchasedWaOrWb, isHadBuyMobileTrans)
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
        // The V3 variant takes priority; false comes back only when neither variant exists.
        f4Dialog?.let {
            return it.isShowing()
        }
        baseDialog?.let {
            return it.isShowing()
        }
        return false
    }

    fun setOnDismissListener(function: () -> Unit) {
        f4Dialog?.setOnDismissListener {
            function.invoke()
        }
        baseDialog?.setOnDismissListener {
            function.invoke()
        }
    }

    fun initListener(
        context: Context,
        listener: RussiaBillingDialog.OnDialogButtonClickListener,
        showTry: Boolean
    ) {
        f4Dialog?.initListener(context, listener, showTry)
        baseDialog?.initListener(context, listener, showTry)
    }

    /**
     * 销毁弹窗
     */
    fun destroy() {
        // Destroys whichever variant exists, but keeps the reference.
        f4Dialog?.destroy()
        baseDialog?.destroy()
    }

}
