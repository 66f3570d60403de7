/*
 * Holds a user's userAppId, nickname and headimgurl, all as non-null strings.
 */
package com.bribevex.protectorysbhq.network.model

data class UserInfo(
    val userAppId: String,
    val nickname: String,
    val headimgurl: String,
)
