/*
 * Derives the app's foreground state and the end of a session from Activity lifecycle callbacks.
 * Each callback maps to state 1 (started or resumed) or 2 (any other step), records it in
 * CrashMonitor's shared activity map under a lock on that map, and then rescans the map. A change
 * of the foreground flag is reported through onForegroundChanged, and the map becoming empty ends
 * the session once per transition. With automatic lifecycle detection off, callbacks only push the
 * current-activity info, and destroy does nothing.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.Iterator;
import java.util.Map;

/** Tracks activity lifecycle states to detect whether the app is in the foreground. */
public final class c implements Application.ActivityLifecycleCallbacks {
    // whether an activity is currently visible
    public boolean a = false;
    // whether no activity is tracked any more
    public boolean b = false;

    /**
     * Called with the map lock held, right after the state for one activity was stored or removed.
     */
    private void a(int state) {
        // When the environment is disabled it logs and returns, leaving both flags unchanged.
        if (CrashEnv.isDisabled()) {
            com.uc.crashsdk.a.a.a(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }

        // State 1 means foreground at once; otherwise the map is scanned for any activity still in
        // state 1, e.g. A resumed (1) and B paused (2) still gives foreground.
        boolean isForeground = (1 == state);
        if (!isForeground) {
            final Iterator<Map.Entry<Activity, Integer>> it = CrashMonitor.getActivityStates().entrySet().iterator();
            while (it.hasNext()) {
                final Integer value = it.next().getValue();
                if (value != null && 1 == value) {
                    isForeground = true;
                    break;
                }
            }
        }

        // Only a change is reported, so repeated callbacks in the same state fire nothing.
        if (this.a != isForeground) {
            CrashMonitor.onForegroundChanged(isForeground);
            this.a = isForeground;
        }

        // The map can only be empty after onActivityDestroyed removes the last entry, because the
        // other path always puts one first.
        final boolean isEmpty = CrashMonitor.getActivityStates().isEmpty();
        if (this.b != isEmpty) {
            // endSession runs only on the change to empty; becoming non-empty again just resets
            // the flag.
            if (isEmpty) {
                CrashMonitor.endSession();
            }
            this.b = isEmpty;
        }
    }

    // state 1: started or resumed, 2: any other lifecycle step
    private void a(Activity activity, int state) {
        // The component's short name is set for state 1 and cleared otherwise; this is pushed even
        // when auto-detection is off.
        CrashMonitor.setCustomInfo((1 == state) ? activity.getComponentName().flattenToShortString() : "");
        CrashMonitor.pushCustomInfo();
        if (!CrashSdkConfig.isAutoDetectLifeCycle()) {
            return;
        }
        CrashMonitor.scheduleStateTask();

        // Locking the map keeps the put and the following scan consistent with other code locking
        // the same object.
        synchronized (CrashMonitor.getActivityStates()) {
            CrashMonitor.getActivityStates().put(activity, state);
            a(state);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a(activity, 2);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (!CrashSdkConfig.isAutoDetectLifeCycle()) {
            return;
        }
        CrashMonitor.scheduleStateTask();

        synchronized (CrashMonitor.getActivityStates()) {
            // The activity is removed first, then state 2 is passed so the scan alone decides
            // whether another activity keeps the app in the foreground.
            CrashMonitor.getActivityStates().remove(activity);
            a(2);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        a(activity, 2);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        a(activity, 1);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        a(activity, 1);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        a(activity, 2);
    }
}
