package com.bribevex.protectorysbhq.network.model

import com.google.gson.annotations.SerializedName

// 微信支付请求回传模型
data class WeChatPayReponse(
    // 订单id
    @SerializedName("orderSn")
    val orderSn: String,
    // 签名
    @SerializedName("sign")
    val sign: String,
    // 交易订单
    @SerializedName("prepayid")
    val prepayId: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("noncestr")
    val nonceStr: String,
    // 时间戳
    @SerializedName("timestamp")
    val timestamp: Int
)
