/*
 * Loads product details into the SKU list. An OK response with a non-empty list rebuilds
 * mSkuDetailsList keyed by product ID, marks billing available, hides the loading dialog and
 * refreshes the adapter. A null or empty list shows the error dialog. Any other response code goes
 * to onErrorResponse.
 */
package com.cydalin.mobiletrans.ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

import com.cydalin.logger.KLog

fun FrontBillActivity.updateSkuRows(
    billingResult: BillingResult,
    skuDetailsList: List<ProductDetails>?
) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {  //检索sku数据
        if (skuDetailsList == null) {
            KLog.e("Billing", "skuDetailsList is null")
            showErrDialog()
            return
        }
        if (skuDetailsList.isNotEmpty()) {
            // Cleared first so products missing from this query drop out. A repeated product ID
            // keeps its last entry.
            mSkuDetailsList.clear()
            for (skuDetails in skuDetailsList) { // 添加进sku数据
                mSkuDetailsList[skuDetails.productId] = skuDetails
            }
            isBillingAvaliable = true
            dismissLoadingDialog()
            mAdapter.setData(list, mSkuDetailsList, isAlert, hasPremium, checkIndex)
            // The cache size matches the number of rows, so every row view stays cached.
            binding.rvSkuItem.setItemViewCacheSize(list.size)
        } else {
            KLog.e("Billing", "skuDetailsList is null")
            showErrDialog()
        }
    } else {
        KLog.e(
            "Billing",
            "addSkuRows: onErrorResponse--" + billingResult.responseCode
        )
        onErrorResponse(billingResult.responseCode)
    }
}
