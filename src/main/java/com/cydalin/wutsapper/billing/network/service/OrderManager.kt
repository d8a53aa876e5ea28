/*
 * Stand-in for the order server, which can't be had: it lists its web products (id, price, price
 * before the discount, currency, checkout address) for the ids asked. It keeps no order.
 */
package com.cydalin.wutsapper.billing.network.service

import com.cydalin.userinfo.beans.ResponseSkuInfoBean
import com.cydalin.userinfo.beans.SkuInfoBean
import cydalin.common.utils.network_report.HttpRequestCallBack

class OrderManager private constructor() {
    companion object {
        private val instance = OrderManager()

        /** The web checkout; a product's page is CHECKOUT_URL + its id. */
        var CHECKOUT_URL = "https://checkout.example/buy?sku_id="

        @JvmStatic
        fun getInstance() = instance
    }

    private val products = listOf(
        SkuInfoBean(20024157L, 4990.0, 9990.0, "RUB", ""),
        SkuInfoBean(100081565167L, 2990.0, 0.0, "RUB", ""),
        SkuInfoBean(20024017L, 2490.0, 0.0, "RUB", ""),
        SkuInfoBean(20024127L, 1490.0, 0.0, "RUB", ""),
        SkuInfoBean(24199001L, 2490.0, 0.0, "RUB", ""),
    )

    fun getSkuInfo(skuIds: List<Long>, callBack: HttpRequestCallBack<in ResponseSkuInfoBean>) {
        val response = ResponseSkuInfoBean()
        products.filter { it.sku_id in skuIds }.forEach {
            response.sku_buy_list.add(SkuInfoBean(it.sku_id, it.price, it.original_price, it.currency, CHECKOUT_URL + it.sku_id))
        }
        callBack.success(response)
    }
}
