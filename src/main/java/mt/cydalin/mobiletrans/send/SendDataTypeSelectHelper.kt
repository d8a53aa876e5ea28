/*
 * The purchase steps shared by the data-type screens (ChooseDataTypeActivity, ChooseDataTypeToIosActivity,
 * com.cydalin.ios.sms.SendOtherDataToIosFragment): building the store or web-checkout paywall, the coupon
 * offered after a cancelled purchase, the answer to a billing error, and what to do on return from a
 * web checkout or the login page. One screen at a time registers its CallBack.
 */
package mt.cydalin.mobiletrans.send

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import com.android.billingclient.api.ProductDetails
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.ios.sms.ViewDialogUtils
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.order.AllOrderManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.activity.WebsiteGuideActivity
import com.cydalin.userinfo.dialog.BaseDialog
import com.cydalin.userinfo.dialog.LeaveUserCouponChristmasDialog
import com.cydalin.userinfo.dialog.LeaveUserCouponDialog
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingDialog
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.RequestBillingType
import com.cydalin.wutsapper.billing.RussiaBillingChristmasDialog
import com.cydalin.wutsapper.billing.RussiaBillingDialog
import com.cydalin.wutsapper.billing.event.EventBean
import com.cydalin.wutsapper.billing.event.EventManager
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.Util
import cydalin.common.utils.config.AppKeyAndIdConfig
import mt.cydalin.mobiletrans.R

object SendDataTypeSelectHelper {

    interface CallBack {
        /** A purchase was started from the paywall. */
        fun initiatePurchaseFlow() {}

        /** The paywall is to be shown again (the user came back signed in without an order). */
        fun needShowBill()
    }

    private var callBack: CallBack? = null

    /** Set by a web-checkout buy; on return the user is asked whether the payment went through. */
    private var isClickRussiaBuy = false

    /** Set by the paywall's login button; on return a signed-in user without an order sees the paywall again. */
    private var isClickLogin = false

    fun setCallback(callBack: CallBack) {
        this.callBack = callBack
    }

    fun clearCallback() {
        callBack = null
    }

    fun isRussiaCountry(): Boolean = Util.isRussiaCountry()

    /** The store paywall for the phone-transfer products in skuDetails; a buy starts billingManager's flow. */
    fun createBillingDialog(
        activity: Activity,
        skuDetails: HashMap<String, ProductDetails>,
        billingManager: BillingManager
    ): Dialog {
        val dialog = BillingDialog(activity, object : BillingDialog.OnDialogButtonClickListener {
            override fun onBuy(buySku: EventBean.SkuInfo) {
                val details = if (TextUtils.isEmpty(buySku.sku)) null else skuDetails[buySku.sku]
                if (details == null) {
                    KLog.e("Billing", "sku is null")
                    return
                }
                billingManager.initiatePurchaseFlow(activity, buySku.planId, buySku.offerId, details, "subs")
                callBack?.initiatePurchaseFlow()
            }

            override fun onFree() {}

            override fun onLogin() {
                guideLogin(activity)
            }

            override fun onCancel() {}
        }, RequestBillingType.PhoneTrans)
        dialog.showPrice(skuDetails, if (AllOrderManager.hasWaOrder) 0 else -1, AllOrderManager.hasPtOrder)
        return dialog.mDialog
    }

    fun createRussiaBillingDialog(activity: Activity): Dialog {
        val dialog = RussiaBillingDialog(activity, russiaListener(activity), RequestBillingType.PhoneTrans)
        dialog.showPrice(if (AllOrderManager.hasWaOrder) 0 else -1, AllOrderManager.hasPtOrder)
        return dialog.mDialog
    }

    fun createRussiaBillingChristmasDialog(activity: Activity): Dialog {
        val dialog = RussiaBillingChristmasDialog(activity, russiaListener(activity), RequestBillingType.PhoneTrans)
        dialog.showPrice(if (AllOrderManager.hasWaOrder) 0 else -1, AllOrderManager.hasPtOrder)
        return dialog.mDialog
    }

    private fun russiaListener(activity: Activity) = object : RussiaBillingDialog.OnDialogButtonClickListener {
        override fun onBuy(buySku: EventBean.SkuInfo) {
            isClickRussiaBuy = true
            callBack?.initiatePurchaseFlow()
        }

        override fun onFree() {}

        override fun onLogin() {
            guideLogin(activity)
        }

        override fun onCancel() {}
    }

    private fun guideLogin(activity: Activity) {
        isClickLogin = true
        activity.startActivity(Intent(activity, LoginEnterMailActivity::class.java))
    }

    /**
     * Run on the screen's resume: after a web-checkout buy, asks whether the payment is complete ("yes"
     * opens the email login, where the order is found, and closes the paywall); after the paywall's
     * login, a signed-in user without an order gets the paywall again. Each mark is used once.
     */
    fun resumeGuideLogin(activity: Activity, dialog: Dialog?) {
        if (isClickRussiaBuy) {
            isClickRussiaBuy = false
            ViewDialogUtils.getInstance().showNormalDialog(
                activity, activity.getString(R.string.aleardy_complete_purchase),
                activity.getString(R.string.yes), activity.getString(R.string.mt_not_yet),
                object : RequestCallBack<Int> {
                    override fun success(data: Int?) {
                        DataAnalyticsUtil.sendDateCollectEvent("Purchase_Confirm", "yes")
                        activity.startActivity(Intent(activity, LoginEnterMailActivity::class.java))
                        dialog?.dismiss()
                    }

                    override fun onError(errorMsg: String?) {
                        DataAnalyticsUtil.sendDateCollectEvent("Purchase_Confirm", "no")
                    }
                })
            return
        }
        if (isClickLogin) {
            isClickLogin = false
            if (UserUtils.isLogin() && !AllOrderManager.hasPtOrder) {
                dialog?.dismiss()
                callBack?.needShowBill()
            }
        }
    }

    /**
     * After the user backed out of a purchase (the mark is used once), offers the leave-user coupon when
     * no order is held: a cancelled phone-transfer purchase needs the coupon count 2, any other cancel a
     * stored coupon percent of -1 or below other than -2. Returns true when the coupon dialog is shown.
     */
    fun showCoupon(activity: Activity): Boolean {
        if (!AllOrderManager.isUserCanceled()) {
            return false
        }
        AllOrderManager.resetUserCanceled()
        if (Util.isRussiaCountry()) {
            return false
        }
        if (AllOrderManager.isCanceledPt()) {
            if (AllOrderManager.hasPtOrder || SaveUtils.hadReceiveCouponPtNumber() != 2) {
                return false
            }
        } else {
            if (AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder) {
                return false
            }
            val percent = SaveUtils.hadReceiveCouponPercent()
            if (percent > -1 || percent == -2) {
                KLog.d("showCoupon", "hadReceiveCouponPercent $percent")
                return false
            }
        }
        if (AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder || AllOrderManager.hasWbOrder) {
            return false
        }
        val dialog: BaseDialog = if (EventManager.getInstance(activity).isChristmasTest) {
            LeaveUserCouponChristmasDialog(activity)
        } else {
            LeaveUserCouponDialog(activity)
        }
        dialog.setOnNoResultListener(object : BaseDialog.OnNoResultListener() {
            override fun onConfirm() {
                AllOrderManager.rePayDiscount(activity)
            }

            override fun onCancel() {}
        })
        dialog.show()
        return true
    }

    /**
     * The store cannot sell (responseCode is not OK): a signed-out user of a build with a website id is
     * guided to buy on the website; otherwise a toast says whether the network or the store failed.
     */
    fun onBillingErrorResponse(responseCode: Int, activity: Activity) {
        KLog.e("Billing", "billing response code = $responseCode")
        if (!UserUtils.isLogin() && AppKeyAndIdConfig.getInstance().isHasWsid) {
            ViewDialogUtils.getInstance().showWebsiteBuyGuide(activity, object : RequestCallBack<Int> {
                override fun success(data: Int?) {
                    activity.startActivity(Intent(activity, WebsiteGuideActivity::class.java))
                }

                override fun onError(errorMsg: String?) {}
            })
        } else if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtil.getInstance().show(activity.getString(R.string.net_err))
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.bill_error_dialog))
        }
    }
}
