/*
 * Writes a weather string to the first "tianqi" item: the adapter shows it at that item's
 * position, and DataStore saves it under the same key.
 */
package com.bribevex.protectorysbhq.ui

import com.bribevex.protectorysbhq.utils.DataStoreUtils

/**
 * SaveWeather：将天气写入 "tianqi" 开关项的内容并保存到 DataStore
 */
internal suspend fun CustomCameraActivity.saveWeather(weather: String) {
    val itLst = dataItems.filter {
        it.key == "tianqi"
    }
    if (itLst.isEmpty()) {
        return
    }
    itLst[0].apply {
        switchAdapter.setContent(dataItems.indexOf(this), weather)
        DataStoreUtils.saveString(key, weather)
    }
}
