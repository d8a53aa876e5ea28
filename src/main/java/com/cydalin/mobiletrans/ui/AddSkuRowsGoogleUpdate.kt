/*
 * Fills the purchase activity's adapter with the SKUs it must sell, priced from Google Play
 * ProductDetails keyed by product id, then refreshes the full-feature price, offer tip and, under
 * the paywall A/B flag, title and description. The same refresh runs both in the block passed to
 * setData and directly afterwards.
 */
package com.cydalin.mobiletrans.ui

import com.android.billingclient.api.ProductDetails
import com.cydalin.wutsapper.billing.event.EventManager

internal class AddSkuRowsGoogleUpdate(
    private val activity: FrontBillActivityV3,
    private val skuDetailMap: HashMap<String, ProductDetails>
) {

    fun update() {
        activity.mAdapter.setData(
                activity.mNeedBuySkuList,
                skuDetailMap
        ){
            activity.updateFullFeaturePriceFromGoogle(skuDetailMap)
            // The flag is compared with true, so a null value counts as off.
            if (EventManager.getInstance(activity).isPayWallABTest == true) {
                activity.updateDescription()
                activity.updateTitle()
            }
            activity.updateOfferTipForSelectedSku()
        }


        activity.updateFullFeaturePriceFromGoogle(skuDetailMap)
        if (EventManager.getInstance(activity).isPayWallABTest == true) {
            activity.updateDescription()
            activity.updateTitle()
        }
        activity.downtimeGoogleSku(skuDetailMap)
        activity.updateOfferTipForSelectedSku()
    }

}
