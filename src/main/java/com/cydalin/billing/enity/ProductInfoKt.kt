/*
 * Converts billing library objects into this module's Gson-mapped types by parsing their JSON.
 */
@file:JvmName("ProductInfoKt")

package com.cydalin.billing.enity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson

fun Purchase.asPurchaseInfo(): PurchaseInfo =
    Gson().fromJson(originalJson, PurchaseInfo::class.java)

fun ProductDetails.transToProductInfo(): ProductInfo? {
    val pDetails = this.toString()
    return try {
        if (pDetails.contains("jsonString") &&
            pDetails.contains("parsedJson")) {
            // The JSON is cut out of toString(). Start skips the key and the two characters after
            // it, and end stops three characters before the parsedJson key, so the result depends
            // on that exact text layout.
            val start = pDetails.indexOf("jsonString") + "jsonString".length + 2
            val end = pDetails.indexOf("parsedJson") - 3
            val jsonString = pDetails.substring(start, end)
            val parsedJson = Gson().fromJson(jsonString, ProductInfo::class.java)
            // Attached after parsing so callers keep the original object.
            parsedJson.productDetails = this
            parsedJson
        }else{
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
