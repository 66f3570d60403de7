/*
 * Holds the biz_content object nested in AlipayReponse, mapping snake_case keys such as
 * total_amount onto camelCase String properties.
 */
package com.bribevex.protectorysbhq.network.model

import com.google.gson.annotations.SerializedName

data class BizContent(
    @SerializedName("out_trade_no")
    val outTradeNo: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("timeout_express")
    val timeoutExpress: String,
    @SerializedName("total_amount")
    val totalAmount: String
)
