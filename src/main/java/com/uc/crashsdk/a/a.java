package com.uc.crashsdk.a;

import android.util.Log;

import com.lorvono.landroids.acts.support.Strings;
import com.uc.crashsdk.JNIBridge;

public final class a {

    // Only evaluates the debug check; nothing is logged here.
    public static void a(String message) {
        Strings.decrypt("");
        com.uc.crashsdk.g.M();
    }

    public static void a(String tag, String message) {
        com.uc.crashsdk.g.M();
    }

    public static void a(String tag, String message, Throwable throwable) {
        if (com.uc.crashsdk.g.M() && throwable == null) {
        }
    }

    // Only evaluates the debug check; nothing is logged here.
    public static void b(String message) {
        Strings.decrypt("");
        com.uc.crashsdk.g.M();
    }

    public static void b(String tag, String message) {
        if (com.uc.crashsdk.b.d_3) {
            JNIBridge.nativeLog(Log.INFO, tag, message);
        }
    }

    public static void c(String tag, String message) {
        if (com.uc.crashsdk.b.d_3) {
            JNIBridge.nativeLog(Log.WARN, tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (com.uc.crashsdk.b.d_3) {
            JNIBridge.nativeLog(Log.ERROR, tag, message);
        }
    }
}
