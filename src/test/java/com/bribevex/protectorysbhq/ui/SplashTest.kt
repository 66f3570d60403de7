/*
 * Covers app start through Screen.launch. On first launch the splash shows an agreement popup
 * whose two links open the agreement and privacy pages. Agreeing stores ISAGREEMENTKEY, hides the
 * popup and moves on to the guide while the splash finishes. On a later launch, with both the
 * agreement and IS_NOT_FIRST stored, it goes straight to the camera. The agreement page itself
 * loads its url extra into its WebView and closes on back.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest : UiTest() {
    @Test
    fun firstLaunchShowsLinksThenAgreeRunsOnToTheGuide() {
        val a = Screen.launch()
        assertEquals(FlashPageActivty::class.java, a.javaClass)
        assertTrue(Screen.waitFor({ Screen.shows("《用户协议》") }, 3000))
        assertTrue(Screen.shows("感谢您信任水印相机APP!"))
        val content = find<TextView>(R.id.contentTv)
        tapLink(content, "《用户协议》")
        assertOpensPage(a, "customer.html")
        tapLink(content, "《隐私政策》")
        assertOpensPage(a, "privacy.html")

        tap(R.id.okRl)
        assertTrue(SPUtils.getInstance().getBoolean("ISAGREEMENTKEY"))
        assertFalse(Screen.shows("《用户协议》"))
        // The guide may start only after a delay, so next waits up to ten seconds here rather than
        // the default three.
        assertEquals(MainActivity::class.java.name, next(a, 10000).component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun laterLaunchSkipsThePopupAndOpensTheCameraOnceTheGuideIsDone() {
        SPUtils.getInstance().put("ISAGREEMENTKEY", true)
        runBlocking { DataStoreUtils.saveBoolean(DataStoreUtils.IS_NOT_FIRST, true) }
        val a = Screen.launch()
        assertEquals(CustomCameraActivity::class.java.name, next(a, 10000).component?.className)
        assertFalse(Screen.shows("《用户协议》"))
    }

    @Test
    fun agreementPageLoadsItsUrlAndBackCloses() {
        val url = "file:///android_asset/about.html"
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserAgreementActivity::class.java).putExtra("url", url)
        val a = Robolectric.buildActivity(UserAgreementActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
