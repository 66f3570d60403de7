/*
 * Handles the ad-slot load for the gallery save button and decides when mTvGallerySaveMethod runs.
 * After closing the loading dialog, it offers a choice built from slotItems[0]'s tips. An
 * interstitial choice ends there, while the rewarded choice plays a video and saves on error or
 * after a rewarded close. The loading dialog is reused across the load and every later callback.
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
 * Same flow as the edit-list listener, but every success path ends in the gallery save.
 */
class GallerySaveSlotListener(
    private val loading: ZszmLoadingDialog,
    private val activity: CustomCameraActivity,
    private val isRewardsStatus: Ref.BooleanRef
) : ZszmSdkListener<AdsResultSlot> {
    override fun onSuccess(adsResultSlot: AdsResultSlot?) {
        loading.dismiss()
        // Missing or empty slot data saves straight away without offering the dialog.
        if (adsResultSlot != null && adsResultSlot.slotItems.isNotEmpty()) {
            // Only the first item's tips are shown, but the rewarded video receives the whole
            // slot.
            activity.createMainTryDialog(adsResultSlot.slotItems[0].getTips(), object :
                OnConfirmDialogListener {
                override fun onConfirmClick(position: Int) {
                    // Position 0 shows an interstitial and does not save.
                    if (position == 0) {
                        activity.loadingInterstitialAd(activity)
                    } else {
                        // The dismissed loading dialog is shown again until the video finishes
                        // loading or fails.
                        loading.show()
                        ZszmAdNativeWrapper.getInstance().showAggregationLoadRewardVideoAd(
                            activity,
                            adsResultSlot,
                            object : OnAdResultListener {
                                override fun onAdLoadFinish(adsResultSlotItem: AdsResultSlotItem) {
                                    // Load completion only closes the loading dialog; saving
                                    // depends on the later callbacks.
                                    loading.dismiss()
                                }

                                // A rewarded-ad error falls back to an interstitial and still
                                // saves.
                                override fun onError(code: Int, message: String) {
                                    loading.dismiss()
                                    activity.loadingInterstitialAd(activity)
                                    activity.mTvGallerySaveMethod()
                                }

                                override fun adsRewards() {
                                    // The reward is written into the shared box that onAdClose
                                    // reads.
                                    isRewardsStatus.element = true
                                }

                                // Saves on close only when adsRewards fired earlier; the flag
                                // stays true for later closes.
                                override fun onAdClose() {
                                    loading.dismiss()
                                    if (isRewardsStatus.element) activity.mTvGallerySaveMethod()
                                }

                                override fun onAdShow() {}
                            })
                    }
                }
            }).show(activity)
        } else {
            // Even here, mTvGallerySaveMethod returns at once when no gallery file is loaded.
            activity.mTvGallerySaveMethod()
        }
    }

    /**
     * A failed slot fetch closes the loading dialog without saving.
     */
    override fun onFail(code: String, message: String) {
        // The error code and message are ignored.
        loading.dismiss()
    }
}
