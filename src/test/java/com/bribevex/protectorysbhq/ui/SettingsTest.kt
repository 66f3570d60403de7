/*
 * Walks each settings row logged out and again logged in, and checks where it leads: the login
 * dialog or the service screen, the about page from assets, the up-to-date toast, a share intent,
 * cache clearing, the privacy and membership pages, logout and account deletion. Deletion must
 * empty SPUtils, drop DataStore values and finish the activity. Results that land after the click
 * returns are polled with Screen.waitFor.
 */
package com.bribevex.protectorysbhq.ui

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : UiTest() {
    @Test
    fun loggedOutItemsWork() {
        val a = start(SettingsActivity::class.java)
        assertEquals("点击登录/注册", a.findViewById<TextView>(R.id.tv_username).text)
        click(a, R.id.sv_kefu)
        assertTrue(Screen.shows("微信一键登录"))
        tap(R.id.login_close)

        click(a, R.id.sv_about)
        val about = Robolectric.buildActivity(AboutActivity::class.java, assertStarts(a, AboutActivity::class.java)).setup().get()
        val url = shadowOf(about.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("file:///android_asset/about.html", url)
        assertTrue(about.assets.open("about.html").reader().readText().contains("水印相机"))

        click(a, R.id.sv_update_version)
        assertEquals("已经是最新版本了，无需更新！", toast())

        // A text/plain ACTION_SEND handler is registered with the shadow package manager first.
        // The next started intent is then expected to be the send itself, carrying the share text.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        shadowOf(a.packageManager).addResolveInfoForIntent(send,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "chat.app"; name = "chat.app.Share" } })
        click(a, R.id.sv_share)
        val shared = next(a)
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("https://example.com", shared.getStringExtra(Intent.EXTRA_TEXT))

        // IS_NOT_FIRST is set beforehand so the clear can be seen resetting it. The reset may land
        // later than the toast, hence the wait of up to three seconds.
        runBlocking { DataStoreUtils.saveBoolean(DataStoreUtils.IS_NOT_FIRST, true) }
        click(a, R.id.sv_clear)
        assertEquals("清除成功", toast())
        assertTrue(Screen.waitFor({ !runBlocking { DataStoreUtils.getBoolean(DataStoreUtils.IS_NOT_FIRST) } }, 3000))

        click(a, R.id.sv_yinsi)
        assertOpensPage(a, "privacy.html")
        click(a, R.id.sv_huiyuan)
        assertOpensPage(a, "customer.html")
    }

    @Test
    fun loggedInUserSeesHeaderReachesServiceLogsOutAndDeletesAccount() {
        login()
        val a = start(SettingsActivity::class.java)
        val name = a.findViewById<TextView>(R.id.tv_username)
        assertEquals("本地用户", name.text)
        click(a, R.id.sv_kefu)
        assertStarts(a, LinkMeActivity::class.java)

        click(a, R.id.sv_loginout)
        assertEquals("点击登录/注册", name.text)
        val sp = SPUtils.getInstance()
        // Logout must remove the flag and both records, not merely set them empty or false.
        assertFalse(sp.contains("ISLOGIN") || sp.contains("USERMES") || sp.contains("MEMBERMSG"))

        login()
        // A DataStore value is saved so deletion can be shown to wipe DataStore as well as
        // SPUtils.
        runBlocking { DataStoreUtils.saveString("beizhu", "一号仓库") }
        click(a, R.id.sv_loginZX)
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("账户销户后将销毁所有用户数据无法恢复，您确认要注销账户吗?", shadowOf(ask).message)
        // The positive button carries out the deletion; finishing may follow later, so it is
        // polled.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(sp.all.isEmpty())
        assertTrue(Screen.waitFor({ a.isFinishing }, 3000))
        assertNull(runBlocking { DataStoreUtils.getString("beizhu") })
    }
}
