/*
 * Handles a purchase result from the billing library. For a non-empty list it marks a SKU as
 * bought. Then, for each purchase, it requests consumption of its token, and for every SKU in it
 * posts the original JSON and signature to OrderManager and parses that JSON.
 */
package com.cydalin.mobiletrans.ui

import com.android.billingclient.api.Purchase
import com.cydalin.wutsapper.billing.network.service.OrderManager

import cydalin.common.utils.SaveUtils

import com.cydalin.logger.KLog

fun FrontBillActivity.onPurchasesResult(purchaseList: List<Purchase>?) { //购买成功
    // A null or empty list does nothing, so the bought flag is never set in that case.
    if (purchaseList?.isNotEmpty() == true) {
        SaveUtils.saveIsBuySku(true)              //保存已购买sku
        for (purchase in purchaseList) {
            KLog.e("Billing", "purchase：json: $purchase")
            KLog.e(
                "Billing",
                "acc: ${purchase.accountIdentifiers?.obfuscatedAccountId}"
            )
            val skuList = purchase.skus
            // Requested once per purchase, before its SKUs are posted.
            mBillingManagerFactory.consumeAsync(purchase.purchaseToken)
            if (skuList.size > 0) {
                for (sku in skuList) { //解析拿到的json数据
                    OrderManager.getInstance()
                        .postSubscription(sku, purchase.originalJson, purchase.signature)
                    // Runs once per SKU, so a purchase with several SKUs parses the same JSON
                    // several times.
                    parseGoogleOrderInfo(purchase.originalJson)
                }
            }
        }
    }
}
