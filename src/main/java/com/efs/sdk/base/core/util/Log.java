/*
 * Wrappers over android.util.Log that write only while the static debug flag is true, so logging
 * is off by default and each call is otherwise a no-op.
 */
package com.efs.sdk.base.core.util;

/**
 * SDK 日志输出，只在调试开关打开时写入 logcat
 */
public final class Log {
    /**
     * Starts false; set it to true before the calls whose output should appear.
     */
    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, Throwable th) {
        if (debug) {
            android.util.Log.w(tag, th);
        }
    }

    public static void w(String tag, String msg, Throwable th) {
        if (debug) {
            android.util.Log.w(tag, msg, th);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable th) {
        if (debug) {
            // android.util.Log.e has no tag-and-throwable form, so an empty message is passed.
            android.util.Log.e(tag, "", th);
        }
    }

    public static void e(String tag, String msg, Throwable th) {
        if (debug) {
            android.util.Log.e(tag, msg, th);
        }
    }
}
