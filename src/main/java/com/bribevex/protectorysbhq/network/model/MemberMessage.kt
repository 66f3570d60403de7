/*
 * Holds a user's VIP status flag and VIP end time string.
 */
package com.bribevex.protectorysbhq.network.model

data class MemberMessage(
    val customerVipStatus: Boolean,
    // vip截止日期
    val customerVipEndTime: String
)
