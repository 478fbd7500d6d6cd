package com.lorvono.landroids.acts.support;

/** Debug-only checks of the app; a release build runs with them off. */
public final class FeatureFlags {

    // Throw when the blocked-notification provider fails to insert a row
    public static boolean isEnabled() {
        return false;
    }

    // Refuse to draw drawables into bitmaps larger than 1 MB
    public static boolean isBitmapSizeCheckEnabled() {
        return false;
    }
}
