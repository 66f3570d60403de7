package com.bribevex.protectorysbhq.ui

/**
 * 空的协程体，不做任何处理
 */
internal suspend fun handleWeatherNoop() {
}
