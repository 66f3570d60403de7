/*
 * Runs the launch screen: it gates startup on a stored agreement flag, then drives a progress bar
 * and splash ads before routing to the next screen. On first launch a consent popup is shown, and
 * only its agree button stores the flag and calls loading(). loading() builds the shared
 * controller and starts it once SDK init calls back. For non-whitelisted users the bar pauses at
 * progress 9 while a "KP" splash ad runs in splashContainer, and any ad outcome resumes it. When
 * the controller reports stop, a second ad attempt runs, and every branch of it ends in
 * startHomeScreen().
 */
package com.bribevex.protectorysbhq.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.App
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.network.model.MemberMessage
import com.bribevex.protectorysbhq.utils.DataStoreUtils
import com.google.gson.Gson
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.commonView.ZszmProgressBarController
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.webservice.CustomerWebService
import com.zszmsdkAds.AdsResultSlot
import com.zszmsdkAds.AdsResultSlotItem
import com.zszmsdkAds.OnAdResultListener
import com.zszmsdkAds.ZszmAdNativeWrapper

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

class FlashPageActivty: AppCompatActivity() {
    /**
     * Set in onCreate and used both as the popup's anchor view and as the container that splash
     * ads are drawn into.
     */
    var splashContainer: ViewGroup? = null
    /**
     * Assigned only in loading(), so the progress listener and initAdSplashSDKFirst() depend on
     * loading() having run first.
     */
    private lateinit var controller:ZszmProgressBarController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_page_activty)
         splashContainer = findViewById(R.id.fl_content)
        lifecycleScope.launch {
            // The agree button in the popup stores this flag as true, so once it is saved later
            // launches go straight to loading().
            if (SPUtils.getInstance().getBoolean("ISAGREEMENTKEY", false)) {
                loading()
            } else {
                // The Timer runs on a background thread, so the popup is posted back to the UI
                // thread; its one run also ends that thread. The 300 ms delay lets the activity
                // window attach before showAtLocation uses splashContainer as the anchor.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        runOnUiThread {
                            showAgreementPopupWindow()
                        }


                    }
                }, 300)

            }
        }


    }
    /**
     * Builds the controller with step 3 and interval 100, but does not start it until App's SDK
     * init invokes its callback.
     */
    private fun loading(){
       val bar=  findViewById<ProgressBar>(R.id.progressBarLoading)
         controller = ZszmProgressBarController(bar)
        controller.setStep(3)
        controller.setInterval(100)
        App.getInstance().initZSSdk {
            controller.start()
            controller.setOnProgressChangedListener(object : ZszmProgressBarController.OnProgressChangedListener{
                override fun onProgressChanged(progress: Int) {
                    // Whitelisted users skip this branch and run the bar straight through. For
                    // others, the pause lasts until initAdSplashSDKFirst() calls
                    // controller.start() on an ad result.
                    if (progress == 9 && !App.getInstance().isWhiteList()) {
                        controller.pause()
                        initAdSplashSDKFirst()
                    }
                }

                // Reaching stop begins the final ad attempt, and initAdSplashSDK() always ends in
                // startHomeScreen() whichever way the ad goes.
                override fun onStop() {
                    initAdSplashSDK()
                }


            })


        }

    }

    //配置首页
    private fun startHomeScreen() {
        lifecycleScope.launch {
            val gson = Gson()
            val memberMessage =
                gson.fromJson(SPUtils.getInstance().getString("MEMBERMSG", ""), MemberMessage::class.java)
            val isNotFirstKey = DataStoreUtils.IS_NOT_FIRST
            val isNotFirst = DataStoreUtils.getBoolean(isNotFirstKey)
                // If the stored IS_NOT_FIRST flag is true or the user is whitelisted, the next
                // screen is CustomCameraActivity; otherwise it is MainActivity.
                startActivity(
                    if (isNotFirst|| App.getInstance()
                            .isWhiteList()
                    ) Intent(this@FlashPageActivty, CustomCameraActivity::class.java) else Intent(
                        this@FlashPageActivty,
                        MainActivity::class.java
                    )
                )
                // Finishing removes the launch screen from the back stack, so pressing back does
                // not return to it.
                finish()

        }


    }
    private fun showAgreementPopupWindow() {
        val popupView =
            LayoutInflater.from(this).inflate(R.layout.popupwindow_item_splash, null)
        // Width matches the parent and height wraps the content. With outside touches disabled,
        // only the decline and agree controls close the popup.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false

        val hintTv = popupView.findViewById<TextView>(R.id.hintTv)
        hintTv.setText("感谢您信任" + getString(R.string.app_name) + "APP!")

        val noTv = popupView.findViewById<TextView>(R.id.noTv)
        val okRl = popupView.findViewById<RelativeLayout>(R.id.okRl)
        val contentTv = popupView.findViewById<TextView>(R.id.contentTv)


        val noticeText = "我们非常重视您的隐私和个人信息保护。在您使用前，请务必认真阅读《用户协议》和《隐私政策》，了解详细信息。我们将严格按照前述条款，为您提供更好的服务。若您同意，请点击同意并继续”开始使用我们的产品及服务。"

        val spannable = SpannableString(noticeText)
        // The span runs from the index of 《用户协议》 to that index plus 6, the length of the bracketed
        // title. If the title starts at k, characters k through k+5 are clickable.
        val userAgreementStart = noticeText.indexOf("《用户协议》")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Fetches the agreement URL asynchronously and opens UserAgreementActivity with it
                // under the "url" extra. On failure only a centered toast is shown.
                CustomerWebService.getCustomerService(object : ZszmSdkListener<String> {
                    override fun onSuccess(userPrivate: String?) {
                        val intent = Intent(
                            this@FlashPageActivty,
                            UserAgreementActivity::class.java
                        )
                        intent.putExtra("url", userPrivate)
                        startActivity(intent)
                    }

                    override fun onFail(code: String, message: String) {
                        ZszmToastUtils.showToastCenter(
                            "打开协议失败",
                            "DARK"
                        )
                    }
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The brackets are inside the span, so they also get the orange color and
                // underline.
                ds.color = Color.parseColor("#FF9C35") // 设置字体颜色为橙色
                ds.isUnderlineText = true // 设置下划线
            }
        }, userAgreementStart, userAgreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same pattern as the first span, applied to 《隐私政策》, which is also six characters long.
        val privacyPolicyStart = noticeText.indexOf("《隐私政策》")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same flow as the agreement link, but the URL comes from getPrivacyService.
                CustomerWebService.getPrivacyService(object : ZszmSdkListener<String> {
                    override fun onSuccess(userPrivate: String?) {
                        val intent = Intent(
                            this@FlashPageActivty,
                            UserAgreementActivity::class.java
                        )
                        intent.putExtra("url", userPrivate)
                        startActivity(intent)
                    }

                    override fun onFail(code: String, message: String) {
                        ZszmToastUtils.showToastCenter(
                            "打开协议失败",
                            "DARK"
                        )
                    }
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF9C35") // 设置字体颜色为橙色
                ds.isUnderlineText = true // 设置下划线
            }
        }, privacyPolicyStart, privacyPolicyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        contentTv.text = spannable
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan.onClick,
        // so the links would do nothing.
        contentTv.movementMethod = LinkMovementMethod.getInstance()

        // Declining closes the popup and ends the whole process, so the agreement flag stays unset
        // and the popup returns on the next launch.
        noTv.setOnClickListener {
            popupWindow.dismiss()

            exitAPP()
        }

        // The flag is saved before loading() starts, so the popup is skipped on later launches
        // even if this run ends during loading.
        okRl.setOnClickListener {
            lifecycleScope.launch {
                SPUtils.getInstance().put("ISAGREEMENTKEY",true)

                // 关闭弹窗
                popupWindow.dismiss()
                loading()
            }
        }

        // Shows the popup centered in the window, using splashContainer only as the token-bearing
        // anchor view.
        popupWindow.showAtLocation(splashContainer, Gravity.CENTER, 0, 0)

        // Lowers the activity window to half opacity while the popup is up. The dismiss listener
        // below restores 1.0 on every close path.
        setWindowBackgroundDim(this, 0.5f)


        popupWindow.setOnDismissListener {
            setWindowBackgroundDim(this@FlashPageActivty, 1.0f)

        }
    }

    /**
     * 关闭APP
     */
    private fun exitAPP() {
        finishAffinity() // 结束所有Activity
        // finishAffinity() closes this task's activities, and System.exit(0) then ends the process
        // itself.
        System.exit(0) // 退出应用
    }



    /**
     * Sets the alpha of the whole activity window: 0.5 makes it half transparent and 1.0 fully
     * opaque. The attributes must be assigned back for the change to take effect.
     */
    private fun setWindowBackgroundDim(activity: Activity, dimAmount: Float) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = dimAmount // 设置透明度，0表示完全透明，1表示完全不透明
        activity.window.attributes = lp
    }
    //调第三方广告先
    private fun initAdSplashSDKFirst() {
        // Requests the ad slot named "KP". Every result path calls controller.start(), so the
        // paused bar always resumes and can later reach stop.
        ZszmAdNativeWrapper.getInstance().loadingAdsSlot("KP",object : ZszmSdkListener<AdsResultSlot> {
            override fun onSuccess(initResult: AdsResultSlot?) {
                // 处理广告加载成功的逻辑
                if (initResult==null|| initResult.slotItems.isEmpty()){
                    controller.start()
                }else{
                    // Draws the ad into splashContainer. Only an error or a close resumes the bar,
                    // and the show, load-finish and reward callbacks do nothing.
                    ZszmAdNativeWrapper.getInstance().showAggregationLoadSplashAd(this@FlashPageActivty,splashContainer,initResult,object :OnAdResultListener{
                        override fun onError(errorCode: Int, erroeMessage: String) {
                            controller.start()
                        }

                        override fun onAdShow() {


                        }

                        override fun onAdClose() {
                           controller.start()
                        }

                        override fun onAdLoadFinish(adsResultSlotItem: AdsResultSlotItem) {
                        }

                        override fun adsRewards() {


                        }

                    })
                }
            }

            override fun onFail(code: String, message: String) {
                // 处理广告加载失败的逻辑
              controller.start()
            }
        })


    }
    private fun initAdSplashSDK() {
       // Whitelisted users skip the ad request and go directly to startHomeScreen().
       if(!App.getInstance().isWhiteList()){
           ZszmAdNativeWrapper.getInstance().loadingAdsSlot("KP",object : ZszmSdkListener<AdsResultSlot> {
               override fun onSuccess(initResult: AdsResultSlot?) {
                   // 处理广告加载成功的逻辑
                   if (initResult==null|| initResult.slotItems.isEmpty()){
                       startHomeScreen()
                   }else{
                       ZszmAdNativeWrapper.getInstance().showAggregationLoadSplashAd(this@FlashPageActivty,splashContainer,initResult,object :OnAdResultListener{
                           override fun onError(errorCode: Int, erroeMessage: String) {
                               startHomeScreen()
                           }

                           override fun onAdShow() {


                           }

                           override fun onAdClose() {
                               startHomeScreen()
                           }

                           override fun onAdLoadFinish(adsResultSlotItem: AdsResultSlotItem) {
                           }

                           override fun adsRewards() {


                           }

                       })
                   }
               }

               override fun onFail(code: String, message: String) {
                   // 处理广告加载失败的逻辑
                   startHomeScreen()
               }
           })
       }else{
           startHomeScreen()
       }



    }
}
