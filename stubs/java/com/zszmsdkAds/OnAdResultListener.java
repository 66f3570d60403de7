// Stand-in for the maker's ad result callback (a Java interface, so Kotlin may override with either nullability).
package com.zszmsdkAds;

public interface OnAdResultListener {
    void onAdLoadFinish(AdsResultSlotItem item);

    void onAdShow();

    void onAdClose();

    void onError(int code, String message);

    void adsRewards();
}
