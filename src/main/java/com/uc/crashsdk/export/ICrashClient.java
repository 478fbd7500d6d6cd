/*
 * Methods the app implements so the crash SDK can pass it crash counts, log files with their
 * process and type, and restart notices, and ask it for callback text.
 */
package com.uc.crashsdk.export;

import java.io.File;

/**
 * Callbacks from the crash SDK to the app.
 */
public interface ICrashClient {

    void onAddCrashStats(String processName, int key, int count);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onCrashRestarting(boolean isRestart);

    String onGetCallbackInfo(String category, boolean isJavaCrash);

    void onLogGenerated(File file, String logType);
}
