package com.uc.crashsdk.export;

import android.app.Application;

import com.uc.crashsdk.CrashDataCache;
import com.uc.crashsdk.CrashMonitor;
import com.uc.crashsdk.CrashSdkConfig;
import com.uc.crashsdk.JavaCrashHandler;
import com.uc.crashsdk.d;
import com.uc.crashsdk.internal.ExceptionReporter;

/**
 * Start of the crash SDK, called by the app's Application: its settings, the app's callbacks, the activity
 * lifecycle watch and the Java crash handler. Native crash capture needs libcrashsdk, which is not here.
 */
public final class CrashApi {

    public static void init(Application app, CustomInfo customInfo, VersionInfo versionInfo, ICrashClient client) {
        ExceptionReporter.context = app;
        CrashDataCache.packageName = app.getPackageName();
        CrashSdkConfig.init(customInfo, versionInfo);
        d.a(client);
        if (CrashSdkConfig.isAutoDetectLifeCycle()) {
            CrashMonitor.registerLifecycle(app);
        }
        if (!CrashSdkConfig.isOmitJavaCrash()) {
            JavaCrashHandler.install();
        }
        CrashMonitor.initialized = true;
    }
}
