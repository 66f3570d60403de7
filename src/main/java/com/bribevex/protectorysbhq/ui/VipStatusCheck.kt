/*
 * Reads the member message JSON saved under "MEMBERMSG" and parses it with Gson into a
 * MemberMessage. It switches to the main dispatcher only when the message is absent or lacks VIP
 * status, and reviewAppStatus is false.
 */
package com.bribevex.protectorysbhq.ui

import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun checkVipStatus() {
    val message: MemberMessage? =
        Gson().fromJson(SPUtils.getInstance().getString("MEMBERMSG", ""), MemberMessage::class.java)
    // Both conditions must hold: no VIP member message and no review flag.
    if ((message == null || !message.customerVipStatus) && !SPUtils.getInstance().getBoolean("reviewAppStatus")) {
        withContext(Dispatchers.Main) {
        }
    }
}
