/*
 * Collects a contact and a feedback text, checks that neither is empty, and sends them with the
 * stored member status to a customer advice endpoint. onCreate wires three handlers. A watcher
 * caps the feedback box at 400 characters and updates the counter. The back button shows an
 * interstitial and then closes. The submit button reads the saved member and user records from
 * SPUtils as JSON, builds one message string, shows a loading dialog and posts the message. Either
 * callback dismisses the dialog, and only success clears the fields.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.google.gson.Gson
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.commonView.ZszmLoadingDialog
import com.zszmsdk.webservice.CustomerWebService

import kotlinx.coroutines.launch

class LinkMeActivity : BaseActivity() {
    private val mIvBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val mTitleText: TextView by lazy { findViewById(R.id.title_text) }
    private val mEtContact: EditText by lazy { findViewById(R.id.et_contact) }
    private val mEtFeedback: EditText by lazy { findViewById(R.id.et_feedback) }
    private val mTvFeedbackCount: TextView by lazy { findViewById(R.id.tv_feedback_count) }
    private val mBtnSubmit: Button by lazy { findViewById(R.id.btn_submit) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_me)
        // The counter view keeps whatever the layout shows until the first edit, because only
        // afterTextChanged rewrites it.
        mEtFeedback.addTextChangedListener(EditTextTextWatcher(400, this, mTvFeedbackCount))

        mIvBack.setOnClickListener {
            loadingInterstitialAd(this)
            finish()
        }
        mBtnSubmit.setOnClickListener {

            val contact = mEtContact.text.toString()
            // Both checks end the click with a centered toast before any coroutine or network call
            // starts.
            if (contact.length == 0) {
                ZszmToastUtils.showToastCenter("请输入联系方式", "DARK")
                return@setOnClickListener
            }
            if (mEtFeedback.text.toString().length == 0) {
                ZszmToastUtils.showToastCenter("请输入反馈内容", "DARK")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                //会员开通
                val gson = Gson()
                val memberMessage = gson.fromJson(
                    SPUtils.getInstance().getString("MEMBERMSG", ""),
                    MemberMessage::class.java
                )
                // An empty saved string makes fromJson return null, and that is treated the same
                // as a member whose customerVipStatus is false.
                val memberState = if (memberMessage != null) {
                    if (memberMessage.customerVipStatus) "是" else "否"
                } else {
                    "否"
                }

                // This result is used without a null check, so a user record must already be saved
                // under this key.
                val userAppId = Gson().fromJson(
                    SPUtils.getInstance().getString("USERMES", ""),
                    UserInfo::class.java
                ).userAppId
                // The fields are read again here, so the message holds their text as it is when
                // the coroutine runs, joined with the member marker into one line.
                val message = "联系方式:" + mEtContact.text + " 会员开通:" + memberState + " 反馈内容:" + mEtFeedback.text
                val loadingDialog = ZszmLoadingDialog(this@LinkMeActivity)
                loadingDialog.show()
                CustomerWebService.customerAdvisePush(userAppId,message,object :
                    ZszmSdkListener<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        ZszmToastUtils.showToastCenter("反馈成功", "DARK")
                        mEtContact.setText("")
                        mEtFeedback.setText("")
                        loadingDialog.dismiss()
                    }
                    // On failure the fields keep their text and no toast is shown.
                    override fun onFail(code: String, message: String) {
                        loadingDialog.dismiss()
                    }
                })
            }


        }
    }

    class EditTextTextWatcher(
        private val maxCount: Int,
        private val context: Context,
        private val mTvFeedbackCount: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * End index, in the new text, of the span inserted by the latest change; afterTextChanged
         * counts back from it to cut the overflow.
         */
        private var changeEnd = 0

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            changeEnd = start + count
        }

        /**
         * A paste that goes past the limit loses its excess from the end of what was pasted, in one
         * delete. That delete calls this watcher again, and the counter then shows e.g. "400/400".
         */
        override fun afterTextChanged(s: Editable?) {
            val currentLength: Int = s?.length ?: 0
            if (currentLength > maxCount) {
                // Example: with 390 characters, a 20-character paste at start 100 gives changeEnd
                // 120 and length 410, so delete(110, 120) removes the last 10 pasted characters.
                s?.delete(changeEnd - (currentLength - maxCount), changeEnd)
                ZszmToastUtils.showToastCenter("已达到最大字数：$maxCount", "DARK")

            } else {
                mTvFeedbackCount.text = "$currentLength/$maxCount"
            }
        }
    }
}
