/*
 * Shows a short toast on the camera activity, then opens MemberActivity.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent
import android.widget.Toast

private fun CustomCameraActivity.showVipNumsExhausted() {
    Toast.makeText(this, "今日次数已用完,请开通会员无限次数使用！", Toast.LENGTH_SHORT).show()
    startActivity(Intent(this, MemberActivity::class.java))
}
