package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.content.Context;

/** The application context, set by App.onCreate. */
public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private AppContext() {}
}
