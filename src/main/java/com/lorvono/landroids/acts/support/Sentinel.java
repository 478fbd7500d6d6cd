package com.lorvono.landroids.acts.support;

/**
 * The app's copy of Kotlin's Reflection factory holder: the callers only check that it is there.
 */
public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
    public static final Sentinel instance = INSTANCE;

    private Sentinel() {
    }
}
