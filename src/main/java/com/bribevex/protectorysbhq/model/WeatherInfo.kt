package com.bribevex.protectorysbhq.model

import java.util.HashMap

// 定义 WeatherInfo 数据类
data class WeatherInfo(
    val time: String? = null,
    val weather: String? = null,
    val address: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val remark: String? = null,
    val altitude: String? = null,
    val customData: HashMap<String, String>? = null  // 可选：自定义字段
)
