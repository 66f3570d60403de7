/*
 * Pairs the user's unique userAppId with an appUniqueId that has a default.
 */
package com.bribevex.protectorysbhq.network.model

data class MemberMessageRequest(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID",

    // 用户的唯一id
    val userAppId: String
)
