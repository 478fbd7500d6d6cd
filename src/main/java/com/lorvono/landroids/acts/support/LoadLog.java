/*
 * Static log helpers that tag every message "ImageLoader".
 */
package com.lorvono.landroids.acts.support;

import android.util.Log;

/** Log of the image loader (as Universal-Image-Loader's L). */
public final class LoadLog {
    public static final String TAG = "ImageLoader";

    private LoadLog() {}

    public static void debug(String message, Object... args) {
        // String.format always runs, so a literal % in a message must be written %% even without
        // arguments.
        Log.d(TAG, String.format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, String.format(message, args));
    }

    public static void error(Throwable throwable) {
        // An error logs an empty message together with the throwable's stack trace.
        Log.e(TAG, "", throwable);
    }
}
