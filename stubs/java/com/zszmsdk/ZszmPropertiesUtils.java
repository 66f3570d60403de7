// Stand-in for the maker's device-id helper: answers the system ANDROID_ID.
package com.zszmsdk;

import android.content.Context;
import android.provider.Settings;

public final class ZszmPropertiesUtils {
    public static String getMobileAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
