/*
 * Static state and helpers the crash SDK reads while building logs: process name, launch time,
 * launch and crash flags, device and build strings, and a device id. The process name and device
 * id are worked out on first use and cached; onInternationalChanged clears the device id so the
 * next getDeviceId reads it again. The launching flag starts true and is only cleared, by
 * onLaunchDetected or initFirstForeground. writeLogFile, copyFile and copyFileWithHeader add
 * pieces to an open log stream that the caller owns and closes.
 */
package com.uc.crashsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.uc.crashsdk.internal.CrashLogger;
import com.uc.crashsdk.internal.CrashStateStore;
import com.uc.crashsdk.internal.ExceptionReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * The process environment of the crash SDK: process name and launch state, device and build details, and
 * how pieces of a crash log are written to its stream.
 */
public final class CrashEnv {
    /**
     * Null until getProcessName first runs; readProcessName never returns null, so the lookup runs
     * only once.
     */
    public static String processName = null;
    /**
     * Taken when the class is loaded, not when the SDK is initialized.
     */
    public static final long launchTime = System.currentTimeMillis();
    public static boolean enabled = true;
    public static boolean launching = true;
    public static boolean crashHappened = false;
    public static String lastExitInfo = "";
    /**
     * Cached by getDeviceId; an empty string when the id could not be read, so a failed lookup is
     * not retried until onInternationalChanged sets it back to null.
     */
    public static String deviceId = null;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return !enabled;
    }

    /** While the crash is written by the native side, Java only records names instead of copying data. */
    public static boolean isSyncMode() {
        // Both must hold: the native side is enabled and reports that it is writing a crash right
        // now.
        return CrashMonitor.nativeEnabled && JNIBridge.nativeIsCrashing();
    }

    public static boolean isLaunching() {
        return launching;
    }

    public static boolean hasCrashHappened() {
        // Also true when CrashMonitor finds a crash record, even if no crash was seen in this
        // process.
        return crashHappened || CrashMonitor.isCrashRecordPresent();
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static String getProcessName() {
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    public static String readProcessName() {
        String name = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // /proc/self/cmdline holds the arguments separated by zero bytes; only the first 256
            // bytes are read and the name ends at the first zero byte.
            byte[] buffer = new byte[256];
            // An empty file makes read return -1, so the loop below does not run and end stays 0.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            if (end > 0) {
                name = new String(buffer, 0, end).trim();
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        } finally {
            ExceptionReporter.closeQuietly(in);
        }
        Context context = ExceptionReporter.getContext();
        // Falls back to the process list only when cmdline gave nothing and a context has been
        // set.
        if ((name == null || name.length() == 0) && context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Matches this process by pid; the running-process list can be null, which the
                    // check above covers.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            if (name == null || name.length() == 0) {
                // The package name is the last fallback.
                name = context.getPackageName();
            }
        }
        // Returns "" rather than null when nothing worked and no context is set.
        return name == null ? "" : name;
    }

    public static String getProcessInfo() {
        return getProcessName() + " pid:" + Process.myPid() + " uid:" + Process.myUid();
    }

    public static String getEnvInfo() {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ") " + getCpuAbi();
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getCpuAbi() {
        // The first entry of SUPPORTED_ABIS, or "" when the list is missing or empty.
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getDeviceId() {
        if (deviceId == null) {
            Context context = ExceptionReporter.getContext();
            String id = null;
            try {
                // ANDROID_ID through Settings.Secure; with no context set the id stays null and
                // becomes "".
                id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }
            // Both a null id and a thrown error cache "".
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    public static String getCrashVersion() {
        return CrashSdkConfig.getVersion() + "_" + CrashSdkConfig.getSubVersion() + "_" + CrashSdkConfig.getBuildId();
    }

    public static String getCrashRecord() {
        return CrashMonitor.getCrashFile();
    }

    public static String getSessionInfo() {
        // Gives "name|launchTime|1" when CrashMonitor marks the app as in the foreground and "|0"
        // otherwise.
        return getProcessName() + "|" + launchTime + "|" + (CrashMonitor.foreground ? 1 : 0);
    }

    public static String getLastExitInfo() {
        return lastExitInfo;
    }

    /** 0 normally; 1 and above loosen the log limits for debugging. */
    public static long getDebugLevel() {
        // Only 0 or 1 come from this code.
        return CrashSdkConfig.isDebug() ? 1 : 0;
    }

    public static void ensureInitialized() {
        CrashMonitor.loadStateOnce();
    }

    public static void refreshState() {
        CrashMonitor.loadStateOnce();
        CrashMonitor.scheduleStateTask();
    }

    public static void onLaunchDetected() {
        launching = false;
        CrashStateStore.scheduleStartup();
    }

    public static void initFirstForeground() {
        launching = false;
    }

    public static void notifyForeground(boolean foreground) {
        updateBatteryMonitor(foreground);
    }

    public static void updateBatteryMonitor(boolean foreground) {
        if (CrashSdkConfig.isMonitorBattery()) {
            CrashLogger.logMessage(CrashLogger.TAG, "battery monitor, foreground: " + foreground);
        }
    }

    public static void startStatReport() {
        CrashStateStore.scheduleStartup();
    }

    public static void onInternationalChanged() {
        deviceId = null;
    }

    public static void onHeaderInfoChanged() {
        if (CrashMonitor.nativeEnabled) {
            CrashDataCache.syncHeaderInfo();
        }
    }

    public static void writeError(Throwable t, OutputStream stream) {
        try {
            // The PrintStream is flushed but not closed, so the caller's stream stays open for the
            // next sections.
            PrintStream out = new PrintStream(stream);
            t.printStackTrace(out);
            out.flush();
        } catch (Throwable ignored) {
        }
    }

    public static void writeLogFileEntry(OutputStream stream, String tag, String name) {
        try {
            // Written with the platform default charset.
            stream.write((tag + name + "\n").getBytes());
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        }
    }

    /** In sync mode the file is named in the log and its data left to the native side. */
    public static void writeLogFile(OutputStream stream, String tag, String path, int maxSize, boolean withHeader,
                                    boolean deleteAfterWrite) {
        // The entry is the tag followed by "path maxSize", plus " h" when withHeader and " d" when
        // deleteAfterWrite: tag "x:", path "/a", 100, true, false gives "x:/a 100 h".
        writeLogFileEntry(stream, tag, path + " " + maxSize + (withHeader ? " h" : "") + (deleteAfterWrite ? " d" : ""));
    }

    /** Copies at most {@code maxSize} bytes of the file to the stream; returns the count written. */
    public static int copyFile(OutputStream stream, String path, int maxSize) {
        File file = new File(path);
        // A missing path or a directory writes nothing and returns 0.
        if (!file.isFile()) {
            return 0;
        }
        FileInputStream in = null;
        int written = 0;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            // Each read is capped by the bytes still allowed: with maxSize 10000 the reads are
            // 4096, 4096 and 1808; a maxSize of 0 or less copies nothing.
            while (written < maxSize && (read = in.read(buffer, 0, Math.min(buffer.length, maxSize - written))) != -1) {
                stream.write(buffer, 0, read);
                written += read;
            }
        } catch (Throwable t) {
            // The error's stack trace goes into the same stream, and the count still holds only
            // the bytes copied before it.
            writeError(t, stream);
        } finally {
            ExceptionReporter.closeQuietly(in);
        }
        return written;
    }

    public static int copyFileWithHeader(OutputStream stream, String path, int maxSize) {
        // The size is the file's length now, 0 if it does not exist; the header is written even
        // then.
        String header = "file: " + path + ", size: " + new File(path).length() + "\n";
        try {
            stream.write(header.getBytes());
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
            // On a failed header nothing of the file is copied.
            return 0;
        }
        // header.length() counts characters, which equals the bytes written only while the header
        // encodes one byte per character.
        return header.length() + copyFile(stream, path, maxSize);
    }
}
