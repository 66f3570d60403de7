/*
 * Holds the app, user, product and payMethod fields for a payment; appUniqueId has a default
 * value.
 */
package com.bribevex.protectorysbhq.network.model

data class PaymentInfo(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID",
    val userAppId: String,
    val goodsProductId: String,
    // 支付方式
    val payMethod: Int,
)
