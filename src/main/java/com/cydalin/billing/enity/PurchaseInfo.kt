/*
 * Carries the fields that identify one purchase, including its token.
 */
package com.cydalin.billing.enity

data class PurchaseInfo(
    val orderId:String,
    val packageName:String,
    val productId:String,
    val purchaseTime:Long,
    val purchaseState:Int,
    val purchaseToken:String
)
