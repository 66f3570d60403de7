/*
 * Shows the account header and a list of settings rows, and routes each row's click to a login
 * prompt, another screen, a fetched agreement page, a share sheet or a local data wipe. Session
 * state lives in the default SPUtils store: the ISLOGIN flag gates actions, USERMES holds the user
 * as JSON and MEMBERMSG the member record. onResume and loginOk read that state the same way to
 * draw the name and avatar. So the header is redrawn when the screen returns to the front and when
 * true is posted on the loginOk event. Logout and account deletion set the logged-out header
 * directly instead of using either path.
 */
package com.bribevex.protectorysbhq.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.bribevex.protectorysbhq.ui.view.SettingsItemView
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.commonView.ZszmCustomDialog
import com.zszmsdk.webservice.CustomerWebService
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {
    /**
     * Views are looked up lazily on first access, so none may be touched before setContentView in
     * onCreate has run.
     */
    private val mIvBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mIvAvatar by lazy { findViewById<ImageView>(R.id.iv_avatar) }

    private val mTvUsername by lazy { findViewById<TextView>(R.id.tv_username) }
    private val mLlSettingsHuiyuan by lazy { findViewById<ConstraintLayout>(R.id.ll_settings_huiyuan) }
    private val mTvHuiyuan by lazy { findViewById<TextView>(R.id.tv_huiyuan) }

    private val mSvAbout by lazy { findViewById<SettingsItemView>(R.id.sv_about) }
    private val mSvKefu by lazy { findViewById<SettingsItemView>(R.id.sv_kefu) }
    private val mSvUpdateVersion by lazy { findViewById<SettingsItemView>(R.id.sv_update_version) }
    private val mSvShare by lazy { findViewById<SettingsItemView>(R.id.sv_share) }
    private val mSvClear by lazy { findViewById<SettingsItemView>(R.id.sv_clear) }
    private val mSvYinsi by lazy { findViewById<SettingsItemView>(R.id.sv_yinsi) }
    private val mSvHuiyuan by lazy { findViewById<SettingsItemView>(R.id.sv_huiyuan) }

    private val loginOut by lazy { findViewById<SettingsItemView>(R.id.sv_loginout) }

    private val loginZX by lazy { findViewById<SettingsItemView>(R.id.sv_loginZX) }

    /**
     * Lint's API-level check is suppressed for this method, which sets window.statusBarColor.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // statusBarColor only takes effect while the window draws its own system bar backgrounds,
        // so this flag is set before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色为透明
        window.statusBarColor = Color.TRANSPARENT

        // Kept as a named reference because inside the object expressions below, this would mean
        // the listener object, not the activity.
        val activity = this

        // 返回按钮点击事件
        mIvBack.setOnClickListener {
            loadingInterstitialAd(activity)
            finish()
        }

        mTvUsername.setOnClickListener {
            lifecycleScope.launch {
                // The username opens the login dialog only when logged out; when logged in the
                // click does nothing. A missing ISLOGIN key reads as false.
                if (!SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                    val dialog = LoginDialogFragment()
                    dialog.show(supportFragmentManager,"LoginDialog")
                }
            }
        }

        mLlSettingsHuiyuan.setOnClickListener {
            lifecycleScope.launch {
                if (!SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                    val dialog = LoginDialogFragment()
                    dialog.show(supportFragmentManager,"LoginDialog")
                }else{
                    startActivity(Intent(activity,MemberActivity::class.java))
                }
            }
        }

        // 关于点击事件
        mSvAbout.setOnClickListener { _, _ ->
            loadingInterstitialAd(activity)
            // Here this is the activity, because a Kotlin lambda does not rebind it.
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // 客服点击事件
        mSvKefu.setOnClickListener { sm, str ->
            loadingInterstitialAd(activity)
            lifecycleScope.launch {
                // The ad call runs before the login check, so it happens whether the user then
                // sees the login dialog or LinkMeActivity.
                if (!SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                    val dialog = LoginDialogFragment()
                    dialog.show(supportFragmentManager,"LoginDialog")
                }else{
                    startActivity(Intent(this@SettingsActivity, LinkMeActivity::class.java))
                }
            }

            // 跳转到客服页面
        }

        // 检查更新点击事件
        mSvUpdateVersion.setOnClickListener { _, _ ->
            loadingInterstitialAd(activity)
            // No version check is made; the same toast is shown on every click.
            Toast.makeText(this, "已经是最新版本了，无需更新！", Toast.LENGTH_SHORT).show()
        }

        // 清除数据点击事件
        mSvClear.setOnClickListener { sm, str ->
            loadingInterstitialAd(activity)
            // The success toast is shown before the clear is launched, so it appears whatever
            // clearAllSettings does; the SPUtils session keys stay in place.
            Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show()
            lifecycleScope.launch {
                DataStoreUtils.clearAllSettings()
            }
        }

        mSvYinsi.setOnClickListener { sm, str ->
            lifecycleScope.launch {
                // The agreement URL arrives asynchronously through the listener; onSuccess passes
                // it unchanged as the url extra, null included.
                CustomerWebService.getPrivacyService(object : ZszmSdkListener<String>{
                    override fun onSuccess(userPrivate: String?) {
                        val intent = Intent(activity, UserAgreementActivity::class.java)
                        intent.putExtra("url", userPrivate)
                        startActivity(intent)
                    }

                    // code and message are not shown; every failure gets the same centered toast.
                    override fun onFail(code: String, message: String) {
                        ZszmToastUtils.showToastCenter("打开协议失败", "DARK")
                    }
                })
            }
        }

        mSvHuiyuan.setOnClickListener { sm, str ->
            //协议
            lifecycleScope.launch {
                // Same flow as the privacy row, but the URL comes from getCustomerService.
                CustomerWebService.getCustomerService(object : ZszmSdkListener<String>{
                    override fun onSuccess(userPrivate: String?) {
                        val intent = Intent(activity, UserAgreementActivity::class.java)
                        intent.putExtra("url", userPrivate)
                        startActivity(intent)
                    }

                    override fun onFail(code: String, message: String) {
                        ZszmToastUtils.showToastCenter("打开协议失败", "DARK")
                    }
                })
            }
        }

        //分享
        mSvShare.setOnClickListener { sm, str ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Plain-text share of a fixed link, sent without a chooser wrapper.
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://example.com")

            // 确保有应用可以打开这个意图
            if (shareIntent.resolveActivity(packageManager) != null) {
                startActivity(shareIntent)
            } else {
                // 处理不能打开链接的情况
                Toast.makeText(this, "没有应用可以分享链接", Toast.LENGTH_SHORT).show()
            }
        }

        loginOut.setOnClickListener { _, _ ->
            loadingInterstitialAd(activity)
            // When already logged out it shows the same toast as a real logout and returns without
            // touching storage.
            if (!SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                ZszmToastUtils.showToastCenter("退出登录成功","DARK")
                return@setOnClickListener
            }else{
                // Only the three session keys are removed; other SPUtils keys and DataStore
                // contents stay, unlike account deletion below.
                SPUtils.getInstance().remove("ISLOGIN")
                SPUtils.getInstance().remove("USERMES")
                SPUtils.getInstance().remove("MEMBERMSG")
                // The header is reset here by hand because no loginOk event is posted and onResume
                // does not run while the screen stays in front.
                mTvUsername.text = "点击登录/注册"
                mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
            }
        }

        loginZX.setOnClickListener { _, _ ->
            loadingInterstitialAd(activity)
            if (!SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                ZszmToastUtils.showToastCenter("您还未登录","DARK")
                return@setOnClickListener
            }else{
                // Deletion asks for confirmation first; nothing is cleared until onConfirm runs.
                val dialog= ZszmCustomDialog(this)
                dialog.setTitle("提示")
                dialog.setContent("账户销户后将销毁所有用户数据无法恢复，您确认要注销账户吗?")
                dialog.show(object : ZszmCustomDialog.OnConfirmListener{
                    override fun onConfirm() {
                        // Clears every key in the default SPUtils store, not just the session
                        // keys, and the watermark items kept in DataStore. Passing true commits
                        // synchronously; finish() waits for the DataStore to be cleared too.
                        SPUtils.getInstance().clear(true)
                        mTvUsername.text = "点击登录/注册"
                        mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
                        // The dialog is dismissed before the DataStore clear is launched, so the
                        // screen stays visible with the reset header until finish() runs.
                        dialog.dismiss()
                        lifecycleScope.launch {
                            DataStoreUtils.clearAllSettings()
                            finish()
                        }
                    }

                    override fun cancel() {
                        // Cancel only dismisses; storage and header are left as they were.
                        dialog.dismiss()
                    }
                })

            }
        }

        // Publishers of "loginOk" must post a Boolean. Only true triggers a refresh.
        LiveEventBus.get<Boolean>("loginOk").observe(this) {
            if (it) {
                loginOk()
            }
        }

    }

    /**
     * Reached from the loginOk event, but it re-reads ISLOGIN rather than trusting the event, so a
     * posted true while the flag is false still draws the logged-out header.
     */
    private fun loginOk(){
        lifecycleScope.launch {
            if (SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                // USERMES is parsed with Gson into UserInfo on each call; a missing key is read as
                // an empty string.
                val userInfo = Gson().fromJson(SPUtils.getInstance().getString("USERMES",""), UserInfo::class.java)
                mTvUsername.text = userInfo.nickname
                // isNotEmpty is false for a null or empty string, so a user without an image URL
                // gets the bundled default avatar.
                if (ObjectUtils.isNotEmpty(userInfo.headimgurl)) {
                    // Coil loads the URL asynchronously and crops the image to a circle before
                    // setting it on the ImageView.
                    mIvAvatar.load(userInfo.headimgurl) {
                        transformations(CircleCropTransformation())
                    }
                }else{
                    mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
                }
                //是否是会员
                val memserMessage = Gson().fromJson(SPUtils.getInstance().getString("MEMBERMSG",""), MemberMessage::class.java)

            }else{
                //未登录
                mTvUsername.text = "点击登录/注册"
                mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
            }
        }
    }

    /**
     * Runs on every return to the foreground, for example back from MemberActivity or
     * AboutActivity. A DialogFragment such as the login dialog does not pause the activity, so a
     * login made there reaches the header through loginOk instead.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (SPUtils.getInstance().getBoolean("ISLOGIN",false)){
                // Same rendering as loginOk, so a change to one should be mirrored in the other.
                val userInfo = Gson().fromJson(SPUtils.getInstance().getString("USERMES",""), UserInfo::class.java)
                mTvUsername.text = userInfo.nickname
                if (ObjectUtils.isNotEmpty(userInfo.headimgurl)) {
                    mIvAvatar.load(userInfo.headimgurl) {
                        transformations(CircleCropTransformation())
                    }
                }else{
                    mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
                }

                //是否是会员
                val memserMessage = Gson().fromJson(SPUtils.getInstance().getString("MEMBERMSG",""), MemberMessage::class.java)

            }else{
                //未登录
                mTvUsername.text = "点击登录/注册"
                mIvAvatar.setImageResource(R.mipmap.settings_touxiaing)
            }
        }
    }
}
