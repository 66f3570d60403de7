/*
 * Gson-mapped envelope of a live-weather reply, holding status fields and the WeatherLive entries.
 */
package com.bribevex.protectorysbhq.network.model

data class WeatherLiveResponse(
    val status: String,
    val count: String,
    val info: String,
    val infocode: String,
    val lives: List<WeatherLive>
)
