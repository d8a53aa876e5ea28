/*
 * Handles one purchase record for FrontBillActivity. It stores the purchase time for every
 * product. Only when the product is the item the user just tapped buy on does it report success
 * and close the screen. For the two subscription products it also saves the token and product ID
 * and sets an OK result before closing.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent

import com.cydalin.wutsapper.billing.BillInfoBean

import cydalin.billing.ValidTimeUtil
import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils

// 单个订单信息处理
fun FrontBillActivity.handleOrderInfo(purchaseBean: BillInfoBean) {
    val productId = purchaseBean.productId
    // Runs before the match check, so the time is recorded even for products the user did not just
    // buy.
    ValidTimeUtil.getInstance().updatePurchaseTime(productId, purchaseBean.purchaseTime)

    // Both conditions must hold. Purchases arriving without a pending buy click, or for another
    // item, stop after the time update.
    if (productId == mPayItem && isClickBuy) {
        collectPurchasesSuccess()
        // Cleared at once so a later record for the same product cannot repeat the success path.
        isClickBuy = false
        KLog.d("Billing", "productId.equals(mPayItem) so finish")
        if (productId == "wa_wb_mt_whatsapp_annual_subscription"
            || productId == "wa_wb_mt_whatsapp_monthly_subscription"
        ) {
            SaveUtils.getInstance(this).putString(
                "need_upload_purchaseToken",
                purchaseBean.purchaseToken
            )
            SaveUtils.getInstance(this).putString(
                "need_upload_produtId",
                purchaseBean.productId
            )
            val intent = Intent()
            intent.putExtra("IS_BUY_FOR_WHOLE_PACK", true)
            // Only these two subscriptions set a result here. Other matching products finish
            // without one.
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }
}
