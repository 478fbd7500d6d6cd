package com.uc.crashsdk.a;

import android.util.Log;

import com.lorvono.landroids.acts.support.Strings;
import com.uc.crashsdk.JNIBridge;

public final class a {

    // Only evaluates the debug check; nothing is logged here.
    public static void a(String message) {
        Strings.decrypt("");
        com.uc.crashsdk.CrashSdkConfig.isDebug();
    }

    public static void a(String tag, String message) {
        com.uc.crashsdk.CrashSdkConfig.isDebug();
    }

    public static void a(String tag, String message, Throwable throwable) {
        if (com.uc.crashsdk.CrashSdkConfig.isDebug() && throwable == null) {
        }
    }

    // Only evaluates the debug check; nothing is logged here.
    public static void b(String message) {
        Strings.decrypt("");
        com.uc.crashsdk.CrashSdkConfig.isDebug();
    }

    public static void b(String tag, String message) {
        if (com.uc.crashsdk.CrashMonitor.nativeEnabled) {
            JNIBridge.nativeLog(Log.INFO, tag, message);
        }
    }

    public static void c(String tag, String message) {
        if (com.uc.crashsdk.CrashMonitor.nativeEnabled) {
            JNIBridge.nativeLog(Log.WARN, tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (com.uc.crashsdk.CrashMonitor.nativeEnabled) {
            JNIBridge.nativeLog(Log.ERROR, tag, message);
        }
    }
}
