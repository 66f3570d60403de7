/*
 * Handles the ad-slot load for the edit-list finish button and decides whether
 * mBtnWatermarkEditListFinishMethod runs. It closes the loading dialog first, then offers a choice
 * built from the first slot item's tips. One choice shows an interstitial, and the other plays a
 * rewarded video through the SDK's wrapper. The same loading dialog is reopened while the video
 * loads and closed again by every later callback.
 */
package com.bribevex.protectorysbhq.ui

import com.bribevex.protectorysbhq.ext.OnConfirmDialogListener
import com.zszmsdk.ZszmSdkListener
import com.zszmsdk.commonView.ZszmLoadingDialog
import com.zszmsdkAds.AdsResultSlot
import com.zszmsdkAds.AdsResultSlotItem
import com.zszmsdkAds.OnAdResultListener
import com.zszmsdkAds.ZszmAdNativeWrapper
import kotlin.jvm.internal.Ref

/**
 * isRewardsStatus is a shared box, so a reward flagged in adsRewards is still seen in onAdClose.
 */
class EditListFinishSlotListener(
    private val loading: ZszmLoadingDialog,
    private val activity: CustomCameraActivity,
    private val isRewardsStatus: Ref.BooleanRef
) : ZszmSdkListener<AdsResultSlot> {
    override fun onSuccess(adsResultSlot: AdsResultSlot?) {
        loading.dismiss()
        // With no slot items the dialog is skipped and the edit-list finish runs directly.
        if (adsResultSlot != null && adsResultSlot.slotItems.isNotEmpty()) {
            // Only slotItems[0]'s tips are shown, but the whole slot is passed on to the
            // rewarded-video call.
            activity.createMainTryDialog(adsResultSlot.slotItems[0].getTips(), object :
                OnConfirmDialogListener {
                override fun onConfirmClick(position: Int) {
                    // Position 0 only shows an interstitial; the finish action does not run on
                    // that choice.
                    if (position == 0) {
                        activity.loadingInterstitialAd(activity)
                    } else {
                        // The loading dialog dismissed above is shown again while the rewarded
                        // video loads.
                        loading.show()
                        ZszmAdNativeWrapper.getInstance().showAggregationLoadRewardVideoAd(
                            activity,
                            adsResultSlot,
                            object : OnAdResultListener {
                                override fun onAdLoadFinish(adsResultSlotItem: AdsResultSlotItem) {
                                    // Load completion only closes the loading dialog; the outcome
                                    // is decided by the later callbacks.
                                    loading.dismiss()
                                }

                                override fun onError(code: Int, message: String) {
                                    loading.dismiss()
                                    // A failed rewarded ad falls back to an interstitial and still
                                    // runs the finish action.
                                    activity.loadingInterstitialAd(activity)
                                    activity.mBtnWatermarkEditListFinishMethod()
                                }

                                override fun adsRewards() {
                                    // Never reset here, so a Ref reused across taps would keep a
                                    // reward that was granted earlier.
                                    isRewardsStatus.element = true
                                }

                                // Finish runs on close only if a reward was granted first; closing
                                // early does nothing more.
                                override fun onAdClose() {
                                    loading.dismiss()
                                    if (isRewardsStatus.element) activity.mBtnWatermarkEditListFinishMethod()
                                }

                                override fun onAdShow() {}
                            })
                    }
                }
            }).show(activity)
        } else {
            activity.mBtnWatermarkEditListFinishMethod()
        }
    }

    /**
     * On a slot fetch failure only the loading dialog is closed; the finish action never runs.
     */
    override fun onFail(code: String, message: String) {
        // The error code and message are ignored.
        loading.dismiss()
    }
}
