/*
 * Request body holding only appUniqueId, which has a default value.
 */
package com.bribevex.protectorysbhq.network.model

data class MemberGoodsRequest(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID"
)
