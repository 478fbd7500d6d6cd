package com.oh.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorvono.landroids.acts.support.KeyValueStore;
import com.oh.app.ddfirst.EnterActivity;
import com.oh.app.hymain.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does, as a new install, and follows it from screen to screen. */
public final class AppStart {
    private AppStart() {
    }

    /** Launches EnterActivity, agrees to the consent and returns the MainActivity that it starts, set up. */
    public static MainActivity toMain() {
        // Frames come with the clock, so endless animations don't keep the looper busy
        ShadowChoreographer.setPaused(true);
        // The store keeps its values for the process: each test starts as a new install
        KeyValueStore.initialized = false;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, launcher).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.agree_button).performClick();
        // The splash stays for 800 ms of wall-clock time before it goes on
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return next(enter, MainActivity.class);
    }

    /** Runs the main looper for a while, then builds and sets up the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " was not started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }
}
