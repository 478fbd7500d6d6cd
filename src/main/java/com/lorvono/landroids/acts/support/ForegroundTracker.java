/*
 * Tracks whether any activity is started, through lifecycle callbacks registered on the
 * application when the class first loads. A start that takes the count from 0 to 1 opens a
 * session. A stop that takes it to 0 schedules an idle check after 30 seconds, and destroying the
 * last stopped activity schedules one after 1 second. The check ends the session only if the count
 * is still zero. All notifications are posted to the shared handler.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Counts started activities and notifies listeners when an app session starts or ends.
 */
public final class ForegroundTracker {
    /**
     * Number of activities started and not yet stopped.
     */
    public static int activeActivityCount;
    /**
     * Last stopped activity. Any start clears it, so only destroying an activity stopped after the
     * latest start triggers the short check.
     */
    public static Activity currentActivity;
    /**
     * new Handler() binds to the looper of the thread that first loads this class, so checks and
     * notifications run there.
     */
    public static final Handler handler = new Handler();
    public static final ForegroundTracker INSTANCE = new ForegroundTracker();
    /**
     * True between a posted onSessionStart and the matching onSessionEnd.
     */
    public static boolean isSessionActive;
    /**
     * Copy-on-write iteration lets listeners be added or removed while a notification loop runs.
     */
    public static final CopyOnWriteArraySet<SessionListener> listeners = new CopyOnWriteArraySet<>();
    public static final String TAG = StringDecryptor.decrypt("");

    static {
        AdRuntime.INSTANCE.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
                if (currentActivity == activity) {
                    currentActivity = null;
                    handler.postDelayed(() -> INSTANCE.endSessionIfIdle(), 1000L);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
                currentActivity = null;
                DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
                StringDecryptor.decrypt("");
                if (debuggableCheck == null) {
                    throw null;
                }
                // Only the step from 0 to 1 opens a session. A second activity takes the count to
                // 2 and sends nothing, and a return within the idle delay finds isSessionActive
                // still true.
                if (++activeActivityCount == 1 && !isSessionActive) {
                    isSessionActive = true;
                    DebuggableCheck debuggableCheck1 = DebuggableCheck.INSTANCE;
                    StringDecryptor.decrypt("");
                    if (debuggableCheck1 == null) {
                        throw null;
                    }
                    handler.post(ForegroundTracker::notifySessionStart);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
                currentActivity = activity;
                DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
                StringDecryptor.decrypt("");
                if (debuggableCheck == null) {
                    throw null;
                }
                // With two activities, the first stop goes from 2 to 1 and does nothing; the
                // second goes from 1 to 0 and schedules the 30-second check.
                if (--activeActivityCount == 0) {
                    handler.postDelayed(ForegroundTracker::checkIdle, 30000L);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Preconditions.checkParameter(activity, StringDecryptor.decrypt(""));
            }
        });
    }

    public interface SessionListener {
        void onSessionEnd();

        void onSessionStart();
    }

    public final void endSessionIfIdle() {
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.concat(StringDecryptor.decrypt(""), activeActivityCount);
        if (debuggableCheck == null) {
            throw null;
        }
        // Both values are re-read when the delayed check runs, so a start during the delay keeps
        // the session open, and a later pending check finds isSessionActive false.
        if (isSessionActive && activeActivityCount == 0) {
            isSessionActive = false;
            DebuggableCheck debuggableCheck1 = DebuggableCheck.INSTANCE;
            StringDecryptor.decrypt("");
            if (debuggableCheck1 == null) {
                throw null;
            }
            handler.post(ForegroundTracker::notifySessionEnd);
        }
    }

    public static final void notifySessionEnd() {
        for (SessionListener listener : listeners) {
            listener.onSessionEnd();
        }
    }

    public static final void checkIdle() {
        INSTANCE.endSessionIfIdle();
    }

    public static final void notifySessionStart() {
        for (SessionListener listener : listeners) {
            listener.onSessionStart();
        }
    }
}
