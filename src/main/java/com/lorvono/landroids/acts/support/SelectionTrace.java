/*
 * Writes to logcat under getTag only when logLevel is at or below the message's level. With the
 * default of Log.ASSERT, neither trace nor warn writes anything until logLevel is lowered.
 */
package com.lorvono.landroids.acts.support;

import android.util.Log;

/**
 * The app's copy of FlexibleAdapter's Log helper: a tag and a level below which nothing is written.
 */
public final class SelectionTrace {
    public static String TAG;
    public static int logLevel = Log.ASSERT;

    public static String getTag() {
        return TAG == null ? "FlexibleAdapter" : TAG;
    }

    public static void trace(String message, Object... args) {
        if (logLevel <= Log.VERBOSE) {
            Log.v(getTag(), format(message, args));
        }
    }

    public static void warn(String message, Object... args) {
        if (logLevel <= Log.WARN) {
            Log.w(getTag(), format(message, args));
        }
    }

    private static String format(String message, Object... args) {
        try {
            // A bad format or arguments that do not match make String.format throw; the raw
            // message is then logged instead.
            return args == null || args.length == 0 ? message : String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
