/*
 * Initializes the utility, dialog and SDK libraries once per process in onCreate and stores the
 * Application in a static field, which stays null until onCreate has run. The white-list query is
 * answered by the SDK.
 */
package com.bribevex.protectorysbhq;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.zszmsdk.ZszmSdk;

/**
 * The application: sets up the libraries and the SDK.
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        DialogX.init(this);
        ZszmSdk.getInstance().init(this);
    }

    public boolean isWhiteList() {
        return ZszmSdk.getInstance().isWhiteList();
    }

    /**
     * Runs the callback once the SDK is set up.
     */
    public void initZSSdk(Runnable callback) {
        // init is called again here, and the callback then runs on the same thread as soon as init
        // returns.
        ZszmSdk.getInstance().init(this);
        callback.run();
    }
}
