/*
 * Implements IUserUIProvider by sending requests for account, feedback, rating and subscription
 * screens to this app's own activities and dialogs. The feedback and subscription paths branch on
 * AllOrderManager's order flags. For subscriptions, the caller's callback is wrapped in
 * SubsCallbackWrapper, which logs every result before forwarding it. When the billing screen is
 * opened, the wrapper is handed to ToStartWABillingActivity through a static setter before that
 * activity starts.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cydalin.mobiletrans.ui.feedbackV2.FeedbackActivityV2
import com.cydalin.mobiletrans.ui.model.FeedbackActivity
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingEvents
import com.cydalin.wa.ui.IUserUIProvider

import mt.cydalin.mobiletrans.rate.RateManager

import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * WA用户中心默认接口实现类
 */
class WaUserUIProviderImpl : IUserUIProvider {

    override fun needShowUserCenterUI(): Boolean {
        return super.needShowUserCenterUI()
    }

    /**
     * Only opens AccountActivity; params and callback are never used here.
     */
    override fun showUserCenterUI(
        activity: Activity,
        params: Bundle?,
        callback: (Int, Bundle?) -> Unit
    ) {
        activity.startActivity(Intent(activity, AccountActivity::class.java))
    }

    override fun showFeedbackUI(
        activity: Activity,
        params: Bundle?,
        callback: (Int, Bundle?) -> Unit
    ) {
        // An existing PT or WA order opens FeedbackActivityV2, and with neither the older
        // FeedbackActivity opens.
        if (AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder) {
            activity.startActivity(
                Intent(
                    UIUtils.getContext(),
                    FeedbackActivityV2::class.java
                )
            )
        } else {
            activity.startActivity(
                Intent(
                    UIUtils.getContext(),
                    FeedbackActivity::class.java
                )
            )
        }
    }

    override fun showRateUI(activity: Activity, params: Bundle?,callback: (Int, Bundle?) -> Unit) {
        // The source is set before the dialog opens, so rate events are attributed to the WA page.
        TrackingEvents.Rate.updateRateSource(TrackingEvents.RateSource.WA_PAGE)
        KLog.d("showRateDialog","showRateDialogV2---------params->>>$params")
        // The caller's callback is passed straight through, so results come from RateManager.
        RateManager.showRateDialogV2(activity,true, false, callback)
    }

    override fun showSubsUI(activity: Activity, params: Bundle?,callback: (Int, Bundle?) -> Unit) {
        KLog.d("showSubsUI","showSubsUI---------->>>")
        val wrapper = SubsCallbackWrapper(callback)

        // The billing screen opens only when there is neither a WA nor a WB order. Otherwise the
        // wrapper is called at once with code 0 and null data, so that result is logged and
        // forwarded but not tracked.
        if (!AllOrderManager.hasWaOrder && !AllOrderManager.hasWbOrder){
            // Stored before startActivity so the billing activity can find the wrapper once it
            // starts.
            ToStartWABillingActivity.callbackWrapper = wrapper
            val intent = Intent(activity, ToStartWABillingActivity::class.java)
            if (params != null) {
                intent.putExtras(params)
            }
            activity.startActivity(intent)
        }else{
            wrapper.invoke(0, null)
        }
    }

    override fun isShowUserQuestionnaire(): Boolean {
        return false
    }

    /**
     * 订阅回调跟踪事件封装类
     * @property callback Function2<Int, Bundle, Unit> 原始回调函数
     */
    class SubsCallbackWrapper(private val callback: (Int, Bundle?) -> Unit)  : Function2<Int, Bundle?, Unit> {
        /**
         * Forwards exactly the code and data it received; trackSubsEvent runs only when data is
         * non-null.
         */
        override fun invoke(code:Int, data:Bundle?){
            KLog.d("SubsCallback", "code:$code, data:[$data]")
            if (data != null) {
                trackSubsEvent(code, data)
            }
            callback.invoke(code, data)
        }

        private fun trackSubsEvent(code: Int, data: Bundle){
        }
    }
}
