/*
 * Handles the result of an ad-slot request for the camera activity and, after closing the loading
 * dialog, either calls the activity's mTvCameraMethod on the UI thread (no usable slot) or shows a
 * choice dialog built from the first slot item's tips. Choosing position 0 loads an interstitial
 * ad, and any other position loads an aggregated reward video for the same slot. The reward-video
 * callbacks share two holders: the caller's isRewardsStatus flag and a local tips reference, and
 * onAdClose reads both to pick which toast to show.
 */
package com.bribevex.protectorysbhq.ui

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bribevex.protectorysbhq.ext.OnConfirmDialogListener
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.commonView.ZszmLoadingDialog
import com.zszmsdkAds.AdsResultSlot
import com.zszmsdkAds.AdsResultSlotItem
import com.zszmsdkAds.OnAdResultListener
import com.zszmsdkAds.ZszmAdNativeWrapper
import kotlin.jvm.internal.Ref

internal class AdSlotListener(
    private val loading: ZszmLoadingDialog,
    private val activity: CustomCameraActivity,
    private val isRewardsStatus: Ref.BooleanRef,
) : ZszmSdkListener<AdsResultSlot?> {
    override fun onSuccess(adsResultSlot: AdsResultSlot?) {
        loading.dismiss()
        // A null result and an empty item list take the same path, so no dialog is shown in either
        // case.
        if (adsResultSlot == null || adsResultSlot.slotItems.isEmpty()) {
            ThreadUtils.runOnUiThread {
                activity.mTvCameraMethod()
            }
        } else {
            // Indexing slotItems[0] cannot go out of range here, because the empty case was
            // handled above.
            activity.createMainTryDialog(
                adsResultSlot.slotItems[0].tips,
                object : OnConfirmDialogListener {
                    override fun onConfirmClick(position: Int) {
                        if (position == 0) {
                            activity.loadingInterstitialAd(activity)
                        } else {
                            // Re-shown while the reward video loads; onAdLoadFinish, onError and
                            // onAdClose each dismiss it.
                            loading.show()
                            // Stays null unless onAdLoadFinish runs, and also when the loaded item
                            // is null.
                            val tipsString = Ref.ObjectRef<String?>()
                            ZszmAdNativeWrapper.getInstance()
                                .showAggregationLoadRewardVideoAd(
                                    activity,
                                    adsResultSlot,
                                    object : OnAdResultListener {
                                        override fun onAdLoadFinish(item: AdsResultSlotItem?) {
                                            loading.dismiss()
                                            tipsString.element = item?.getTips()
                                        }

                                        override fun onError(code: Int, errorMsg: String?) {
                                            loading.dismiss()
                                            ThreadUtils.runOnUiThread {
                                                activity.mTvCameraMethod()
                                            }
                                        }

                                        override fun onAdShow() {}

                                        override fun adsRewards() {
                                            isRewardsStatus.element = true
                                            // Also persisted under "mainPhotoST", so the reward
                                            // outlives this listener.
                                            SPUtils.getInstance().put("mainPhotoST", true)
                                        }

                                        override fun onAdClose() {
                                            loading.dismiss()
                                            // Priority when the ad closes: reward earned shows the
                                            // fixed success text, else non-empty tips from the
                                            // loaded item, else the fixed retry text.
                                            if (isRewardsStatus.element) {
                                                ZszmToastUtils.showToastCenter(
                                                    "解锁成功,请使用",
                                                    "DARK"
                                                )
                                            } else if (ObjectUtils.isNotEmpty(tipsString.element)) {
                                                ZszmToastUtils.showToastCenter(
                                                    tipsString.element,
                                                    "DARK"
                                                )
                                            } else {
                                                ZszmToastUtils.showToastCenter(
                                                    "解锁失败请重新",
                                                    "DARK"
                                                )
                                            }
                                        }
                                    })
                        }
                    }
                }).show(activity)
        }
    }

    /**
     * Only the loading dialog is closed here; unlike the empty-result case, mTvCameraMethod is not
     * called.
     */
    override fun onFail(code: String, message: String) {
        loading.dismiss()
    }
}
