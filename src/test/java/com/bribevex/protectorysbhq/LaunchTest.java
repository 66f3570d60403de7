package com.bribevex.protectorysbhq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevex.protectorysbhq.ui.FlashPageActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstLaunchShowsTheAgreementPopup() throws Exception {
        Activity activity = Screen.launch();
        assertEquals(FlashPageActivty.class, activity.getClass());
        assertTrue(Screen.waitFor(() -> Screen.shows("《用户协议》"), 3000));
        assertTrue(Screen.shows("感谢您信任水印相机APP!"));
    }
}
