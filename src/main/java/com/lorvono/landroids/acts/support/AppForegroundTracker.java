/*
 * Tracks whether activities implementing PlaceholderMarker are started, and sends package-scoped
 * broadcasts when their count rises from zero and, after a delay, when it is back at zero. A
 * single instance, made lazily by getInstance, registers application lifecycle callbacks and a
 * broadcast receiver in its constructor. These share the activeCount, foregroundSent and
 * stoppedActivity fields. foregroundSent pairs each foreground broadcast with at most one idle
 * broadcast. Each first start also increments a launch counter persisted in a KeyValueStore.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

public class AppForegroundTracker {

    public static final String ACTION_APP_STATE = StringDecryptor.decrypt("");

    @SuppressLint("StaticFieldLeak")
    public static volatile AppForegroundTracker instance = null;

    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String KEY_LAUNCH_COUNT = StringDecryptor.decrypt("");

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so getInstance must
     * first run on a thread that has one, normally the main thread.
     */
    public final Handler handler = new Handler();
    public boolean foregroundSent = false;
    /**
     * Holds the most recently stopped tracked activity until it is started again or destroyed.
     */
    public Activity stoppedActivity = null;
    public int activeCount = 0;
    /**
     * Stays -1 until the first foreground transition in this process.
     */
    public int launchCount = -1;

    public AppForegroundTracker() {
        AppContextHolder2.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!(activity instanceof PlaceholderMarker)) {
                    return;
                }
                stoppedActivity = null;
                StringDecryptor.decrypt("");
                // Suppose a tracked activity stops and another starts within the delay:
                // activeCount goes 1, 0, 1 while foregroundSent is still true. In that case there
                // is no second broadcast and no extra launch count.
                if (++activeCount == 1 && !foregroundSent) {
                    foregroundSent = true;
                    // Count how many times the app has come to the foreground
                    KeyValueStore mmkv = KeyValueStore.factory.create(PREFS_NAME);
                    // On the very first launch the default 0 is read, so 1 is stored and kept in
                    // launchCount.
                    int currentLaunch = mmkv.getInt(KEY_LAUNCH_COUNT, 0);
                    mmkv.putInt(KEY_LAUNCH_COUNT, currentLaunch + 1);
                    launchCount = currentLaunch + 1;

                    Intent intent = new Intent(StringDecryptor.decrypt(""));
                    intent.setPackage(AppContextHolder2.context.getPackageName());
                    AppContextHolder2.context.sendBroadcast(intent);
                    StringDecryptor.decrypt("");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof PlaceholderMarker)) {
                    return;
                }
                // Remembered so that destroying this same activity can shorten the wait for idle.
                stoppedActivity = activity;
                StringDecryptor.decrypt("");
                if (--activeCount == 0) {
                    // Only the transition to zero schedules CallbackRunnable2, 10 seconds later.
                    handler.postDelayed(new CallbackRunnable2(AppForegroundTracker.this), 10000);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clearing the reference makes this fire once per stopped activity. notifyIdle
                // still checks activeCount, so a restart within the second cancels nothing but
                // sends nothing either.
                if (stoppedActivity == activity) {
                    stoppedActivity = null;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIdle(AppForegroundTracker.this);
                        }
                    }, 1000);
                }
            }
        });

        AppContextHolder2.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!StringDecryptor.decrypt("").equals(intent.getAction())) {
                    return;
                }

                // Only a matching action with the expected extra value schedules the idle check.
                if (TextUtils.equals(intent.getStringExtra(StringDecryptor.decrypt("")), StringDecryptor.decrypt(""))) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIdle(AppForegroundTracker.this);
                        }
                    }, 1000);
                }
            }
        }, new IntentFilter(StringDecryptor.decrypt("")));
    }

    // Broadcasts the background state once no tracked activity is started anymore
    public static void notifyIdle(AppForegroundTracker tracker) {
        StringDecryptor.decrypt("");
        int current = tracker.activeCount;
        // Both conditions are needed: foregroundSent stops duplicate idle broadcasts from the
        // several delayed callers, and the count check skips apps that came back.
        if (tracker.foregroundSent && current == 0) {
            tracker.foregroundSent = false;

            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setPackage(AppContextHolder2.context.getPackageName());
            AppContextHolder2.context.sendBroadcast(intent);
            StringDecryptor.decrypt("");
        }
    }

    /**
     * Double-checked locking on the volatile field yields one instance. A second one would
     * register its callbacks again and double every broadcast.
     */
    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }
}
