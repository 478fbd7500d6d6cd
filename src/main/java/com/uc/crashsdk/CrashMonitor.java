/*
 * Keeps per-process crash and lifecycle state on disk so that a later launch can tell how the
 * previous run of this process ended. File paths are built lazily from the configured tag-files
 * directory plus a tag derived from the process name, then cached in static fields. loadStateOnce
 * reads the state-file header and checks for the marker files once, under stateLock, and every
 * query such as getCrashType goes through it before marker files are deleted. Foreground changes,
 * reflective activity scans and the queued state task all feed writeState, which writes a short
 * state string whose order is kept by a sequence counter. Flags are mirrored to the native layer
 * through JNIBridge only while nativeEnabled is set.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.uc.crashsdk.internal.CrashLogger;
import com.uc.crashsdk.internal.CrashStateStore;
import com.uc.crashsdk.internal.ExceptionReporter;
import com.uc.crashsdk.internal.HandlerDispatcher;
import com.uc.crashsdk.internal.TaskRunnable;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CrashMonitor {

    /**
     * Cache for the lock-file path; filled on first use by getLockFile and never recomputed.
     */
    public static String lockFile = null;

    public static boolean initialized = false;

    // native层初始化完毕标志。如果native层没有初始化完毕，就不能给native层传数据
    public static boolean nativeEnabled = false;

    /**
     * Built once through buildPath, so the result carries the process tag; later changes to the
     * configured tag-files path are not picked up.
     */
    public static String getLockFile() {
        if (lockFile == null) {
            lockFile = buildPath(StringDecryptor.decrypt(""));
        }
        return lockFile;
    }

    // 目录不存在时创建；同名文件占位时删掉后重建
    public static boolean ensureDirectory(String path) {
        // Failure of mkdirs is not checked here; the isDirectory test below decides the outcome.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            return true;
        }
        String msg = StringDecryptor.decrypt("");
        CrashLogger.logException(StringDecryptor.decrypt(""), msg, null);
        // Reached when the path exists but is not a directory, such as a plain file: the error is
        // logged, the entry is deleted and the directory recreated. True is returned without
        // checking the second mkdirs.
        if (dir.delete()) {
            dir.mkdirs();
            return true;
        }
        return false;
    }

    public static String processTag = null;

    /**
     * Computed once and cached in processTag. Bytes of the process name are walked from last to
     * first. Example: "com.ab:x" gives X,1,B,A,0,M,O,C, so the tag is "X1BA0MOC".
     */
    public static String computeProcessTag() {
        if (processTag != null) {
            return processTag;
        }
        String pack = CrashEnv.getProcessName();
        if (!ExceptionReporter.isNullOrEmpty(pack)){
            int tail = 0;
            // Names longer than 48 chars keep only their first 48, and the number of dropped chars
            // is appended as decimal at the end. Example: a 50-char name gives its reversed first
            // 48 mapped chars followed by "2".
            if (pack.length() > 48){
                tail = pack.length() - 48;
                pack = pack.substring(0,48);
            }
            // 把进程名倒序，映射成大写字母、数字和分隔符组成的tag
            StringBuilder tag = new StringBuilder();
            char ch = 0;
            // getBytes uses the platform charset, so a non-ASCII char gives one or more bytes that
            // fall through to '2' below.
            byte[] packBytes = pack.getBytes();
            for (int i=packBytes.length-1; i>=0;i--) {
                byte value = packBytes[i];
                if (value == 0x2e){
                    ch = 0x30;
                    tag.append(ch);
                    continue;
                }
                if (value == 0x3a){
                    ch = 0x31;
                    tag.append(ch);
                    continue;
                }
                if (value >= 0x61 && value <= 0x7a) {
                    // Same as subtracting 32: 'a' (0x61) becomes 'A' (0x41).
                    value = (byte)((value + 65) - 97);//小写变大写
                }
                // Any byte outside A-Z and 0-9 after upper-casing, such as '_' or '-', becomes
                // '2'. Dot and colon were already mapped to '0' and '1' above.
                if ((value < 0x41 || value > 0x5a) && (value < 0x30 || value > 0x39)) {
                    ch = 0x32;
                    tag.append(ch);
                    continue;
                }
                ch = (char) value;
                tag.append(ch);
            }
            if (tail > 0){
                tag.append(String.valueOf(tail));
            }
            processTag = tag.toString();
        }else {
            // A null or empty process name gets a fixed fallback tag, which is cached like a
            // computed one.
            processTag = StringDecryptor.decrypt("");
        }
        return processTag;
    }

    /**
     * getDeclaredField only searches the given class, not its superclasses, so a field declared in
     * a parent needs an explicit clazz, as findActivityMap does with Application.class. When clazz
     * is null the runtime class of target is used. Any failure is reported and gives null.
     */
    public static Object getFieldValue(Object target, Class<?> clazz, String fieldName) {
        if (target == null) {
            return null;
        }
        if (clazz == null) {
            clazz = target.getClass();
        }

        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            ExceptionReporter.reportException(e);
            return null;
        }
    }


    /**
     * The process tag is placed between the tag directory and the suffix, so each process gets its
     * own copy of every per-process file inside the shared directory.
     */
    public static String buildPath(String suffix) {
        String path = CrashSdkConfig.getTagFilesPath()
                + computeProcessTag() //获取处理过的进程名
                + StringDecryptor.decrypt("")
                + suffix; //这里增加一个由调用处传入的特定标签
        return path;
    }

    public static boolean pendingCrash = false;
    public static boolean reporting = false;

    public static boolean dumpEnabled = false;

    public static boolean crashHandlerEnabled = true;

    public static boolean debugMode = false;


    public static File[] listDumpFiles() {
        return listFilesEndingWith(StringDecryptor.decrypt(""));
    }

    /**
     * Matches on the end of the full path and does not descend into subdirectories. Returns null
     * when listFiles gives null, such as for a missing directory, and an empty array when nothing
     * matches. The assert is only checked when assertions are enabled.
     */
    public static File[] listFilesEndingWith(String suffix) {
        assert suffix.length() > 0;

        File[] allFiles = (new File(CrashSdkConfig.getTagFilesPath())).listFiles();
        if (allFiles != null) {
            ArrayList matchedFiles = new ArrayList();

            for (int i = 0; i < allFiles.length; ++i) {
                File file = allFiles[i];
                String path = file.getPath();
                if (path.endsWith(suffix)) { //用suffix过滤
                    matchedFiles.add(file);
                }
            }

            // Sized array keeps the order returned by listFiles.
            return (File[]) matchedFiles
                    .toArray(new File[matchedFiles.size()]);
        } else {
            return null;
        }
    }

    public static File[] listTempFiles() {
        return listFilesEndingWith(StringDecryptor.decrypt(""));
    }

    public static boolean ensureCrashDir() {
        return ensureDirectory(CrashSdkConfig.getTagFilesPath());
    }

    public static boolean ensureTombDir() {
        return ensureDirectory(CrashSdkConfig.getCrashLogsPath());
    }

    public static String prependRoot(String value) {
        return StringDecryptor.decrypt("") + value;
    }

    /**
     * True while in the foreground, or whenever hasFileMarker finds neither marker string.
     */
    public static boolean shouldHandleBackground() {
        return foreground || !hasFileMarker();
    }

    /**
     * Used by nextSequence to pick the state string written for an active foreground session.
     */
    public static boolean isForegroundActive() {
        return foreground && !sessionEnded;
    }

    public static void scheduleActivityScan() {
        // Task code 100 is the activity scan case of handleTask; it runs on dispatcher queue 2.
        HandlerDispatcher.post(2, new TaskRunnable(100));
    }

    public static final Object sharedLock = new Object();

    // java层处理自定义信息

    public static String customInfo = null;

    public static void pushCustomInfo() {
        // Until the native layer is ready the value only stays in customInfo; a later call after
        // nativeEnabled is set forwards it under key 129.
        if (nativeEnabled && customInfo != null) {
            JNIBridge.set(129, customInfo);
        }
    }

    public static String getCustomInfo() {
        // Never returns null, so callers can append the result directly.
        String info = customInfo;
        return info == null ? "" : info;
    }

    // 定时重启相关

    public static PendingIntent restartIntent = null;

    public static void scheduleRestart() {
        // The PendingIntent is built at most once; it is skipped while launching, in a process
        // that isSystemUidCached reports, or when one already exists.
        if (CrashEnv.isLaunching() || isSystemUidCached()
                || restartIntent != null) {
            return;
        }

        int interval = CrashSdkConfig.getCrashRestartInterval();
        // A negative restart interval turns automatic restart off.
        if (interval < 0) {
            return;
        }

        try {
            Context ctx = ExceptionReporter.getContext();
            PackageManager pmgr = ctx.getPackageManager();
            // getLaunchIntentForPackage returns null for a package without a launch activity; the
            // addFlags call then throws, the error is reported and restartIntent stays null.
            Intent intent = pmgr.getLaunchIntentForPackage(ctx
                    .getPackageName());
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            restartIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        } catch (Throwable e) {
            ExceptionReporter.reportException(e);
        }
    }

    // 使用AlarmManager定时启动一个Activity来重启应用。
    public static boolean armRestartAlarm() {
        // scheduleRestart must have built restartIntent first; otherwise nothing is armed and
        // false is returned.
        if (restartIntent == null) {
            CrashLogger.logDetail(StringDecryptor.decrypt(""));
            return false;
        }

        try {
            String msg = StringDecryptor.decrypt("");
            CrashLogger.logMessage(StringDecryptor.decrypt(""), msg);

            AlarmManager amgr = (AlarmManager) ExceptionReporter.getContext()
                    .getSystemService(StringDecryptor.decrypt(""));

            // 200毫秒之后自动启动主Activity
            long interval = 200L;
            // RTC uses wall-clock time and does not wake the device, so the activity starts 200 ms
            // after the alarm is set, or later if the device sleeps.
            amgr.set(AlarmManager.RTC,
                     System.currentTimeMillis() + interval,
                     restartIntent);
            return true;
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
            return false;
        }
    }

    // 距上次记录的时间超过重启间隔时，记录当前时间并定时重启
    public static void checkRestartInterval(Context context) {
        // Restarts at most once per configured interval, measured in seconds, across runs of this
        // process by storing the last restart time in timestampFile.
        CrashLogger.logInfo(StringDecryptor.decrypt(""));
        if (context == null) {
            return;
        }
        if (timestampFile == null) {
            timestampFile = buildPath(StringDecryptor.decrypt(""));
        }
        String path = timestampFile;
        File file = new File(path);
        long lastTime = -1L;
        try {
            // A missing, empty or non-numeric file makes parsing throw; lastTime then stays -1 and
            // counts as no earlier restart.
            lastTime = Long.parseLong(ExceptionReporter.readFileText(file));
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        }
        boolean restart = false;
        // Seconds, to match both the stored value and the interval.
        long now = System.currentTimeMillis() / 1000L;
        // Example with interval 60 and stored 1000: now 1100 gives 100 > 60 and a restart, while
        // now 1050 does not. A negative interval never restarts; an interval of 0 restarts
        // whenever now is past the stored second.
        if (CrashSdkConfig.getCrashRestartInterval() >= 0
                && (lastTime <= 0L || now - lastTime > CrashSdkConfig.getCrashRestartInterval())) {
            // The directory may not exist yet on a fresh install, and the timestamp must be
            // written before the alarm so the next run sees it.
            ensureDirectory(CrashSdkConfig.getTagFilesPath());
            ExceptionReporter.writeFileText(file, String.valueOf(now));
            restart = true;
        }
        String prefix = StringDecryptor.decrypt("");
        CrashLogger.logInfo(new StringBuilder(prefix).append(lastTime)
                .append(StringDecryptor.decrypt("")).append(now)
                .append(StringDecryptor.decrypt("")).append(restart).toString());
        if (!restart) {
            return;
        }
        try {
            // A failure here is reported and does not stop the alarm below.
            d.a(true);
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        }
        // The result is ignored; no alarm is set unless scheduleRestart already filled
        // restartIntent.
        armRestartAlarm();
    }

    /**
     * One-time guard: the first cleanupStateFiles call deletes the marker files, later calls only
     * write state.
     */
    public static boolean cleaned = false;

    public static boolean isInitDone() {
        return initDone;
    }

    public static boolean shouldRecordBackground() {
        return everForeground || !hasFileMarker();
    }

    /**
     * Bit test against crashTypeFlags. Example: flags 5 (binary 101) and flag 4 give true; flag 2
     * gives false.
     */
    public static boolean hasCrashFlag(int flag) {
        return (flag & crashTypeFlags) != 0;
    }

    public static String setCustomInfo(String info) {
        // Stores the value only; pushCustomInfo is needed to forward it to the native layer.
        customInfo = info;
        return info;
    }
    /**
     * 进程临时状态管理
     */

    public static String stateFile = null;
    public static String crashFile = null;
    public static String logFile = null;

    /**
     * Holds the path of the file that checkRestartInterval reads and writes.
     */
    public static String timestampFile = null;

    /**
     * Per-process state file read by readStateHeader and written by writeState; cached after the
     * first buildPath call.
     */
    public static String getStateFile() {
        if (stateFile == null) {
            stateFile = buildPath(StringDecryptor.decrypt(""));
        }
        return stateFile;
    }

    public static String getCrashFile() {
        if (crashFile == null) {
            crashFile = buildPath(StringDecryptor.decrypt(""));
        }
        return crashFile;
    }

    /**
     * flagFile is declared further down; the native record falls back to this file when native is
     * not enabled.
     */
    public static String getFlagFile() {
        if (flagFile == null) {
            flagFile = buildPath(StringDecryptor.decrypt(""));
        }
        return flagFile;
    }

    public static String getLogFile() {
        if (logFile == null) {
            logFile = buildPath(StringDecryptor.decrypt(""));
        }
        return logFile;
    }

    public static String dumpFile = null;
    public static String flagFile = null;

    /**
     * Same lazy pattern as the other per-process paths: built once through buildPath and then
     * reused.
     */
    public static String getDumpFile() {
        if (dumpFile == null) {
            dumpFile = buildPath(StringDecryptor.decrypt(""));
        }
        return dumpFile;
    }

    public static String firstExtraFile = null;
    public static String secondExtraFile = null;

    public static String getFirstExtraFile() {
        if (firstExtraFile == null) {
            firstExtraFile = buildPath(StringDecryptor.decrypt(""));
        }
        return firstExtraFile;
    }

    public static String getSecondExtraFile() {
        if (secondExtraFile == null) {
            secondExtraFile = buildPath(StringDecryptor.decrypt(""));
        }
        return secondExtraFile;
    }

    // 不带进程tag的固定文件路径
    public static String firstTagPath = null;
    public static String secondTagPath = null;
    public static String thirdTagPath = null;
    public static String fourthTagPath = null;
    public static String fifthTagPath = null;

    public static String getFirstTagPath() {
        if (firstTagPath == null) {
            firstTagPath = CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
        }
        return firstTagPath;
    }

    public static String getSecondTagPath() {
        if (secondTagPath == null) {
            secondTagPath = CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
        }
        return secondTagPath;
    }

    public static String getThirdTagPath() {
        if (thirdTagPath == null) {
            thirdTagPath = CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
        }
        return thirdTagPath;
    }

    public static String getFourthTagPath() {
        if (fourthTagPath == null) {
            fourthTagPath = CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
        }
        return fourthTagPath;
    }

    public static String getFifthTagPath() {
        if (fifthTagPath == null) {
            fifthTagPath = CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
        }
        return fifthTagPath;
    }

    /**
     * Unlike the five paths above, this and the next are rebuilt on every call rather than cached.
     */
    public static String getSixthTagPath() {
        return CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
    }

    public static String getSeventhTagPath() {
        return CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
    }


    /**
     * Once resetAfterInit sets this, loadStateOnce returns at once, so the flags keep the reset
     * values.
     */
    public static boolean initDone = false;
    /**
     * Volatile so the unlocked check in loadStateOnce sees a completed load from another thread.
     */
    public static volatile boolean stateLoaded = false;
    public static boolean launchedBefore = false;
    public static boolean restartState = false;
    public static boolean hasCrashRecord = false;
    public static boolean hasStateFile = false;
    public static boolean hasLockFile = false;
    public static boolean hasNativeRecord = false;

    public static final Object stateLock = new Object();

    /**
     * Double-checked load: the unlocked test avoids taking stateLock after the first load, and the
     * test under the lock stops a second thread from repeating the work.
     */
    public static void loadStateOnce() {
        if (stateLoaded || initDone) {
            return;
        }
        synchronized (stateLock) {
            if (stateLoaded) {
                return;
            }

            ensureDirectory(CrashSdkConfig.getTagFilesPath());
            // The header and the existence checks must come before cleanupStateFiles below, which
            // deletes these same files.
            String stateText = readStateHeader();
            File crashRecord = new File(getCrashFile());
            File lockRecord = new File(getLockFile());

            // Both flags come from the first 8 chars of the state file compared with two fixed
            // strings; a missing file leaves both false.
            launchedBefore = StringDecryptor.decrypt("").equals(stateText);
            restartState = StringDecryptor.decrypt("").equals(stateText);
            hasStateFile = crashRecord.exists();
            hasLockFile = lockRecord.exists();
            // Either marker file counts as a crash record; the native record is consulted only
            // when neither exists and the header matched one of the two strings.
            hasCrashRecord = hasStateFile || hasLockFile;
            if (!hasCrashRecord && (launchedBefore || restartState)) {
                hasNativeRecord = loadNativeRecord();
                hasCrashRecord = hasNativeRecord;
            }

            try {
                // Marker files are deleted only when shouldRecordBackground holds; otherwise they
                // stay for a later run.
                if (shouldRecordBackground()) {
                    cleanupStateFiles();
                }
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }

            // Set even when cleanup threw, since that error is caught above.
            stateLoaded = true;
        }
    }

    public static boolean isCrashRecordPresent() {
        // Each query below first forces the one-time load, so it can be called at any time from
        // any thread.
        loadStateOnce();
        return hasCrashRecord;
    }

    public static boolean hasStateFileFlag() {
        loadStateOnce();
        return hasStateFile;
    }

    public static boolean hasLockFileFlag() {
        loadStateOnce();
        return hasLockFile;
    }

    public static boolean hasNativeRecordFlag() {
        loadStateOnce();
        return hasNativeRecord;
    }

    public static String readStateHeader() {
        String path = getStateFile();
        // Reads the head of the state file with a limit of 8, matching the fixed state strings
        // compared in loadStateOnce.
        return ExceptionReporter.readFileHead(new File(path), 8, false);
    }

    public static boolean isFirstLaunch() {
        // Returns whether the header matched the first of the two state strings in loadStateOnce.
        loadStateOnce();
        return launchedBefore;
    }

    public static boolean sessionEnded = false;

    public static boolean isSessionEnded() {
        return sessionEnded;
    }

    public static void endSession() {
        // Idempotent; sessionEnded is set before the checks below, so the flag is in memory even
        // when nothing is persisted.
        if (sessionEnded) {
            return;
        }
        sessionEnded = true;

        if (isSystemUidCached()) {
            return;
        }
        if (CrashEnv.isDisabled()) {
            return;
        }

        ensureDirectory(CrashSdkConfig.getTagFilesPath());
        // 再持久化一下这个标志
        pushForegroundState();
        // Deletes markers on the first cleanup and writes the ended-session state, since
        // nextSequence now sees sessionEnded.
        cleanupStateFiles();
    }

    public static void pushForegroundState() {
        if (nativeEnabled) {
            // Key 26 carries the session-ended flag, despite the method name.
            JNIBridge.set(26, sessionEnded);
        }
    }

    public static boolean uidChecked = false;
    public static boolean mainProcess = false;
    public static boolean forceExit = false;

    public static boolean checkMainProcess() {
        // Checked once: the result is cached even if packageName was still empty at that time, so
        // later calls never re-compare.
        if (!uidChecked) {
            if (!ExceptionReporter.isNullOrEmpty(CrashDataCache.packageName)
                    && CrashDataCache.packageName.equals(CrashEnv.getProcessName())) {
                mainProcess = true;
                if (nativeEnabled) {
                    // Key 2 is sent only when the process matches and native is ready at that
                    // moment.
                    JNIBridge.set(2, true);
                }
            }
            uidChecked = true;
        }
        return mainProcess;
    }

    public static void markUncaught() {
        // Key 34 mirrors forceExit into the native layer when it is ready.
        forceExit = true;
        if (nativeEnabled) {
            JNIBridge.set(34, true);
        }
    }

    public static boolean isForceExit() {
        return forceExit;
    }

    /**
     * Restart state takes precedence over the first-launch state, then a plain crash record.
     * Example: header matching the restart string and an existing lock file gives 3; no matching
     * header and no files give 1.
     */
    public static int getCrashType() {
        // crash record存在的情况下认为有崩溃存在
        boolean hasCrash = isCrashRecordPresent();

        if (isRestarting())
        {
            if (hasCrash) {
                return 3;
            }
            return 6;
        }

        if (isFirstLaunch())
        {
            if (hasCrash) {
                return 2;
            }
            return 5;
        }

        if (hasCrash) {
            return 4;
        }

        return 1;
    }

    public static int getCrashTypeDetailed() {
        // Checks the crash file, then the lock file, then the native record, so the first present
        // wins. Example: first-launch header with both crash and lock files gives 11. A header
        // matching neither string gives 1 whatever files exist.
        boolean stateExists = hasStateFileFlag();
        boolean lockExists = hasLockFileFlag();
        boolean nativeExists = hasNativeRecordFlag();

        if (isRestarting())
        {
            if (stateExists) {
                return 12;
            }
            if (lockExists) {
                return 14;
            }
            if (nativeExists) {
                return 16;
            }
            return 98;
        }
        if (isFirstLaunch())
        {
            if (stateExists) {
                return 11;
            }
            if (lockExists) {
                return 13;
            }
            if (nativeExists) {
                return 15;
            }
            return 97;
        }
        return 1;
    }

    /**
     * Bit mask tested by hasCrashFlag and sent to the native layer under key 27.
     */
    public static int crashTypeFlags = 0;

    public static void setCrashTypeFlags(int flags) {
        crashTypeFlags = flags;
        // Every change is forwarded at once when native is ready; otherwise it waits for a later
        // pushStateFlags call.
        pushStateFlags();
    }

    public static void pushStateFlags() {
        if (nativeEnabled) {
            JNIBridge.nativeSet(27, crashTypeFlags, StringDecryptor.decrypt(""), null);
            // Key 30 carries persistEnabled, the same key setPersistEnabled uses.
            JNIBridge.set(30, persistEnabled);
        }
    }

    public static boolean uidCached = false;
    public static boolean systemUid = false;
    public static final Object uidLock = new Object();

    /**
     * Double-checked under uidLock so the reflective check runs only once per process.
     */
    public static boolean isSystemUidCached() {
        if (!uidCached) {
            synchronized (uidLock) {
                if (!uidCached) {
                    systemUid = isSystemUidProcess();
                    uidCached = true;
                }
            }
        }
        return systemUid;
    }

    // 生命周期监测相关

    // Activity状态映射表
    public static final WeakHashMap<Activity, Integer> activityStates = new WeakHashMap<>();
    public static boolean callbacksRegistered = false;
    public static boolean nativeChecked = false;
    public static boolean nativeFileExists = false;

    /**
     * Cached after the first check: native command 15 answering 1, or, without native, the flag
     * file existing.
     */
    public static boolean loadNativeRecord() {
        if (!nativeChecked) {
            if (nativeEnabled) {
                nativeFileExists = (JNIBridge.cmd(15) == 1L);
            } else {
                nativeFileExists = (new File(getFlagFile())).exists();
            }
            nativeChecked = true;
        }
        return nativeFileExists;
    }

    public static boolean persistEnabled = true;

    public static void setPersistEnabled(boolean enable) {
        persistEnabled = enable;
        if (nativeEnabled) {
            JNIBridge.set(30, enable);
        }
    }

    // 前台/后台标志
    public static boolean everForeground = false;
    public static boolean foreground = false;


    // 处理前后台变更
    public static boolean cleanedOnce = false;
    /**
     * Wall-clock milliseconds of the last call to onForegroundChanged, whether or not the state
     * changed.
     */
    public static long lastForegroundTime = 0L;

    /**
     * Order matters: the ended session is reopened, native is told the new state, then marker
     * files are read, cleaned and the state rewritten.
     */
    public static void onForegroundChanged(boolean isForeground) {
        if (CrashEnv.isDisabled()) {
            return;
        }

        // Going to the foreground after endSession starts a new session; the decrypt and isDebug
        // results here are discarded.
        if (isForeground && sessionEnded) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            CrashSdkConfig.isDebug();
            sessionEnded = false;
            pushForegroundState();
        }

        boolean skipReport = CrashEnv.isLaunching() || isSystemUidCached();

        long now = System.currentTimeMillis();
        // Fires only when coming back from the background after being in the foreground before.
        // Example: background at t and foreground at t + 1800001 ms posts task 104 one second
        // later on queue 1; at t + 1800000 it does not.
        if (everForeground && !foreground && isForeground
                && lastForegroundTime != 0L
                && !skipReport) {
            long diff = now - lastForegroundTime;
            if (diff > 1800000L) {
                HandlerDispatcher.postDelayed(1, new TaskRunnable(104), 1000L);
            }
        }
        // Updated on every call, so a repeated background report restarts the 30-minute count.
        lastForegroundTime = now;
        foreground = isForeground;
        if (isForeground) {
            everForeground = true;
        }
        if (nativeEnabled) {
            JNIBridge.nativeSetForeground(isForeground);
        }
        // The native layer is still told above, but no state files are touched after the session
        // ended or when reporting is skipped.
        if (sessionEnded || skipReport) {
            return;
        }

        // Loading first keeps the previous run's markers readable before cleanupStateFiles deletes
        // them.
        loadStateOnce();
        cleanupStateFiles();
        if (isForeground) {
            CrashDataCache.scheduleTask(false);
            if (!cleanedOnce) {
                CrashEnv.initFirstForeground();
                cleanedOnce = true;
            }
        }

        // needReopen is set by task 101 when the state file is missing and cleared by writeState.
        if (!needReopen) {
            scheduleStateTask();
        }

        CrashEnv.notifyForeground(isForeground);
    }

    public static boolean registerLifecycle(Context context) {
        // The cast is outside the try, so a context that is not an Application throws to the
        // caller.
        Application application = (Application) context;
        try {
            application.registerActivityLifecycleCallbacks(new c());
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
            return false;
        }

        // Catches activities already started before registration by scanning them through
        // reflection.
        if (CrashSdkConfig.isAutoDetectLifeCycle()) {
            scheduleActivityScan();
        }
        return true;
    }

    public static boolean markCallbacksRegistered() {
        callbacksRegistered = true;
        return true;
    }

    public static WeakHashMap getActivityStates() {
        return activityStates;
    }

    /**
     * Reads a field declared on Application, then a field of that object; if either is null, falls
     * back to a static no-arg method of a class looked up by name. Returns null when all fail.
     */
    public static Object findActivityMap() {
        Application app = (Application) ExceptionReporter.getContext();
        Object owner = getFieldValue(app, Application.class,
                                     StringDecryptor.decrypt(""));

        if (owner != null) {
            Object value = getFieldValue(owner, null,
                                         StringDecryptor.decrypt(""));
            if (value != null) {
                return value;
            }
        }

        // 字段取不到时改用静态方法获取
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
            Method method = cls.getDeclaredMethod(
                    StringDecryptor.decrypt(""));
            if (null != method) {
                method.setAccessible(true);
                return method.invoke(null);
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        }

        return null;
    }

    /**
     * Posts the state task when none is queued. When one is queued it is cancelled and reposted
     * unless a write is running whose state string equals the current one; calling nextSequence
     * here also advances the counter.
     */
    public static void scheduleStateTask() {
        if (!HandlerDispatcher.isPending(stateTask)) {
            HandlerDispatcher.post(1, stateTask);
        } else if (pendingArgs == null
                || !nextSequence()[0].equals(pendingArgs[0])) {
            HandlerDispatcher.cancel(stateTask);
            HandlerDispatcher.post(1, stateTask);
        }
    }

    /**
     * Reads at most 512 of a fixed file and looks for either of two strings; a missing or empty
     * file gives false.
     */
    public static boolean hasFileMarker() {
        String data = ExceptionReporter.readFileHead(
                new File(StringDecryptor.decrypt("")), 512, false);
        if (ExceptionReporter.isNullOrEmpty(data)) {
            return false;
        }
        return (data.contains(StringDecryptor.decrypt(""))
                || data.contains(StringDecryptor.decrypt("")));
    }

    /**
     * Tries a static no-arg Process method first and uses its Boolean result. Otherwise the app id
     * is uid modulo 100000, the Android per-user range; 99000 to 99999 is the isolated-process
     * range. Example: uid 1099005 gives 99005 and true; 10123 gives false.
     */
    public static boolean isSystemUidProcess() {
        try {
            Method method = Process.class.getDeclaredMethod(
                    StringDecryptor.decrypt(""));
            if (null != method) {
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (null != result && result instanceof Boolean) {
                    return ((Boolean) result);
                }
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        }
        int uid = Process.myUid() % 100000;
        return uid >= 99000 && uid <= 99999;
    }

    /**
     * Set for the span of a write; cleanupStateFiles and scheduleStateTask read it to see whether
     * a write is in progress.
     */
    public static volatile Object[] pendingArgs = null;
    /**
     * Queued task code 101, the state-write case of handleTask.
     */
    public static Runnable stateTask = new TaskRunnable(101);

    // 状态数据写入
    public static final Object writeLock = new Object();
    public static String lastState = null;
    /**
     * Highest sequence written so far; writes with a lower number are dropped.
     */
    public static long lastSequence = 0L;
    public static long sequence = 0L;
    public static final Object sequenceLock = new Object();
    /**
     * Set when cleanupStateFiles could not write at once, so the queued task 101 writes later.
     */
    public static boolean pendingSave = false;
    /**
     * Tells the next write to reopen the state file, set when task 101 finds it missing.
     */
    public static boolean needReopen = false;
    /**
     * Kept open across writes when native is not enabled, so each change does not reopen the file.
     */
    public static RandomAccessFile stateWriter = null;

    /**
     * state[0] is the state string and state[1] the Long sequence from nextSequence. Example:
     * writes with sequence 7 then 5 log and drop the second; an equal sequence is accepted.
     */
    public static void writeState(Object[] state) {
        // Set before taking the lock so other threads see a pending write while this one waits.
        pendingArgs = state;
        synchronized (writeLock) {
            String stateText = (String) state[0];
            long seq = (Long) state[1];

            if (seq < lastSequence) {
                CrashLogger.logWarn(StringDecryptor.decrypt(""),
                        String.format(Locale.US, StringDecryptor.decrypt(""), seq, lastSequence));
                return;
            }
            lastSequence = seq;

            String stateFile = getStateFile();
            if (nativeEnabled) {
                // Switching to the native path closes the Java writer so only one writer holds the
                // file.
                if (stateWriter != null) {
                    ExceptionReporter.closeQuietly(stateWriter);
                    stateWriter = null;
                }
                boolean result = JNIBridge.nativeChangeState(stateFile,
                                                             stateText,
                                                             needReopen);
                // Cleared whatever the result, so a failed native write does not force another
                // reopen.
                needReopen = false;
                if (!result) {
                    CrashLogger.logDetail(StringDecryptor.decrypt("") + stateText);
                }
            } else {
                // Opens on first use, or again when task 101 found the file gone.
                if (stateWriter == null || needReopen) {
                    if (stateWriter != null) {
                        ExceptionReporter.closeQuietly(stateWriter);
                        stateWriter = null;
                    }
                    try {
                        stateWriter = new RandomAccessFile(stateFile, StringDecryptor.decrypt(""));
                        // Writes start at offset 0, so each state string goes to the start of the
                        // file.
                        stateWriter.seek(0L);
                        needReopen = false;
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e);
                    }
                }
                try {
                    // If opening failed above, stateWriter is null, and the resulting exception is
                    // caught and reported below.
                    stateWriter.write(stateText.getBytes());
                    stateWriter.seek(0L);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e);
                }
            }
            // Recorded even when the native write failed, so cleanupStateFiles compares against it
            // next time.
            lastState = stateText;
        }
        pendingArgs = null;
    }

    // 持有文件锁执行任务
    public static boolean runLocked(Object lock, String path, TaskRunnable task) {
        synchronized (lock) {
            boolean result = false;
            if (nativeEnabled) {
                int fd = -1;
                try {
                    fd = JNIBridge.nativeOpenFile(path);
                    if (fd >= 0) {
                        boolean locked = false;
                        try {
                            // The task runs even if locking fails; unlocking is done only when the
                            // lock was taken.
                            locked = JNIBridge.nativeLockFile(fd, true);
                            result = task.execute();
                        } finally {
                            if (locked) {
                                JNIBridge.nativeLockFile(fd, false);
                            }
                        }
                    } else {
                        String msg = StringDecryptor.decrypt("") + path;
                        CrashLogger.logException(StringDecryptor.decrypt(""), msg, null);
                        // When the file cannot be opened the task is skipped and false is
                        // returned; the finally below closes nothing since fd is negative.
                        return false;
                    }
                } finally {
                    if (fd >= 0) {
                        JNIBridge.nativeCloseFile(fd);
                    }
                }
            } else {
                File file = new File(path);
                // The file must exist before it can be opened for locking.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e);
                    }
                }

                RandomAccessFile raf = null;
                FileChannel channel = null;
                FileLock fileLock = null;
                try {
                    try {
                        raf = new RandomAccessFile(file,
                                               StringDecryptor.decrypt(""));
                        channel = raf.getChannel();
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e);
                    }

                    if (channel != null) {
                        try {
                            // channel.lock blocks until this process holds the whole file; if it
                            // throws, the task still runs without the lock.
                            fileLock = channel.lock();
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e);
                        }
                    }

                    try {
                        result = task.execute();
                    } finally {
                        if (fileLock != null) {
                            try {
                                fileLock.release();
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e);
                } finally {
                    ExceptionReporter.closeQuietly(channel);
                }
            }
            return result;
        }
    }

    /**
     * Returns whether the state header matched the second string compared in loadStateOnce.
     */
    public static boolean isRestarting() {
        loadStateOnce();
        return restartState;
    }

    public static void resetAfterInit() {
        // initDone is set first so a later loadStateOnce cannot refill the flags cleared here.
        ensureDirectory(CrashSdkConfig.getTagFilesPath());
        initDone = true;
        launchedBefore = false;
        restartState = false;
        hasCrashRecord = false;
        hasStateFile = false;
        hasLockFile = false;
        hasNativeRecord = false;

        String[] cleanFiles = new String[]{
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
        String[] exactFiles = new String[]{
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };

        // Deletes every entry in the tag directory whose name ends with one of the seven suffixes
        // or equals one of the four names.
        File[] children = (new File(CrashSdkConfig.getTagFilesPath())).listFiles();
        if (children != null) {
            for (File child : children) {
                String filename = child.getName();
                boolean remove = false;

                for (String suffix : cleanFiles) {
                    if (filename.endsWith(suffix)) {
                        remove = true;
                        break;
                    }
                }

                if (!remove) {
                    for (String name : exactFiles) {
                        if (filename.equals(name)) {
                            remove = true;
                            break;
                        }
                    }
                }

                if (remove) {
                    String msg = StringDecryptor.decrypt("") + child.getPath();
                    CrashLogger.logMessage(StringDecryptor.decrypt(""), msg);
                    ExceptionReporter.deleteFile(child);
                }
            }
        }

        // Finishes with the marker deletion and a fresh state write.
        cleanupStateFiles();
    }

    public static void cleanupStateFiles() {
        // Marker deletion runs once per process; each step is guarded on its own so one failure
        // does not skip the rest.
        if (!cleaned) {
            cleaned = true;
            try {
                (new File(getCrashFile())).delete();
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }
            try {
                (new File(getLockFile())).delete();
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }
            try {
                if (nativeEnabled) {
                    // With native enabled, command 16 clears the native record instead of deleting
                    // the flag file.
                    JNIBridge.cmd(16);
                } else {
                    (new File(getFlagFile())).delete();
                }
            } catch (Throwable t) {
                ExceptionReporter.reportException(t);
            }
        }

        // Writes at once only when the state changed and no write is in progress; otherwise it is
        // marked pending and the queued task writes it.
        Object[] state = nextSequence();
        if (!state[0].equals(lastState) && pendingArgs == null) {
            writeState(state);
            return;
        }
        pendingSave = true;
        scheduleStateTask();
    }

    /**
     * Each call increments sequence under sequenceLock and pairs it with one of three state
     * strings, chosen in order: session ended, active foreground, otherwise. Example: sequence 4
     * while foreground and not ended gives the second string with 5.
     */
    public static Object[] nextSequence() {
        synchronized (sequenceLock) {
            ++sequence;
            if (sessionEnded) {
                return new Object[]{StringDecryptor.decrypt(""), sequence};
            }
            if (isForegroundActive()) {
                return new Object[]{StringDecryptor.decrypt(""), sequence};
            }
            return new Object[]{StringDecryptor.decrypt(""), sequence};
        }
    }


    public static void handleTask(int taskType) {
        boolean enabled;
        switch (taskType) {
            case 100:
                // Scans the activity records found by reflection: a record whose two boolean
                // fields are both false stores 1, any other stores 2. onlyBackground becomes true
                // when any record has both false. Example: records with flags (false,false) and
                // (true,false) store 1 and 2, then call onForegroundChanged(true).
                Object activityMap = findActivityMap();
                if (activityMap != null) {
                    Object recordMap = getFieldValue(activityMap, null,
                                                     StringDecryptor.decrypt(""));
                    if (recordMap != null) {
                        try {
                            Set entrySet = ((Map) recordMap).entrySet();
                            Iterator itr = entrySet.iterator();
                            boolean onlyBackground = false;
                            boolean hasItem = false;
                            while (itr.hasNext()) {
                                Map.Entry entry = (Map.Entry) itr.next();
                                Object record = entry.getValue();
                                if (record != null) {
                                    Activity activity = (Activity) getFieldValue(record,
                                                                                 null,
                                                                                 StringDecryptor.decrypt(""));
                                    if (activity != null) {
                                        // Unboxing a missing field's null throws; the outer catch
                                        // then abandons the rest of the scan.
                                        boolean firstFlag = (boolean) getFieldValue(
                                                record,
                                                null,
                                                StringDecryptor.decrypt(""));
                                        boolean secondFlag = (boolean) getFieldValue(
                                                record,
                                                null,
                                                StringDecryptor.decrypt(""));
                                        synchronized (activityStates) {
                                            int state;
                                            if (!firstFlag && !secondFlag) {
                                                onlyBackground = true;
                                                state = 1;
                                            } else {
                                                state = 2;
                                            }
                                            activityStates.put(activity, state);
                                        }
                                    }
                                }
                                // Counted even for null records, so any entry in the map leads to
                                // a foreground report.
                                hasItem = true;
                            }
                            if (hasItem) {
                                onForegroundChanged(onlyBackground);
                            }
                        } catch (Throwable e) {
                            ExceptionReporter.reportException(e);
                        }
                    }
                }
                break;
            case 101:
                try {
                    // A missing state file forces a reopen and a write; otherwise the task writes
                    // only if cleanupStateFiles left pendingSave set.
                    enabled = !(new File(getStateFile())).exists();
                    needReopen = enabled;
                    if (enabled || pendingSave) {
                        writeState(nextSequence());
                        pendingSave = false;
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e);
                }
                break;
            case 102:
                // Moves the flag-file deletion to queue 1 as task 103.
                HandlerDispatcher.post(1, new TaskRunnable(103));
                break;
            case 103:
                try {
                    ExceptionReporter.deleteFile(new File(getFlagFile()));
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e);
                }
                break;
            case 104:
                // Runs after a long background stretch, posted by onForegroundChanged; launch
                // handling is done only in the main process.
                CrashStateStore.scheduleFlush();
                CrashRecordManager.asyncReportCode(102);
                if (checkMainProcess()) {
                    CrashEnv.onLaunchDetected();
                }
                break;
            default:
                assert false;
                break;
        }
    }

    /**
     * Returns null for null or empty input and for paths without the required ending. Otherwise
     * keeps the text before the last separator, passes it through StringFormatter.encode and
     * concat, and returns null if nothing precedes the separator.
     */
    public static String extractProcessName(String path) {
        if (path == null || path.length() <= 0) {
            return null;
        } else if (!path.endsWith(StringDecryptor.decrypt(""))) {
            return null;
        } else {
            int lastIndex = path.lastIndexOf(StringDecryptor.decrypt(""));
            assert lastIndex >= 0;
            String sub = path.substring(0, lastIndex);
            return sub.length() > 0
                    ? StringFormatter.concat("", StringFormatter.encode(sub))
                    : null;
        }
    }

    // 保存版本、头信息和标签的编码文件
    public static String getDirCPath() {
        // Fixed path without the process tag, so every process shares it; rebuilt on each call,
        // like the two below.
        return CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
    }

    public static String getDirEPath() {
        return CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
    }

    public static String getDirHPath() {
        return CrashSdkConfig.getTagFilesPath() + StringDecryptor.decrypt("");
    }
}
