/*
 * Drives the settings screen's login dialog under Robolectric, from the username header through
 * its agreement and privacy links to logging in. The login button is refused with a toast, and
 * nothing is stored, until the agreement box is ticked. A successful login then writes the session
 * keys to SPUtils, closes the dialog and puts the stored nickname in the header. UiTest clears
 * both stores before the test, so it starts logged out.
 */
package com.bribevex.protectorysbhq.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : UiTest() {
    @Test
    fun loginNeedsTheAgreementTickThenStoresTheUserAndTellsTheSettingsHeader() {
        val a = start(SettingsActivity::class.java)
        click(a, R.id.tv_username)
        tap(R.id.tv_user_agreement)
        assertOpensPage(a, "customer.html")
        tap(R.id.tv_privacy_policy)
        assertOpensPage(a, "privacy.html")
        find<View>(R.id.tv_user_agreement).performClick() // closed before the page's address comes
        (a.supportFragmentManager.findFragmentByTag("LoginDialog") as DialogFragment).dismiss()
        // executePendingTransactions makes the dismissal take effect now, so the check below
        // proves the page still opens once the dialog is gone.
        a.supportFragmentManager.executePendingTransactions()
        assertOpensPage(a, "customer.html")
        click(a, R.id.tv_username)

        tap(R.id.login_wx)
        assertEquals("请先勾选同意用户协议", toast())
        assertFalse(SPUtils.getInstance().getBoolean("ISLOGIN"))
        assertTrue(Screen.shows("微信一键登录"))

        tap(R.id.cb_agree); tap(R.id.login_wx)
        val sp = SPUtils.getInstance()
        assertTrue(sp.getBoolean("ISLOGIN"))
        assertEquals("local_user", sp.getString("SYUSERID"))
        assertTrue(sp.getString("USERMES").contains("\"nickname\":\"本地用户\""))
        assertTrue(sp.getString("MEMBERMSG").contains("\"customerVipStatus\":false"))
        assertTrue(sp.contains("isCustomerVipStatus"))
        assertFalse(Screen.shows("微信一键登录"))
        assertEquals("本地用户", a.findViewById<TextView>(R.id.tv_username).text)
    }
}
