// Stand-in for the maker's ad SDK: no ad network here; slots answer empty (a test may set one) and every show reports onError.
package com.zszmsdkAds;

import android.app.Activity;
import android.view.ViewGroup;
import com.zszmsdk.ZszmSdk;
import com.zszmsdk.ZszmSdkListener;
import java.util.Collections;

public final class ZszmAdNativeWrapper {
    private static final ZszmAdNativeWrapper INSTANCE = new ZszmAdNativeWrapper();
    private AdsResultSlot slot;

    public static ZszmAdNativeWrapper getInstance() {
        return INSTANCE;
    }

    /** For tests: the slot loadingAdsSlot answers from now on; null goes back to the empty slot. */
    public void setSlot(AdsResultSlot slot) {
        this.slot = slot;
    }

    public void loadingAdsSlot(String code, ZszmSdkListener<AdsResultSlot> l) {
        AdsResultSlot s = slot != null ? slot : new AdsResultSlot(Collections.emptyList());
        ZszmSdk.post(() -> l.onSuccess(s));
    }

    public void showAggregationLoadInterstitialAd(Activity a, AdsResultSlot s, OnAdResultListener l) {
        noAd(l);
    }

    public void showAggregationLoadRewardVideoAd(Activity a, AdsResultSlot s, OnAdResultListener l) {
        noAd(l);
    }

    public void showAggregationLoadSplashAd(Activity a, ViewGroup container, AdsResultSlot s, OnAdResultListener l) {
        noAd(l);
    }

    private static void noAd(OnAdResultListener l) {
        ZszmSdk.post(() -> l.onError(-1, "no ad network"));
    }
}
