/*
 * Wraps one string that Gson maps to the JSON key privacyService.
 */
package com.bribevex.protectorysbhq.network.model

import com.google.gson.annotations.SerializedName

data class PrivacyServiceInfo(
    // 隐私政策
    @SerializedName("privacyService")
    val privacyService: String
)
