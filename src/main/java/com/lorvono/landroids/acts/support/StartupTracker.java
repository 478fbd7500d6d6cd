package com.lorvono.landroids.acts.support;

import android.os.SystemClock;

/** Remembers when the battery saver list last came to the front. */
public final class StartupTracker {
    public static final StartupTracker INSTANCE = new StartupTracker();
    public long lastStartTime;

    private StartupTracker() {}

    public final void trackStart() {
        lastStartTime = SystemClock.elapsedRealtime();
    }
}
