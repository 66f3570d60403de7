package com.bribevex.stubs;

import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the phone's recorder (a device): stop() leaves the clip given to the run in the
 * system property device.clip where the app asked it to record.
 */
@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try {
            // Output copies device.clip whatever format or length was set; Android records to
            // those settings.
            Files.copy(Paths.get(System.getProperty("device.clip")), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("no clip given in device.clip", e);
        }
    }
}
