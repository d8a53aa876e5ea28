/*
 * Chains two requests for the purchase activity. When the first succeeds, its Int result is
 * ignored and OrderManager fetches SKU info for the given TMS id list. A non-empty sku_buy_list is
 * indexed by sku_id and passed to the adapter with no Google details. Then the TMS full-feature
 * price is refreshed, plus the title and description under the paywall A/B flag. Success or error
 * at either stage always dismisses the loading dialog.
 */
package com.cydalin.mobiletrans.ui

import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import com.cydalin.wutsapper.billing.event.EventManager
import com.cydalin.wutsapper.billing.network.service.OrderManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import cydalin.common.utils.network_report.HttpRequestCallBack

internal class SkuIdsCallback(
    private val tmsSkuList: List<Long>,
    private val activity: FrontBillActivityV3
) :
    HttpRequestCallBack<Int?> {
    override fun success(data: Int?) {
        OrderManager.getInstance()
            .getSkuInfo(tmsSkuList, object : HttpRequestCallBack<ResponseSkuInfoBean?> {
                override fun success(data: ResponseSkuInfoBean?) {
                    // Launched on Dispatchers.Main from the activity's scope, so the dialog,
                    // adapter and view updates run on the main thread.
                    activity.launch(Dispatchers.Main) {
                        activity.dismissLoadingDialog()
                        // A null response or an empty sku_buy_list leaves the adapter untouched,
                        // and only the dialog is dismissed.
                        if (data != null) {
                            if (data.sku_buy_list.isNotEmpty()) {
                                val skuInfoMap = HashMap<Long, SkuInfoBean>()
                                for (item in data.sku_buy_list) {
                                    // Duplicate sku_id values keep the last item: two entries with
                                    // id 5 leave only the second in the map.
                                    skuInfoMap[item.sku_id] = item
                                }
                                activity.mAdapter.setData(
                                    activity.mNeedBuySkuList,
                                    null,
                                    skuInfoMap
                                ){
                                    activity.updateFullFeaturePriceFromTms(skuInfoMap)
                                    if (EventManager.getInstance(activity).isPayWallABTest == true) {
                                        activity.updateDescription()
                                        activity.updateTitle()
                                    }
                                }
                                activity.updateFullFeaturePriceFromTms(skuInfoMap)
                                if (EventManager.getInstance(activity).isPayWallABTest == true) {
                                    activity.updateDescription()
                                    activity.updateTitle()
                                }
                            }
                        }
                    }
                }

                override fun onError(code: Int, errorMsg: String?) {
                    // Unlike the success path, this dismiss does not switch to Dispatchers.Main.
                    activity.dismissLoadingDialog()
                }
            })
    }

    override fun onError(code: Int, errorMsg: String?) {
        activity.dismissLoadingDialog()
    }

}
