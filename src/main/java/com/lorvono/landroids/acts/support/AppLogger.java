package com.lorvono.landroids.acts.support;

/** The app's logger object; its messages are left out of release builds. */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {}
}
