package com.bribevex.protectorysbhq.network.model

/**
 * Every field is kept as a String, so numeric readings must be parsed before use.
 */
data class WeatherLive(
    val province: String, //所在省份名
    val city: String, //所在城市名
    val adcode: String, //城市编码
    val weather: String, //天气现象
    val temperature: String, //实时气温
    val winddirection: String, //风向描述
    val windpower: String, // 风力级别
    val humidity: String, //空气湿度
    val reporttime: String, //数据发布的时间
    val temperature_float: String, //实时气温
    val humidity_float: String //空气湿度
)
