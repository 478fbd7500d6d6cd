/*
 * Wraps android.util.Log so that every call prints only when CrashSdkConfig.isDebug() is true at
 * the time of the call. The forms without a tag use TAG, and logDetail goes through logMessage at
 * debug level.
 */
package com.uc.crashsdk.internal;

import android.util.Log;

import com.uc.crashsdk.CrashSdkConfig;

/**
 * Log output of the crash SDK: printed to logcat in debug mode only.
 */
public final class CrashLogger {
    public static final String TAG = "crashsdk";

    public static void logMessage(String tag, String message) {
        if (CrashSdkConfig.isDebug()) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String message) {
        logInfo(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        if (CrashSdkConfig.isDebug()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logDetail(String message) {
        logMessage(TAG, message);
    }

    public static void logVerbose(String message) {
        if (CrashSdkConfig.isDebug()) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void logWarn(String tag, String message) {
        if (CrashSdkConfig.isDebug()) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, String message) {
        if (CrashSdkConfig.isDebug()) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logException(String tag, String message, Throwable t) {
        if (CrashSdkConfig.isDebug()) {
            Log.e(tag, String.valueOf(message), t);
        }
    }
}
