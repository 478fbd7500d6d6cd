/*
 * Holds the application and its context in separate static fields for code that has no context of
 * its own; nothing here links them, so setting one leaves the others null.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/** The application and its context, set by App.onCreate. */
public final class AppContextHolder2 {
    public static final AppContextHolder2 INSTANCE = new AppContextHolder2();

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static Application app;
    public static Application application;
    public static Application instance;

    /**
     * INSTANCE is the only instance there can be.
     */
    private AppContextHolder2() {}
}
