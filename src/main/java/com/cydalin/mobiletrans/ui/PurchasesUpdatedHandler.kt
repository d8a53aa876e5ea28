/*
 * Handles a purchase update by parsing each Purchase's original JSON with Gson into BillInfoBean
 * and matching its productId against the SKU the user clicked. On a match it records the success
 * and marks the two whole-pack subscription ids in the result intent. It then finishes the
 * activity with RESULT_OK.
 */
package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.cydalin.wutsapper.billing.BillInfoBean

import com.cydalin.logger.KLog

internal class PurchasesUpdatedHandler(
    private val purchases: MutableList<Purchase>?,
    private val activity: FrontBillActivityV3
) {
    fun handle(){
        val intent = Intent()

        // A null list does nothing.
        purchases?.forEach {
            val bean = Gson().fromJson(it.originalJson, BillInfoBean::class.java)
            val productId = bean.productId
            if (activity.clickSku?.sku == productId) {
                activity.collectPurchasesSuccess()

                if (productId == "wa_wb_mt_whatsapp_annual_subscription"
                    || productId == "wa_wb_mt_whatsapp_monthly_subscription"
                ) {
                    KLog.e("WHOLE_PACK",">>>IS_BUY_FOR_WHOLE_PACK>>$productId")
                    intent.putExtra("IS_BUY_FOR_WHOLE_PACK",true)
                }
                //购买完进行返回处理
                if(!activity.isReadyFinish){
                    // Set before finishing, so a second matching purchase does not set the result
                    // or finish again, although collectPurchasesSuccess still runs for it.
                    activity.isReadyFinish = true
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
