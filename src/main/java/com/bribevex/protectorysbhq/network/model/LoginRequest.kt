/*
 * Carries a wxCode and an appUniqueId that has a default value.
 */
package com.bribevex.protectorysbhq.network.model

data class LoginRequest(
    val appUniqueId: String = "YOUR_APP_UNIQUE_ID",
    val wxCode: String
)
