/*
 * Holds a payment response that Gson parses. Each SerializedName maps a JSON key such as
 * notify_url onto a camelCase property, and the nested biz_content object is parsed into
 * BizContent.
 */
package com.bribevex.protectorysbhq.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key can leave a non-null property null.
 */
data class AlipayReponse(
    @SerializedName("orderSn")
    val orderSn: String,
    @SerializedName("orderString")
    val orderString: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("biz_content")
    val bizContent: BizContent,
    @SerializedName("charset")
    val charset: String,
    @SerializedName("format")
    val format: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("notify_url")
    val notifyUrl: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("sign_type")
    val signType: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("version")
    val version: String
)
