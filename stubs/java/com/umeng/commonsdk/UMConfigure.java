// Stand-in for Umeng's analytics config: no OAID service here, so getOaid answers an empty id on the main thread.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static void getOaid(Context context, OnGetOaidListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onGetOaid(""));
    }
}
