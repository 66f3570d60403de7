/*
 * Stores the current time string from DateTimeUtils under the key "time".
 */
package com.bribevex.protectorysbhq.ui

import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.bribevex.protectorysbhq.utils.DateTimeUtils

private suspend fun saveCurrentTime() {
    val currentTime = DateTimeUtils.getCurrentTime()
    DataStoreUtils.saveString("time", currentTime)
}
