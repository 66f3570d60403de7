package com.bribevex.protectorysbhq.network.model

import com.google.gson.annotations.SerializedName

/**
 * 客服信息数据类
 */
data class CustomerServiceInfo(
    @SerializedName("customerService")
    val customerServiceUrl: String
)
