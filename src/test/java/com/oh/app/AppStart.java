package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.PackageChangeReceiver;
import com.oh.app.ddfirst.EnterActivity;
import com.oh.app.hymain.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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

    /** Starts the app as {@link #toMain()} does and taps the main screen's tab at {@code position}. */
    public static MainActivity toTab(int position) {
        MainActivity main = toMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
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

    /** Installs an app as the package manager lists it, with the given label (or none) and ApplicationInfo flags. */
    public static void install(String packageName, String label, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Installs an app with a launcher activity and an icon, and announces it to PackageChangeReceiver. */
    public static void installApp(String packageName, String label, int flags) {
        install(packageName, label, flags);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF336699));
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The icon loader reads the apps once per process, and hears of later installs through this receiver
        new PackageChangeReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

    /**
     * Tells the activity's window that the app is visible, as the window manager does: Robolectric keeps the window
     * hidden from its views, and a Lottie animation only plays in a shown window.
     */
    public static void showWindow(Activity activity) {
        Object root = activity.getWindow().getDecorView().getParent();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }
}
