/*
 * Shared parent activity that chains a user status check into loading and showing an interstitial
 * ad, forwards behaviour logs, and builds a two-button confirmation dialog. The ad path reads the
 * saved USERMES JSON for a userAppId and asks CustomerWebService for the app status. Only a
 * successful status that allows ads leads to a slot load, whose result is handed straight to
 * showInterstitialAd. Every network step is asynchronous and reports through listener callbacks,
 * so loadingInterstitialAd returns before any ad appears. The dialog helper only configures a
 * CustomDialog and leaves showing it to the caller.
 */
package com.bribevex.protectorysbhq.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.bribevex.protectorysbhq.ext.OnConfirmDialogListener
import com.bribevex.protectorysbhq.network.model.UserInfo
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.webservice.CustomerWebService
import com.zszmsdk.webservice.resultModel.AppStatusModel
import com.zszmsdkAds.AdsResultSlot
import com.zszmsdkAds.AdsResultSlotItem
import com.zszmsdkAds.OnAdResultListener
import com.zszmsdkAds.ZszmAdNativeWrapper

open class BaseActivity : AppCompatActivity() {
    /**
     * 预加载广告弹窗
     */
    public fun loadingInterstitialAd(activity: Activity?) {
        //获取userAppId
        val userInfo =
            Gson().fromJson(
                SPUtils.getInstance().getString("USERMES", ""),
                UserInfo::class.java
            )
        // Gson returns null for the empty default string, so when nothing is stored under USERMES
        // the status query receives a null userAppId.
        CustomerWebService.appStatusQuery(userInfo?.userAppId, object :
            ZszmSdkListener<AppStatusModel> {
            override fun onSuccess(appStatusModel: AppStatusModel) {
                // Both flags must be false to load an ad, so a VIP customer or a true appTstOpn
                // skips the slot load entirely.
                if (!appStatusModel.customerVipStatus && !appStatusModel.appTstOpn) {
                    ZszmAdNativeWrapper.getInstance()
                        .loadingAdsSlot("CP", object : ZszmSdkListener<AdsResultSlot> {
                            // The slot result goes straight to showInterstitialAd with the same
                            // activity, so loading and showing happen in one chained pass with no
                            // caching.
                            override fun onSuccess(adsResultSlot: AdsResultSlot?) {
                                showInterstitialAd(activity, adsResultSlot)
                            }

                            override fun onFail(s: String, s1: String) {
                            }
                        })
                }
            }

            override fun onFail(s: String, s1: String) {
            }
        })
    }

    /**
     * 展示预加载广告
     */
    public fun showInterstitialAd(activity: Activity?, initResult: AdsResultSlot?) {
        ZszmAdNativeWrapper.getInstance().showAggregationLoadInterstitialAd(
            activity,
            initResult,
            object : OnAdResultListener {
                override fun onAdLoadFinish(adsResultSlotItem: AdsResultSlotItem) {

                }

                override fun onAdShow() {

                }

                override fun onAdClose() {

                }

                override fun onError(i: Int, s: String) {

                }

                override fun adsRewards() {

                }
            }
        )
    }

    /**
     * 行为信息上传
     */
    public fun logDevice(logString: String?) {
        // The try only covers exceptions thrown while issuing the call; the outcome arrives later
        // through the callbacks.
        try {

            CustomerWebService.appDataLog(logString, object : ZszmSdkListener<Boolean> {
                override fun onSuccess(p: Boolean?) {

                }

                override fun onFail(s: String, s1: String) {

                }
            })
        } catch (e: java.lang.Exception) {
        }
    }

    public fun createMainTryDialog(
        content: String?,
        listener: OnConfirmDialogListener?
    ): CustomDialog {
        // The onBind parameter named dialog shadows this outer variable, so the click handlers
        // dismiss the instance passed to onBind.
        var dialog= CustomDialog.build(object : OnBindView<CustomDialog>(R.layout.dialog_ad_tips) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val closeView = v.findViewById<ImageView>(R.id.tvClose)
                val sureView = v.findViewById<TextView>(R.id.tvSure)
                val contentView = v.findViewById<TextView>(R.id.content_txt_wsn)

                // Both buttons first notify the listener and then dismiss, so the listener runs
                // while the dialog is still on screen.
                closeView.setOnClickListener {
                    listener?.onConfirmClick(0)  // 0 表示关闭/取消
                    dialog?.dismiss()
                }

                // When content is null or empty, the text already set in the dialog_ad_tips layout
                // stays in place.
                if (ObjectUtils.isNotEmpty(content)) {
                    contentView.setText(content)
                }

                sureView.setOnClickListener {
                    listener?.onConfirmClick(1)  // 1 表示确认
                    dialog?.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
            .setMaskColor(Color.parseColor("#7F000000"))

        // The dialog is returned without being shown, so the caller has to call show(); because it
        // is not cancelable, only the two buttons can close it.
        return dialog
    }
}
