package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Tells whether the app runs as a debuggable build (the ad layer then logs and fails loudly). */
public final class DebuggableCheck {
    public static final DebuggableCheck INSTANCE = new DebuggableCheck();
    public static Boolean debuggable;

    public final boolean isDebuggable() {
        if (debuggable == null) {
            Context context = AppEnvironment.appContext;
            if (context == null) {
                return false;
            }
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable;
    }
}
