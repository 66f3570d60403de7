// Stand-in for the maker's SDK entry: keeps the app Context for the other stand-ins; no device registration here.
package com.zszmsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ZszmSdk {
    private static final ZszmSdk INSTANCE = new ZszmSdk();
    private final AppProfile appProfile = new AppProfile();
    private Context context;

    public static ZszmSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No white-list service answers here, so no device is white-listed. */
    public boolean isWhiteList() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public AppProfile getAppProfile() {
        return appProfile;
    }

    /** Stand-in answers arrive later on the main thread, as a network answer would. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class AppProfile {
        /** No device registration here, so no device code. */
        public final String dDeviceCode = "";

        public String getdDeviceCode() {
            return dDeviceCode;
        }
    }
}
