package com.bribevex.protectorysbhq.network.model

// 支付成功状态上报模型
data class PaymentSuccess(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID",
    val userAppId: String,
    val orderSn: String,
)
