/*
 * Checks the five-page guide in MainActivity that ends in a paywall, and checks that the paywall
 * follows the pay wrapper's goods and pay-method settings. Each paywall is compared as the string
 * that paywall returns for the screen; start, click, tap, idle and toast come from UiTest. The
 * first test walks the pages, selects a plan, is asked to log in, gets a failed payment, opens the
 * member page, and closes into FlashPageActivty, which also stores the first-run flag.
 */
package com.bribevex.protectorysbhq.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.zszmsdkPay.ZszmPayWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideTest : UiTest() {
    @Test
    fun fivePagesEndInAPaywallThatAsksLoginThenOrdersAndCloseOpensTheSplash() {
        val a = start(MainActivity::class.java)
        val pager = a.findViewById<ViewPager>(R.id.view_pager)
        // Four next clicks move from page 0 to page 4, the last of five.
        repeat(4) { click(a, R.id.next_button) }
        assertEquals(4, pager.currentItem)
        assertEquals(5, pager.adapter!!.count)
        assertEquals("V V V V* V", paywall(a))
        assertTrue(Screen.shows("永久会员") && Screen.shows("68.00") && Screen.shows("7天内使用全部水印"))

        // Selecting mllPayCommenYue sets selectCurrentMember to 1 and swaps the backgrounds: it
        // gets rounded_background and mllPayCommenYongjiu gets the normal one.
        a.mllPayCommenYue.performClick()
        assertEquals(1, a.selectCurrentMember)
        assertEquals(R.drawable.rounded_background, shadowOf(a.mllPayCommenYue.background).createdFromResId)
        assertEquals(R.drawable.rounded_background_normal, shadowOf(a.mllPayCommenYongjiu.background).createdFromResId)

        a.mNextButton.performClick(); idle()
        assertTrue(Screen.shows("微信一键登录"))
        // Once the agreement is checked and the login button tapped, the next press goes on to
        // ordering, which fails as unpaid.
        tap(R.id.cb_agree); tap(R.id.login_wx)
        a.mNextButton.performClick(); idle()
        assertEquals("支付失败 NOT_PAID,未支付", toast())

        a.memberPrivacy.performClick()
        assertOpensPage(a, "member.html")
        a.findViewById<View>(R.id.iv_close).performClick()
        assertStarts(a, FlashPageActivty::class.java)
        assertTrue(a.isFinishing)
        // The flag is polled for up to 3 seconds instead of being read once.
        assertTrue(Screen.waitFor({ runBlocking { DataStoreUtils.getBoolean(DataStoreUtils.IS_NOT_FIRST) } }, 3000))
    }

    /** Goods count sets the blocks shown; the pay-method map sets the radio buttons, the first one checked. */
    @Test
    fun paywallsFollowGoodsCountAndPayMethods() {
        val cases = listOf(
            Triple(1, """[{"payMethod":1}]""", "V I I V* G"),
            Triple(2, """[{"payMethod":0},{"payMethod":1}]""", "V V I V V*"))
        // Each case sets goodsJson and payMethodsJson before any activity starts, and the same
        // layout is expected from the guide's last page and from MemberActivity.
        for ((n, methods, shown) in cases) {
            ZszmPayWrapper.goodsJson = goods(n)
            ZszmPayWrapper.payMethodsJson = methods
            val guide = start(MainActivity::class.java)
            // Jumping straight to page 4 and then idling lets the paywall page build before it is
            // read.
            guide.findViewById<ViewPager>(R.id.view_pager).currentItem = 4
            idle()
            assertEquals(shown, paywall(guide))
            assertEquals(shown, paywall(start(MemberActivity::class.java)))
        }
    }
}
