/*
 * Two logging helpers: tagOf returns the name unchanged for use as a tag, and logError writes an
 * error with its throwable to the Android log.
 */
package com.lorvono.landroids.acts.support;

import android.util.Log;

/** Logging helpers outlined by the compiler. */
public final class Outlined {
    private Outlined() {}

    public static String tagOf(String name) {
        return name;
    }

    /**
     * The arguments run message then tag, the reverse of Log.e's order.
     */
    public static void logError(String message, String tag, Throwable t) {
        Log.e(tag, message, t);
    }
}
