/*
 * Base of the Robolectric screen tests: each test starts with SPUtils and DataStore cleared and
 * ends with the pay wrapper's static switches reset, so no state leaks between tests. The helpers
 * act and wait like a user. start builds an activity, and click and tap press a view; each then
 * idles. find searches every shown window, so dialogs and popups are reachable, and next polls for
 * the next started intent.
 */
package com.bribevex.protectorysbhq.ui

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.google.gson.Gson
import com.zszmsdkPay.ZszmPayWrapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared set-up of the screen tests: a fresh store per test and small user-like helpers. */
abstract class UiTest {
    @Before
    fun freshStores() {
        SPUtils.getInstance().clear(true)
        runBlocking { DataStoreUtils.clearAllSettings() }
    }

    @After
    fun resetStandIns() {
        ZszmPayWrapper.ordersPaid = false
        ZszmPayWrapper.goodsJson = null
        ZszmPayWrapper.payMethodsJson = null
    }

    /** The session the login dialog stores. */
    fun login(vip: Boolean = false) = SPUtils.getInstance().run {
        put("USERMES", Gson().toJson(UserInfo("local_user", "本地用户", "")))
        put("SYUSERID", "local_user")
        put("ISLOGIN", true)
        put("MEMBERMSG", Gson().toJson(MemberMessage(vip, "")))
    }

    fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get().also { idle() }

    /**
     * The condition never holds, so every call waits the whole 200 ms instead of returning early.
     */
    fun idle() = Screen.waitFor({ false }, 200)

    fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick()).also { idle() }

    /** A view of any shown window (popups and dialogs too). */
    fun <T : View> find(id: Int): T = Screen.windows().firstNotNullOf { it.findViewById<T>(id) }

    fun tap(id: Int) = find<View>(id).performClick().also { idle() }

    fun tapLink(tv: TextView, label: String) {
        // getSpans is asked for the label's first character; single throws unless exactly one
        // clickable span covers it.
        val at = tv.text.indexOf(label)
        (tv.text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(tv)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The Intent the activity starts next (waits for it). */
    fun next(a: Activity, millis: Long = 3000): Intent {
        var i: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in i the moment one
        // appears; the assert fails if none comes within millis.
        assertTrue(Screen.waitFor({ shadowOf(a).nextStartedActivity?.also { i = it } != null }, millis))
        return i!!
    }

    /**
     * Each call consumes one started intent, so two checks in a row look at two different starts.
     */
    fun assertStarts(a: Activity, cls: Class<*>): Intent = next(a).also { assertEquals(cls.name, it.component?.className) }

    fun assertOpensPage(a: Activity, page: String) =
        assertTrue(assertStarts(a, UserAgreementActivity::class.java).getStringExtra("url")!!.endsWith("/zszm/pages/$page"))

    /** Paywall as shown: V/I/G per block and radio button, * when checked. */
    fun paywall(a: Activity) = listOf(R.id.ll_pay_commen_yongjiu, R.id.ll_pay_commen_yue, R.id.ll_pay_commen_zhou, R.id.wechat_pay, R.id.alipay)
        .joinToString(" ") { id ->
            val v = a.findViewById<View>(id)
            "VIG"[v.visibility / 4] + if (v is RadioButton && v.isChecked) "*" else ""
        }

    /**
     * Builds a JSON array of n items numbered from 1: goods(2) gives g1/d1/price 1/p1 and
     * g2/d2/price 2/p2, and goods(0) gives [].
     */
    fun goods(n: Int) = (1..n).joinToString(",", "[", "]") {
        """{"goodsName":"g$it","goodsDescription":"d$it","payPrice":"$it","goodsProductId":"p$it"}"""
    }
}
