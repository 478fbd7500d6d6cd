/*
 * Static holders for the application context, read by code that has no Context of its own, such as
 * AppCacheScanner.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.content.Context;

/** The application context, set by com.oh.app.App.onCreate. */
public final class App {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Context CONTEXT;

    private App() {}
}
