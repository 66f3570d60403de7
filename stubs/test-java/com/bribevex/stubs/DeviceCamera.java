package com.bribevex.stubs;

import android.hardware.Camera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the phone's camera (a device): takePicture hands over the JPEG of the photo given
 * to the run in the system property device.photo.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    @RealObject private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            byte[] photo = Files.readAllBytes(Paths.get(System.getProperty("device.photo")));
            // Calls back at once, skipping raw, unlike Android, which posts shutter, raw and jpeg
            // later.
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(photo, camera);
        } catch (IOException e) {
            throw new IllegalStateException("no photo given in device.photo", e);
        }
    }
}
