package com.bribevex.protectorysbhq.ui

import android.content.Intent
import com.blankj.utilcode.util.SPUtils

/**
 * Opens the login dialog when the stored "ISLOGIN" flag is false or missing, otherwise starts
 * MemberActivity; the body makes no suspending call.
 */
internal suspend fun CustomCameraActivity.openMemberOrLogin() {
    if (!SPUtils.getInstance().getBoolean("ISLOGIN", false)) {
        LoginDialogFragment().show(supportFragmentManager, "LoginDialog")
        return
    } else {
        startActivity(Intent(this@openMemberOrLogin, MemberActivity::class.java))
    }
}
