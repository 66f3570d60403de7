/*
 * No-argument callback that calls loadingInterstitialAd on the activity, passing that activity.
 */
package com.bribevex.protectorysbhq.ui

private class LoadInterstitialAdAction(private val activity: CustomCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.loadingInterstitialAd(activity)
    }
}
