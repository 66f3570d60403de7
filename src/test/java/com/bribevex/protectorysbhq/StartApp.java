/*
 * Starts FakeHosts and launches the app, then waits up to 3 s for a second window such as a
 * dialog.
 */
package com.bribevex.protectorysbhq;

import android.app.Activity;

import com.bribevex.stubs.FakeHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app under Robolectric from its launcher intent, as a
 * phone's launcher would, and prints what the screen shows. Not a test: surefire runs it only when
 * named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FakeHosts.start();
        Activity activity = Screen.launch();
        // The result is ignored, so a timeout still prints whatever is showing.
        Screen.waitFor(() -> Screen.windows().size() > 1, 3000);
        System.out.println("=== screen: " + activity.getClass().getSimpleName());
        for (String text : Screen.texts()) System.out.println("  " + text);
    }
}
