/*
 * Exercises the membership screen against the pay wrapper's static switches, ordersPaid and
 * goodsJson, which UiTest resets after each test. It covers the login gate before ordering, the
 * failure toast of an unpaid order, and a paid order that stores membership and closes the screen.
 * It also covers an empty goods list, answered with the same toast on every pay path, and the hold
 * dialog that back raises once, for non-members only.
 */
package com.bribevex.protectorysbhq.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.zszmsdkPay.ZszmPayWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberTest : UiTest() {
    @Test
    fun nonMemberOrdersUnpaidAndIsHeldBackOnlyOnce() {
        val a = start(MemberActivity::class.java)
        click(a, R.id.next_button)
        assertTrue(Screen.shows("微信一键登录"))

        login()
        // All five paywall views are visible, and the fourth, the wechat_pay radio button, is the
        // one checked.
        assertEquals("V V V V* V", paywall(a))
        assertTrue(Screen.shows("月度会员") && Screen.shows("28.00"))
        a.mllPayCommenZhou.performClick()
        assertEquals(2, a.selectCurrentMember)
        click(a, R.id.next_button)
        assertEquals("支付失败 NOT_PAID,未支付", toast())
        click(a, R.id.vip_privacy)
        assertOpensPage(a, "member.html")

        // A non-member's first back shows the hold dialog instead of leaving; after it is closed,
        // the second back finishes the activity without raising it again.
        a.onBackPressed(); idle()
        assertTrue(Screen.shows("会员权益 限时开通"))
        tap(R.id.iv_dialog_close)
        assertFalse(Screen.shows("会员权益 限时开通"))
        assertFalse(a.isFinishing)
        a.onBackPressed(); idle()
        assertFalse(Screen.shows("会员权益 限时开通"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun paidOrderStoresTheMembershipAndLeaves() {
        login()
        ZszmPayWrapper.ordersPaid = true
        val a = start(MemberActivity::class.java)
        click(a, R.id.next_button)
        assertEquals("支付成功", toast())
        assertTrue(SPUtils.getInstance().getString("MEMBERMSG").contains("\"customerVipStatus\":true"))
        assertTrue(SPUtils.getInstance().getBoolean("isCustomerVipStatus"))
        assertTrue(a.isFinishing)
    }

    /** No goods came (or none yet), and the user never paid, so nothing is stored either. */
    @Test
    fun withNoGoodsEveryPayButtonOrdersNothing() {
        ZszmPayWrapper.goodsJson = "[]"
        login()
        // Logged in, but with no membership record stored.
        SPUtils.getInstance().remove("MEMBERMSG")
        val guide = start(MainActivity::class.java)
        // Page 4 of the guide's pager leads, on next, to its pay path, the first of three routes
        // to the empty-goods toast.
        guide.findViewById<ViewPager>(R.id.view_pager).currentItem = 4
        idle()
        guide.mNextButton.performClick(); idle()
        assertEquals("未获取到支付套餐", toast())
        ShadowToast.reset()
        val a = start(MemberActivity::class.java)
        click(a, R.id.next_button)
        assertEquals("未获取到支付套餐", toast())
        ShadowToast.reset()
        a.onBackPressed(); idle()
        // The hold dialog has its own pay choice and confirm button, the third route.
        a.dialog!!.findViewById<View>(R.id.wechat_pay)!!.performClick()
        tap(R.id.tv_dialog_member_confirm)
        assertEquals("未获取到支付套餐", toast())
    }

    @Test
    fun memberLeavesOnFirstBack() {
        login(vip = true)
        val a = start(MemberActivity::class.java)
        a.onBackPressed(); idle()
        assertTrue(a.isFinishing)
        assertFalse(Screen.shows("会员权益 限时开通"))
    }
}
