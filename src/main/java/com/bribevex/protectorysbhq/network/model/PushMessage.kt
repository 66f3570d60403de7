package com.bribevex.protectorysbhq.network.model

// 推送消息模型
data class PushMessage(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID",
    val pushType: Int = 1,
    val messsage: String
)
