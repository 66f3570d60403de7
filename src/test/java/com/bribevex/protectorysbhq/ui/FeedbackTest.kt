/*
 * Checks the feedback form in LinkMeActivity after login. Submitting is refused with a toast until
 * the contact and then the content are filled in. The content is capped at 400 characters with a
 * live counter. A valid submission appends a tab-separated line to feedback.txt in the files
 * directory, shows a success toast and empties both fields.
 */
package com.bribevex.protectorysbhq.ui

import android.widget.EditText
import android.widget.TextView
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest : UiTest() {
    @Test
    fun feedbackIsCheckedCountedCappedAndSent() {
        login()
        val a = start(LinkMeActivity::class.java)
        val contact = a.findViewById<EditText>(R.id.et_contact)
        val feedback = a.findViewById<EditText>(R.id.et_feedback)
        val count = a.findViewById<TextView>(R.id.tv_feedback_count)
        click(a, R.id.btn_submit)
        assertEquals("请输入联系方式", toast())
        contact.setText("13800000000")
        click(a, R.id.btn_submit)
        assertEquals("请输入反馈内容", toast())

        feedback.setText("x".repeat(401))
        // 401 characters are cut to 400, and the counter reads 400/400.
        assertEquals(400, feedback.length())
        assertEquals("400/400", count.text.toString())
        feedback.setText("a".repeat(399))
        feedback.text.insert(0, "bcd") // pasted in front: the paste is cut, not the end
        assertEquals("b" + "a".repeat(399), feedback.text.toString())
        feedback.setText("拍照很好用")
        // The counter counts characters, so five Chinese characters read 5/400.
        assertEquals("5/400", count.text.toString())

        click(a, R.id.btn_submit)
        val kept = File(a.filesDir, "feedback.txt")
        assertTrue(Screen.waitFor({ kept.exists() }, 3000))
        // The saved line starts with local_user and a tab, and records membership as not open with
        // 否.
        assertEquals("local_user\t联系方式:13800000000 会员开通:否 反馈内容:拍照很好用\n", kept.readText())
        assertEquals("反馈成功", toast())
        assertEquals("", contact.text.toString())
        assertEquals("", feedback.text.toString())
    }
}
