/*
 * Records launch facts in a KeyValueStore and mirrors them in static fields: whether this is the
 * first run, the version name stored on the first init, and the first-launch time. initOnce guards
 * init with double-checked locking on a volatile flag, and the fields hold their defaults until
 * init has run.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class LaunchState {

    public static final String KEY_LAST_RUN = StringDecryptor.decrypt("");
    public static final String KEY_FIRST_LAUNCH = StringDecryptor.decrypt("");
    public static final String KEY_INSTALL_VERSION = StringDecryptor.decrypt("");
    public static final String KEY_INSTALL_TIME = StringDecryptor.decrypt("");
    /**
     * On a first launch this stays true until every activity created after init has been
     * destroyed; on later launches init sets it to false.
     */
    public static boolean firstRun = true;
    /**
     * Holds the version name stored on the first init, so after an upgrade it differs from
     * versionName.
     */
    public static String channel = null;
    public static Long installTime = 0L;
    public static String versionName = null; // 当前版本

    public static volatile boolean initialized = false;

    public static void init() {
        Context context = AppContextHolder2.context;

        // KEY_LAST_RUN names the store itself, not a key inside it.
        KeyValueStore fileStore = KeyValueStore.factory.create(KEY_LAST_RUN);
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = StringDecryptor.decrypt("");
        }

        boolean contains;
        try {
            // A missing store or a failing lookup counts as "not present", so that launch is
            // treated as a first run.
            MMKV mmkv = fileStore.store;
            if (mmkv != null) {
                contains = mmkv.contains(KEY_FIRST_LAUNCH);
            } else {
                contains = false;
            }
        } catch (Throwable e) {
            contains = false;
        }

        if (contains) {
            firstRun = false;
        } else {
            // The marker is written at once, so the next process sees a later launch while this
            // one keeps firstRun true.
            fileStore.putBoolean(KEY_FIRST_LAUNCH , true);
            final Application application = AppContextHolder2.application;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ++createdCount;
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // When the count of activities created since registration drops back to 0, the
                    // first session is over and the callback removes itself.
                    if (--createdCount == 0) {
                        firstRun = false;
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                int createdCount = 0;

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

            });
        }

        // Only an empty stored value is replaced, so the first version recorded is kept across
        // upgrades.
        channel = fileStore.getString(KEY_INSTALL_VERSION, "");
        if (TextUtils.isEmpty(channel)) {
            channel = versionName;
            fileStore.putString(KEY_INSTALL_VERSION, channel);
        }

        installTime = fileStore.getLong(KEY_INSTALL_TIME , 0L);
        // 0 means no time has been stored yet, so the first init stores the current time and later
        // inits read it back.
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            fileStore.putLong(KEY_INSTALL_TIME , installTime);
        }
    }

    /**
     * initialized is set before init() runs, so init is attempted at most once per process, even
     * if it throws.
     */
    public static void initOnce() {
        if (!initialized) {
            synchronized (LaunchState.class) {
                if (!initialized) {
                    initialized = true;
                    init();
                }
            }
        }
    }
}
