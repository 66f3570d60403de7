// Working replacement for the maker's toast helper: a short Toast shown centred (the style argument is ignored).
package com.zszmsdk.common;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;
import com.zszmsdk.ZszmSdk;

public final class ZszmToastUtils {
    public static void showToastCenter(String msg, String style) {
        Runnable r = () -> {
            Toast t = Toast.makeText(ZszmSdk.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else ZszmSdk.post(r);
    }
}
