/*
 * Pairs a boolean result flag with a string payload named resultData.
 */
package com.bribevex.protectorysbhq.network.model

data class ResultData(
    val result: Boolean,
    val resultData: String
)
