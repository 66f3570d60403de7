/*
 * Opens the login dialog when the ISLOGIN flag in SPUtils storage is false or unset; otherwise it
 * opens MemberActivity.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent
import com.blankj.utilcode.util.SPUtils

/**
 * 未登录时弹出登录框，已登录时打开会员页
 */
internal suspend fun CustomCameraActivity.checkLoginAndOpenMember() {
    if (!SPUtils.getInstance().getBoolean("ISLOGIN", false)) {
        LoginDialogFragment().show(supportFragmentManager, "LoginDialog")
    } else {
        startActivity(Intent(this, MemberActivity::class.java))
    }
}
