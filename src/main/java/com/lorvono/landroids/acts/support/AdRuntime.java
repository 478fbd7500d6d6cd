package com.lorvono.landroids.acts.support;

import android.app.Application;

/** The application as seen by the ad layer, set by App.onCreate. */
public final class AdRuntime {
    public static final AdRuntime INSTANCE = new AdRuntime();

    public static Application application;

    private AdRuntime() {}

    public final Application getApplication() {
        return application;
    }
}
