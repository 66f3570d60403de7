/*
 * launch resolves the launcher entry inside this package and builds it with Robolectric. waitFor
 * alternates main-looper idling with short real sleeps, and windows reads the framework's own list
 * of root views, which texts and shows walk depth-first.
 */
package com.bribevex.protectorysbhq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user would: launches it, waits for its screens, reads what they show. */
public final class Screen {
    private Screen() {
    }

    /** Starts the activity that the launcher's MAIN/LAUNCHER intent resolves to. */
    public static Activity launch() throws ClassNotFoundException {
        // setPackage limits resolution to this app, so no other app's launcher entry can be
        // chosen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        ResolveInfo info = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume until it is visible, so its
        // first screen is drawn when launch returns.
        return Robolectric.buildActivity(cls, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
    }

    /** Runs the main looper, letting real time pass for background threads, until done holds. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 100 ms and runs everything due, then sleeps 20
            // ms; the deadline is measured in wall time, not looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports false.
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done.getAsBoolean();
    }

    /** The shown windows' root views: activities, dialogs and popups, oldest first. */
    public static List<View> windows() {
        // WindowManagerGlobal is a hidden framework class, so it is loaded and its getInstance
        // called by reflection; mViews lists every root view added.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Screen.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> shown = new ArrayList<>();
        for (View v : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
            if (v.isShown()) shown.add(v);
        }
        return shown;
    }

    /** Every visible text in the shown windows. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        return out;
    }

    public static boolean shows(String text) {
        for (String t : texts()) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (!v.isShown()) return;
        // Buttons and edit fields are TextViews too, so their text is included; empty text is
        // skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
