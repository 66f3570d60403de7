package com.bribevex.stubs;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's display surface (a device): once the view is attached, its surface
 * exists, and the holder's callbacks hear surfaceCreated as on a phone.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
            // Android follows surfaceCreated with surfaceChanged; this stub never calls
            // surfaceChanged.
            callback.surfaceCreated(getFakeSurfaceHolder());
        }
    }
}
