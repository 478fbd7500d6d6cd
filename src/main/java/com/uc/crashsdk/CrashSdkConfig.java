/*
 * Holds the process-wide crash reporting configuration in static fields: the current CustomInfo
 * and VersionInfo, lazily built directory paths and a cached apk CRC. init stores a normalized
 * CustomInfo and a new VersionInfo, and prepares folders. Later changes go through
 * updateCustomInfo and updateVersionInfo, which compare values, store them and, when
 * CrashMonitor.nativeEnabled is set, forward them to native code through JNIBridge numeric keys.
 * syncBasicInfoToNative, syncLimitsToNative and syncStateToNative push the whole configuration in
 * bulk. Almost every getter dereferences customInfo directly, so one of init or updateCustomInfo
 * must run first; among those reading customInfo, only isDebug and isPrintStackInfos tolerate
 * null.
 */
package com.uc.crashsdk;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.uc.crashsdk.internal.CrashLogger;
import com.uc.crashsdk.internal.CrashReporter;
import com.uc.crashsdk.internal.CrashStateStore;
import com.uc.crashsdk.internal.ExceptionReporter;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

public class CrashSdkConfig {

    /**
     * Live settings object: null until init or updateCustomInfo runs. init replaces it with a new
     * instance, while updateCustomInfo mutates the existing instance field by field.
     */
    public static CustomInfo customInfo = null;

    /**
     * Replaced by init and updateVersionInfo; getVersion, getSubVersion and getBuildId dereference
     * it without a null check, so calling them before either would throw NullPointerException.
     */
    public static VersionInfo versionInfo = null;

    /**
     * Created by init or updateCustomInfo when zip logging is off; it is only constructed and
     * stored here, never thrown or cleared by this class.
     */
    public static RuntimeException zipDisabledError = null;

    /**
     * Created when log encryption is on, in init or when updateCustomInfo switches it on; never
     * thrown or cleared in this class.
     */
    public static RuntimeException encryptEnabledError = null;

    /**
     * Serializes updateVersionInfo so the stored VersionInfo and the values pushed to native keys
     * 109 to 112 stay consistent; getters and mergeVersionInfo read without it.
     */
    public static final Object versionLock = new Object();

    /**
     * Cache for getApkCrc: null means not computed yet; after a failure it holds "" so the apk is
     * not reopened on every call.
     */
    public static String apkCrc = null;

    /**
     * Built once by getTagFilesPath from the files path and mTagFilesFolderName; later changes to
     * the folder name do not rebuild it.
     */
    public static String tagFilesPath = null;

    /**
     * Built once by getCrashLogsPath; like tagFilesPath it keeps the first computed value for the
     * life of the process.
     */
    public static String crashLogsPath = null;

    /**
     * Built once by getLogsBackupPath, either from mLogsBackupPathName or from a storage root plus
     * mCrashLogsFolderName.
     */
    public static String logsBackupPath = null;

    /**
     * Serializes updateCustomInfo so two concurrent updates cannot interleave their field
     * comparisons and native pushes.
     */
    public static final Object configLock = new Object();

    /**
     * Must run before the getters. The CustomInfo is assigned before normalization, so an
     * IllegalArgumentException from normalizeCustomInfo leaves the new, unnormalized object
     * installed.
     */
    public static void init(CustomInfo customInfo, VersionInfo versionInfo) {
        normalizeCustomInfo(CrashSdkConfig.customInfo = new CustomInfo(customInfo));
        // Checks the stored object after normalization; normalizeCustomInfo never changes mZipLog,
        // so this matches the caller's flag.
        if (!CrashSdkConfig.customInfo.mZipLog) {
            zipDisabledError = new RuntimeException(StringDecryptor.decrypt("") + customInfo.mZipLog);
        }
        if (CrashSdkConfig.customInfo.mEncryptLog) {
            encryptEnabledError = new RuntimeException(StringDecryptor.decrypt("") + customInfo.mEncryptLog);
        }
        CrashSdkConfig.versionInfo = new VersionInfo(versionInfo);
        // Folder creation is skipped when CrashMonitor reports a cached system uid. Any failure is
        // reported and swallowed so init still returns normally.
        if (!CrashMonitor.isSystemUidCached()) {
            try {
                setupFolders();
            } catch (Throwable th) {
                ExceptionReporter.report(th);
            }
        }
    }

    /**
     * Replaces the version data under versionLock, lets CrashEnv refresh its state, and then, when
     * native code is enabled, resends the same keys 109 to 112 that syncBasicInfoToNative uses,
     * followed by command 2. Key 112 gets fixed text rather than a VersionInfo field.
     */
    public static void updateVersionInfo(VersionInfo versionInfo) {
        synchronized (versionLock) {
            CrashSdkConfig.versionInfo = new VersionInfo(versionInfo);
            CrashEnv.refreshState();
            if (CrashMonitor.nativeEnabled) {
                JNIBridge.set(109, getVersion());
                JNIBridge.set(110, getSubVersion());
                JNIBridge.set(111, getBuildId());
                JNIBridge.set(112, StringDecryptor.decrypt(""));
                JNIBridge.cmd(2);
            }
        }
    }

    /**
     * Builds a CustomInfo from the given one (or a copy of the current one) and overrides
     * every public field whose name matches a key of the bundle.
     */
    public static CustomInfo mergeCustomInfo(CustomInfo info, Bundle bundle) {
        // With no argument, the current configuration is the base, or a default CustomInfo when
        // nothing has been set yet. A passed-in object is modified in place. Neither case touches
        // the static customInfo or runs normalizeCustomInfo.
        if (info == null) {
            if (customInfo == null) {
                info = new CustomInfo();
            } else {
                info = new CustomInfo(customInfo);
            }
        }
        // Bundle keys must equal a public field name exactly; keys matching no field are ignored.
        // Example: a bundle holding mDebug=true sets info.mDebug to true, while a key mdebug
        // changes nothing.
        Field[] fields = CustomInfo.class.getFields();
        for (String key : bundle.keySet()) {
            for (Field field : fields) {
                if (field.getName().equals(key)) {
                    Object value = bundle.get(key);
                    try {
                        // Field.set rejects a value of the wrong type, or null for a primitive
                        // field, with IllegalArgumentException. That is reported and rethrown with
                        // the key, the field type and the value type. Fields set by earlier keys
                        // stay changed.
                        field.set(info, value);
                    } catch (Exception e) {
                        ExceptionReporter.report(e);
                        throw new IllegalArgumentException(StringDecryptor.decrypt("") + key
                                + StringDecryptor.decrypt("") + field.getType().getName()
                                + StringDecryptor.decrypt("")
                                + (value != null ? value.getClass().getName() : StringDecryptor.decrypt("")));
                    }
                }
            }
        }
        return info;
    }

    /**
     * Builds a VersionInfo from the current one, or a default one, plus overrides from the bundle.
     * Each override applies only when ExceptionReporter.isEmpty says the value is non-empty, so
     * blank entries keep the old value. The result is returned but not installed.
     */
    public static VersionInfo mergeVersionInfo(Bundle bundle) {
        VersionInfo info;
        if (versionInfo == null) {
            info = new VersionInfo();
        } else {
            info = new VersionInfo(versionInfo);
        }
        String version = bundle.getString(StringDecryptor.decrypt(""));
        if (!ExceptionReporter.isEmpty(version)) {
            info.mVersion = version;
        }
        String subVersion = bundle.getString(StringDecryptor.decrypt(""));
        if (!ExceptionReporter.isEmpty(subVersion)) {
            info.mSubVersion = subVersion;
        }
        String buildId = bundle.getString(StringDecryptor.decrypt(""));
        if (!ExceptionReporter.isEmpty(buildId)) {
            info.mBuildId = buildId;
        }
        // Unlike the three values above, the extra value is written straight to
        // CrashDataCache.versionExtra and pushed to native code at once, even though the returned
        // VersionInfo is never applied here.
        String extra = bundle.getString(StringDecryptor.decrypt(""));
        if (!ExceptionReporter.isEmpty(extra)) {
            CrashDataCache.versionExtra = extra;
            syncExtraVersionInfo();
        }
        return info;
    }

    /**
     * Null is returned unchanged, as is any string lacking the marker text. Otherwise replaceAll
     * treats its first argument as a regular expression, while the contains test above is a
     * literal match.
     */
    public static String normalizeVersion(String str) {
        return (str == null || !str.contains(StringDecryptor.decrypt(""))) ? str : str.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Falls back to CrashDataCache.getVersionName when no version is configured; only a configured
     * version passes through normalizeVersion.
     */
    public static String getVersion() {
        return ExceptionReporter.isEmpty(versionInfo.mVersion) ? CrashDataCache.getVersionName() : normalizeVersion(versionInfo.mVersion);
    }

    public static String getSubVersion() {
        return ExceptionReporter.isEmpty(versionInfo.mSubVersion) ? StringDecryptor.decrypt("") : versionInfo.mSubVersion;
    }

    /**
     * With no configured build id, the apk CRC is used, so the first call may open the apk file
     * through getApkCrc.
     */
    public static String getBuildId() {
        return ExceptionReporter.isEmpty(versionInfo.mBuildId) ? getApkCrc() : normalizeVersion(versionInfo.mBuildId);
    }

    public static boolean isEnableCrpStat() {
        return customInfo.mEnableCrpStat;
    }

    public static boolean isEnableStatToWPKDirect() {
        return customInfo.mEnableStatToWPKDirect;
    }

    public static String getUserId() {
        return customInfo.mUserId;
    }

    /**
     * Null-safe equality. Two nulls or the same reference give true, one null gives false,
     * otherwise String.equals decides. Example: isSame(null, "a") is false and isSame("a", "a") is
     * true.
     */
    public static boolean isSame(String str, String str2) {
        return str == str2 || (str != null && str2 != null && str.equals(str2));
    }

    /**
     * Requires customInfo to be set. The backup directory is created only when mBackupLogs is on,
     * and the result of mkdirs is not checked.
     */
    public static void setupFolders() {
        CrashMonitor.ensureCrashDir();
        CrashMonitor.ensureTombDir();
        if (customInfo.mBackupLogs) {
            File file = new File(getLogsBackupPath());
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * The assert lines run only when Java assertions are enabled; otherwise a null tag folder name
     * fails with NullPointerException at equals. The comparison is case-sensitive, so "logs" and
     * "Logs" pass.
     */
    public static void validateFolderNames(CustomInfo customInfo) {
        assert customInfo.mTagFilesFolderName != null;
        assert customInfo.mCrashLogsFolderName != null;
        if (customInfo.mTagFilesFolderName.equals(customInfo.mCrashLogsFolderName)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Not synchronized, so two threads making the first call at once may both build the path; both
     * derive it from the same inputs.
     */
    public static String getLogsBackupPath() {
        if (logsBackupPath == null) {
            String path;
            if (ExceptionReporter.isEmpty(customInfo.mLogsBackupPathName)) {
                String rootPath = StringDecryptor.decrypt("");
                // The external storage root replaces the fixed default unless the process has a
                // cached system uid. A failure keeps the default and is reported.
                if (!CrashMonitor.isSystemUidCached()) {
                    try {
                        rootPath = Environment.getExternalStorageDirectory().getPath();
                    } catch (Throwable th) {
                        ExceptionReporter.report(th);
                    }
                }
                // Root plus separator plus crash folder name plus separator. Example: root
                // /storage/emulated/0 with folder crashlogs gives /storage/emulated/0/crashlogs/.
                path = StringFormatter.createBuilder(rootPath).append(File.separatorChar).append(customInfo.mCrashLogsFolderName).append(File.separatorChar).toString();
            } else {
                // A configured path is trimmed and given a trailing separator when it lacks one.
                // Example: " /sdcard/bk " becomes /sdcard/bk/, while /sdcard/bk/ is kept as is.
                path = customInfo.mLogsBackupPathName.trim();
                if (!path.endsWith(File.separator)) {
                    path = StringFormatter.createBuilder(path).append(File.separator).toString();
                }
            }
            logsBackupPath = path;
        }
        return logsBackupPath;
    }

    /**
     * Returns the CRC of an entry of the installed apk as hex, cached; empty when it cannot be read.
     */
    public static String getApkCrc() {
        // Reads the static once, so the early return uses the same value the null test saw.
        String str = apkCrc;
        if (str != null) {
            return str;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(ExceptionReporter.getApkPath());
            // A missing entry makes getEntry return null, and the resulting NullPointerException
            // lands in the catch below. toHexString does not pad, so a CRC of 0x0A1B2C3D becomes
            // a1b2c3d.
            apkCrc = Long.toHexString(zipFile.getEntry(StringDecryptor.decrypt("")).getCrc());
            CrashLogger.logMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + apkCrc);
        } catch (Throwable th) {
            apkCrc = "";
            ExceptionReporter.report(th);
        } finally {
            // Closes the apk on every path; errors from close are ignored so they cannot replace
            // the computed result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable unused) {
                }
            }
        }
        return apkCrc;
    }

    /**
     * Pushes CrashDataCache.versionExtra to native key 24 only when native code is enabled;
     * mergeVersionInfo and syncStateToNative both call it.
     */
    public static void syncExtraVersionInfo() {
        if (CrashMonitor.nativeEnabled) {
            JNIBridge.nativeSet(24, 1L, CrashDataCache.versionExtra, null);
        }
    }

    /**
     * Unlike the incremental updates, this does not check CrashMonitor.nativeEnabled; every call
     * goes straight to JNIBridge. It also triggers the lazy backup path and build id lookups,
     * which may touch storage and the apk.
     */
    public static void syncBasicInfoToNative() {
        JNIBridge.set(103, ExceptionReporter.getFilesPath());
        JNIBridge.set(104, customInfo.mTagFilesFolderName);
        JNIBridge.set(105, customInfo.mCrashLogsFolderName);
        JNIBridge.set(106, getLogsBackupPath());
        JNIBridge.set(107, CrashEnv.getCrashRecord());
        JNIBridge.set(108, CrashEnv.getProcessInfo());
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        JNIBridge.set(112, StringDecryptor.decrypt(""));
        JNIBridge.set(116, Build.MODEL);
        JNIBridge.set(117, Build.VERSION.RELEASE);
        JNIBridge.set(118, CrashEnv.getLaunchTime());
        JNIBridge.set(5, customInfo.mCallNativeDefaultHandler);
        JNIBridge.set(6, customInfo.mDumpUserSolibBuildId);
        JNIBridge.set(7, customInfo.mReservedNativeMemoryBytes);
        JNIBridge.set(100, customInfo.mNativeCrashLogFileName);
        JNIBridge.set(101, customInfo.mUnexpCrashLogFileName);
        JNIBridge.set(35, customInfo.mEnableMemoryGroup);
        JNIBridge.set(36, customInfo.mEnableLibcMallocDetail);
        JNIBridge.set(131, customInfo.mLibcMallocDetailConfig);
        JNIBridge.set(102, customInfo.mAppId);
    }

    /**
     * Sends logging limits and switches in bulk. Key 3 carries the zip flag as 1 or 0 together
     * with the extension, in the same form updateCustomInfo uses when either of them changes.
     */
    public static void syncLimitsToNative() {
        JNIBridge.set(11, isPrintStackInfos());
        JNIBridge.set(12, customInfo.mBackupLogs);
        JNIBridge.set(13, customInfo.mCrashRestartInterval);
        JNIBridge.set(14, customInfo.mMaxBuiltinLogFilesCount);
        JNIBridge.set(15, customInfo.mMaxNativeLogcatLineCount);
        JNIBridge.set(16, customInfo.mMaxUnexpLogcatLineCount);
        JNIBridge.set(31, customInfo.mMaxAnrLogcatLineCount);
        JNIBridge.set(18, isDebug());
        JNIBridge.set(20, android.os.Build.VERSION.SDK_INT);
        JNIBridge.set(21, customInfo.mOmitNativeCrash);
        JNIBridge.set(32, customInfo.mMaxAnrLogCountPerProcess);
        JNIBridge.set(8, customInfo.mDisableSignals);
        JNIBridge.set(9, customInfo.mDisableBackgroundSignals);
        JNIBridge.nativeSet(3, customInfo.mZipLog ? 1L : 0L, customInfo.mZippedLogExtension, null);
        JNIBridge.set(4, customInfo.mLogMaxBytesLimit);
        JNIBridge.set(119, Build.FINGERPRINT);
    }

    /**
     * Copies every changed setting into the current configuration, forwards it to native code
     * when loaded, and returns the number of changed settings.
     */
    public static int updateCustomInfo(CustomInfo customInfo) {
        // Normalizes the caller's object in place and returns how many settings differed. Example:
        // when only mDebug and mUserId differ, it returns 2; a null argument returns 0. Settings
        // it never compares, such as the folder names, mDisableSignals, mAnrTraceStrategy and the
        // reserved handle counts, cannot be changed through this method.
        int i;
        synchronized (configLock) {
            i = 0;
            if (customInfo != null) {
                normalizeCustomInfo(customInfo);
                // Without a prior configuration, a default object is the comparison base, so every
                // field that differs from the defaults is copied and counted.
                if (CrashSdkConfig.customInfo == null) {
                    CrashSdkConfig.customInfo = new CustomInfo();
                }
                // needsRefresh batches the app id and the native and unexp log file name changes,
                // so CrashEnv.refreshState and native command 2 run once after all of them. The
                // Java log file name does not set it. zipChanged batches the two zip settings into
                // one native call.
                boolean needsRefresh = false;
                boolean zipChanged = false;
                CustomInfo customInfo2 = CrashSdkConfig.customInfo;
                if (!isSame(customInfo.mAppId, customInfo2.mAppId)) {
                    customInfo2.mAppId = customInfo.mAppId;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(102, customInfo2.mAppId);
                    }
                    // Setting i to 1 equals an increment here, since i is still 0 at this point.
                    i = 1;
                    needsRefresh = true;
                }
                if (!isSame(customInfo.mJavaCrashLogFileName, customInfo2.mJavaCrashLogFileName)) {
                    customInfo2.mJavaCrashLogFileName = customInfo.mJavaCrashLogFileName;
                    i++;
                }
                if (!isSame(customInfo.mNativeCrashLogFileName, customInfo2.mNativeCrashLogFileName)) {
                    customInfo2.mNativeCrashLogFileName = customInfo.mNativeCrashLogFileName;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(100, customInfo2.mNativeCrashLogFileName);
                    }
                    needsRefresh = true;
                    i++;
                }
                if (!isSame(customInfo.mUnexpCrashLogFileName, customInfo2.mUnexpCrashLogFileName)) {
                    customInfo2.mUnexpCrashLogFileName = customInfo.mUnexpCrashLogFileName;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(101, customInfo2.mUnexpCrashLogFileName);
                    }
                    i++;
                    needsRefresh = true;
                }
                // The refresh runs after the four identity fields are stored but before the
                // remaining fields are compared.
                if (needsRefresh) {
                    CrashEnv.refreshState();
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.cmd(2);
                    }
                }
                if (customInfo2.mPrintStackInfos != customInfo.mPrintStackInfos) {
                    customInfo2.mPrintStackInfos = customInfo.mPrintStackInfos;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(11, customInfo2.mPrintStackInfos);
                    }
                    i++;
                }
                if (customInfo2.mDebug != customInfo.mDebug) {
                    customInfo2.mDebug = customInfo.mDebug;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(18, customInfo2.mDebug);
                    }
                    i++;
                }
                if (customInfo2.mBackupLogs != customInfo.mBackupLogs) {
                    customInfo2.mBackupLogs = customInfo.mBackupLogs;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(12, customInfo2.mBackupLogs);
                    }
                    i++;
                }
                if (customInfo2.mOmitNativeCrash != customInfo.mOmitNativeCrash) {
                    customInfo2.mOmitNativeCrash = customInfo.mOmitNativeCrash;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(21, customInfo2.mOmitNativeCrash);
                    }
                    i++;
                }
                if (customInfo2.mCrashRestartInterval != customInfo.mCrashRestartInterval) {
                    customInfo2.mCrashRestartInterval = customInfo.mCrashRestartInterval;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(13, customInfo2.mCrashRestartInterval);
                    }
                    // The restart interval check runs only for a new value of zero or more;
                    // negative values are stored and forwarded without it.
                    if (customInfo2.mCrashRestartInterval >= 0) {
                        CrashMonitor.checkRestartInterval(ExceptionReporter.getContext());
                    }
                    i++;
                }
                if (customInfo2.mMaxBuiltinLogFilesCount != customInfo.mMaxBuiltinLogFilesCount) {
                    customInfo2.mMaxBuiltinLogFilesCount = customInfo.mMaxBuiltinLogFilesCount;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(14, customInfo2.mMaxBuiltinLogFilesCount);
                    }
                    i++;
                }
                if (customInfo2.mMaxNativeLogcatLineCount != customInfo.mMaxNativeLogcatLineCount) {
                    customInfo2.mMaxNativeLogcatLineCount = customInfo.mMaxNativeLogcatLineCount;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(15, customInfo2.mMaxNativeLogcatLineCount);
                    }
                    i++;
                }
                if (customInfo2.mMaxJavaLogcatLineCount != customInfo.mMaxJavaLogcatLineCount) {
                    customInfo2.mMaxJavaLogcatLineCount = customInfo.mMaxJavaLogcatLineCount;
                    i++;
                }
                if (customInfo2.mMaxUnexpLogcatLineCount != customInfo.mMaxUnexpLogcatLineCount) {
                    customInfo2.mMaxUnexpLogcatLineCount = customInfo.mMaxUnexpLogcatLineCount;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(16, customInfo2.mMaxUnexpLogcatLineCount);
                    }
                    i++;
                }
                if (customInfo2.mMaxAnrLogcatLineCount != customInfo.mMaxAnrLogcatLineCount) {
                    customInfo2.mMaxAnrLogcatLineCount = customInfo.mMaxAnrLogcatLineCount;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(31, customInfo2.mMaxAnrLogcatLineCount);
                    }
                    i++;
                }
                // Turning zip logging off logs an error and records zipDisabledError; turning it
                // on only stores the flag.
                if (customInfo2.mZipLog != customInfo.mZipLog) {
                    customInfo2.mZipLog = customInfo.mZipLog;
                    if (!customInfo2.mZipLog) {
                        CrashLogger.logError(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        zipDisabledError = new RuntimeException(StringDecryptor.decrypt(""));
                    }
                    i++;
                    zipChanged = true;
                }
                if (!isSame(customInfo.mZippedLogExtension, customInfo2.mZippedLogExtension)) {
                    customInfo2.mZippedLogExtension = customInfo.mZippedLogExtension;
                    i++;
                    zipChanged = true;
                }
                // One native call sends the final flag and extension pair. Example: when both
                // differ, i rises by 2 but key 3 is set once.
                if (zipChanged) {
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.nativeSet(3, customInfo2.mZipLog ? 1L : 0L, customInfo2.mZippedLogExtension, null);
                    }
                }
                if (customInfo2.mLogMaxBytesLimit != customInfo.mLogMaxBytesLimit) {
                    customInfo2.mLogMaxBytesLimit = customInfo.mLogMaxBytesLimit;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(4, customInfo2.mLogMaxBytesLimit);
                    }
                    i++;
                }
                // Switching encryption on logs an error and records encryptEnabledError; switching
                // it off only stores the flag.
                if (customInfo2.mEncryptLog != customInfo.mEncryptLog) {
                    customInfo2.mEncryptLog = customInfo.mEncryptLog;
                    if (customInfo2.mEncryptLog) {
                        CrashLogger.logError(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        encryptEnabledError = new RuntimeException(StringDecryptor.decrypt(""));
                    }
                    i++;
                }
                if (customInfo2.mSyncUploadSetupCrashLogs != customInfo.mSyncUploadSetupCrashLogs) {
                    customInfo2.mSyncUploadSetupCrashLogs = customInfo.mSyncUploadSetupCrashLogs;
                    i++;
                }
                if (customInfo2.mSyncUploadLogs != customInfo.mSyncUploadLogs) {
                    customInfo2.mSyncUploadLogs = customInfo.mSyncUploadLogs;
                    i++;
                }
                if (customInfo2.mMaxCustomLogFilesCount != customInfo.mMaxCustomLogFilesCount) {
                    customInfo2.mMaxCustomLogFilesCount = customInfo.mMaxCustomLogFilesCount;
                    i++;
                }
                if (customInfo2.mOmitJavaCrash != customInfo.mOmitJavaCrash) {
                    customInfo2.mOmitJavaCrash = customInfo.mOmitJavaCrash;
                    i++;
                }
                if (customInfo2.mLogMaxUploadBytesLimit != customInfo.mLogMaxUploadBytesLimit) {
                    customInfo2.mLogMaxUploadBytesLimit = customInfo.mLogMaxUploadBytesLimit;
                    i++;
                }
                if (customInfo2.mMaxUploadBytesPerDay != customInfo.mMaxUploadBytesPerDay) {
                    customInfo2.mMaxUploadBytesPerDay = customInfo.mMaxUploadBytesPerDay;
                    i++;
                }
                if (customInfo2.mMaxUploadBuiltinLogCountPerDay != customInfo.mMaxUploadBuiltinLogCountPerDay) {
                    customInfo2.mMaxUploadBuiltinLogCountPerDay = customInfo.mMaxUploadBuiltinLogCountPerDay;
                    i++;
                }
                if (customInfo2.mMaxUploadCustomLogCountPerDay != customInfo.mMaxUploadCustomLogCountPerDay) {
                    customInfo2.mMaxUploadCustomLogCountPerDay = customInfo.mMaxUploadCustomLogCountPerDay;
                    i++;
                }
                if (customInfo2.mMaxCustomLogCountPerTypePerDay != customInfo.mMaxCustomLogCountPerTypePerDay) {
                    customInfo2.mMaxCustomLogCountPerTypePerDay = customInfo.mMaxCustomLogCountPerTypePerDay;
                    i++;
                }
                if (customInfo2.mMaxAnrLogCountPerProcess != customInfo.mMaxAnrLogCountPerProcess) {
                    customInfo2.mMaxAnrLogCountPerProcess = customInfo.mMaxAnrLogCountPerProcess;
                    if (CrashMonitor.nativeEnabled) {
                        // CrashSdkConfig.customInfo is the same object as customInfo2, so the
                        // freshly stored value is what gets sent.
                        JNIBridge.set(32, CrashSdkConfig.customInfo.mMaxAnrLogCountPerProcess);
                    }
                    i++;
                }
                if (customInfo2.mCallJavaDefaultHandler != customInfo.mCallJavaDefaultHandler) {
                    customInfo2.mCallJavaDefaultHandler = customInfo.mCallJavaDefaultHandler;
                    i++;
                }
                if (customInfo2.mCallNativeDefaultHandler != customInfo.mCallNativeDefaultHandler) {
                    customInfo2.mCallNativeDefaultHandler = customInfo.mCallNativeDefaultHandler;
                    i++;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(5, CrashSdkConfig.customInfo.mCallNativeDefaultHandler);
                    }
                }
                if (customInfo2.mDumpUserSolibBuildId != customInfo.mDumpUserSolibBuildId) {
                    customInfo2.mDumpUserSolibBuildId = customInfo.mDumpUserSolibBuildId;
                    i++;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(6, CrashSdkConfig.customInfo.mDumpUserSolibBuildId);
                    }
                }
                if (customInfo2.mDumpHprofDataForJavaOOM != customInfo.mDumpHprofDataForJavaOOM) {
                    customInfo2.mDumpHprofDataForJavaOOM = customInfo.mDumpHprofDataForJavaOOM;
                    i++;
                }
                if (customInfo2.mRenameFileToDefaultName != customInfo.mRenameFileToDefaultName) {
                    customInfo2.mRenameFileToDefaultName = customInfo.mRenameFileToDefaultName;
                    i++;
                }
                if (customInfo2.mAutoDeleteOldVersionStats != customInfo.mAutoDeleteOldVersionStats) {
                    customInfo2.mAutoDeleteOldVersionStats = customInfo.mAutoDeleteOldVersionStats;
                    i++;
                }
                if (customInfo2.mFdDumpMinLimit != customInfo.mFdDumpMinLimit) {
                    customInfo2.mFdDumpMinLimit = customInfo.mFdDumpMinLimit;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(10, customInfo2.mFdDumpMinLimit);
                    }
                    i++;
                }
                if (customInfo2.mThreadsDumpMinLimit != customInfo.mThreadsDumpMinLimit) {
                    customInfo2.mThreadsDumpMinLimit = customInfo.mThreadsDumpMinLimit;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(22, customInfo2.mThreadsDumpMinLimit);
                    }
                    i++;
                }
                // The old value is read before it is overwritten. A task is scheduled only when
                // the interval goes from zero or less to positive. Example: 0 to 60 schedules, 30
                // to 60 does not, and 60 to 0 schedules nothing here.
                if (customInfo2.mInfoUpdateInterval != customInfo.mInfoUpdateInterval) {
                    if (customInfo2.mInfoUpdateInterval <= 0) {
                        if (customInfo.mInfoUpdateInterval > 0) {
                            CrashDataCache.scheduleTask(false);
                        }
                    }
                    customInfo2.mInfoUpdateInterval = customInfo.mInfoUpdateInterval;
                    i++;
                }
                if (customInfo2.mInfoSaveFrequency != customInfo.mInfoSaveFrequency) {
                    customInfo2.mInfoSaveFrequency = customInfo.mInfoSaveFrequency;
                    i++;
                }
                if (customInfo2.mDisableBackgroundSignals != customInfo.mDisableBackgroundSignals) {
                    customInfo2.mDisableBackgroundSignals = customInfo.mDisableBackgroundSignals;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(9, customInfo2.mDisableBackgroundSignals);
                    }
                    i++;
                }
                // Reporting is started only on a switch to enabled; a switch to disabled just
                // stores the flag.
                if (customInfo2.mEnableStatReport != customInfo.mEnableStatReport) {
                    customInfo2.mEnableStatReport = customInfo.mEnableStatReport;
                    if (customInfo2.mEnableStatReport) {
                        CrashEnv.startStatReport();
                    }
                    i++;
                }
                if (customInfo2.mEnableCrpStat != customInfo.mEnableCrpStat) {
                    customInfo2.mEnableCrpStat = customInfo.mEnableCrpStat;
                    i++;
                }
                if (customInfo2.mEnableStatToWPKDirect != customInfo.mEnableStatToWPKDirect) {
                    customInfo2.mEnableStatToWPKDirect = customInfo.mEnableStatToWPKDirect;
                    i++;
                }
                // A change of the international flag also notifies CrashEnv and clears the process
                // tag and the cached label held by the internal classes.
                if (customInfo2.mIsInternational != customInfo.mIsInternational) {
                    customInfo2.mIsInternational = customInfo.mIsInternational;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(23, customInfo2.mIsInternational);
                    }
                    CrashEnv.onInternationalChanged();
                    CrashReporter.clearProcessTag();
                    CrashStateStore.clearCachedLabel();
                    i++;
                }
                // Lifecycle registration happens only when the flag turns on; turning it off does
                // not unregister here.
                if (customInfo2.mAutoDetectLifeCycle != customInfo.mAutoDetectLifeCycle) {
                    customInfo2.mAutoDetectLifeCycle = customInfo.mAutoDetectLifeCycle;
                    if (customInfo2.mAutoDetectLifeCycle) {
                        CrashMonitor.registerLifecycle(ExceptionReporter.getContext());
                    }
                    i++;
                }
                if (customInfo2.mMonitorBattery != customInfo.mMonitorBattery) {
                    customInfo2.mMonitorBattery = customInfo.mMonitorBattery;
                    // Runs on either direction of the change, passing the current foreground state
                    // so CrashEnv can react to the new flag.
                    CrashEnv.updateBatteryMonitor(CrashMonitor.foreground);
                    i++;
                }
                if (customInfo2.mUnexpSubTypes != customInfo.mUnexpSubTypes) {
                    customInfo2.mUnexpSubTypes = customInfo.mUnexpSubTypes;
                    i++;
                }
                if (customInfo2.mEnableMemoryGroup != customInfo.mEnableMemoryGroup) {
                    customInfo2.mEnableMemoryGroup = customInfo.mEnableMemoryGroup;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(35, customInfo2.mEnableMemoryGroup);
                    }
                    i++;
                }
                if (customInfo2.mEnableLibcMallocDetail != customInfo.mEnableLibcMallocDetail) {
                    customInfo2.mEnableLibcMallocDetail = customInfo.mEnableLibcMallocDetail;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(36, customInfo2.mEnableLibcMallocDetail);
                    }
                    i++;
                }
                if (customInfo2.mLibcMallocDetailConfig != customInfo.mLibcMallocDetailConfig) {
                    customInfo2.mLibcMallocDetailConfig = customInfo.mLibcMallocDetailConfig;
                    if (CrashMonitor.nativeEnabled) {
                        JNIBridge.set(131, customInfo2.mLibcMallocDetailConfig);
                    }
                    i++;
                }
                // Strings are compared with isSame, so a change from null to a value, or back,
                // also counts.
                if (!isSame(customInfo.mUserId, customInfo2.mUserId)) {
                    customInfo2.mUserId = customInfo.mUserId;
                    i++;
                }
                if (!isSame(customInfo.mChannel, customInfo2.mChannel)) {
                    customInfo2.mChannel = customInfo.mChannel;
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Validates the zip extension, clears default handlers for omitted crash types and
     * raises limits according to the debug level.
     */
    public static void normalizeCustomInfo(CustomInfo customInfo) {
        // Null becomes "" first so the equals test below cannot throw. One specific extension
        // value is rejected with IllegalArgumentException.
        if (customInfo.mZippedLogExtension == null) {
            customInfo.mZippedLogExtension = "";
        }
        if (customInfo.mZippedLogExtension.equals(StringDecryptor.decrypt(""))) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Omitting a crash type also forces its default handler flag off, whatever the caller set.
        if (customInfo.mOmitJavaCrash) {
            customInfo.mCallJavaDefaultHandler = false;
        }
        if (customInfo.mOmitNativeCrash) {
            customInfo.mCallNativeDefaultHandler = false;
        }
        // Debug levels stack. Level 1 or more overrides file, upload and ANR caps; 2 or more also
        // forces synchronous uploads; 3 or more also turns on backups, stack printing and debug.
        // Example: at level 2, mMaxBuiltinLogFilesCount becomes 200 and both sync flags become
        // true, while mDebug stays as given. The caps replace the caller's values even when those
        // were higher, and 268435456 bytes is 256 MiB.
        long b = CrashEnv.getDebugLevel();
        if (b >= 1) {
            customInfo.mMaxBuiltinLogFilesCount = 200;
            customInfo.mMaxCustomLogFilesCount = 100;
            customInfo.mMaxUploadBytesPerDay = 268435456L;
            customInfo.mMaxUploadBuiltinLogCountPerDay = 2000;
            customInfo.mMaxUploadCustomLogCountPerDay = 2000;
            customInfo.mMaxCustomLogCountPerTypePerDay = 100;
            customInfo.mMaxAnrLogCountPerProcess = 100;
            customInfo.mAnrTraceStrategy = 2;
            if (b >= 2) {
                customInfo.mSyncUploadSetupCrashLogs = true;
                customInfo.mSyncUploadLogs = true;
                if (b >= 3) {
                    customInfo.mBackupLogs = true;
                    customInfo.mPrintStackInfos = true;
                    customInfo.mDebug = true;
                }
            }
        }
    }

    /**
     * Bulk-pushes runtime state to native code without checking CrashMonitor.nativeEnabled. Keys
     * 34 and 1 are sent only when their condition holds, so a false condition leaves those keys
     * untouched rather than clearing them. Command 1 is issued after the package name and cached
     * data are set, and before the thread limit, version name, version code and extra version
     * info.
     */
    public static void syncStateToNative() {
        JNIBridge.set(23, customInfo.mIsInternational);
        if (CrashMonitor.pendingCrash) {
            JNIBridge.set(34, true);
        }
        if (CrashEnv.hasCrashHappened()) {
            JNIBridge.set(1, true);
        }
        JNIBridge.set(10, customInfo.mFdDumpMinLimit);
        JNIBridge.nativeCmd(3, customInfo.mReservedNativeFileHandleCount, null, null);
        JNIBridge.nativeSetForeground(CrashMonitor.foreground);
        JNIBridge.set(2, CrashMonitor.dumpEnabled);
        CrashDataCache.syncHeaderInfo();
        CrashDataCache.syncDumpFiles();
        CrashDataCache.syncCallbacks();
        CrashDataCache.syncCachedInfos();
        JNIBridge.set(113, CrashDataCache.packageName);
        JNIBridge.cmd(1);
        JNIBridge.set(22, customInfo.mThreadsDumpMinLimit);
        JNIBridge.set(122, CrashDataCache.getVersionName());
        JNIBridge.set(33, CrashDataCache.getVersionCode());
        syncExtraVersionInfo();
        CrashMonitor.pushStateFlags();
        CrashMonitor.pushCustomInfo();
        ExceptionReporter.postNativeSetup();
    }

    public static String getAppId() {
        return customInfo.mAppId;
    }

    /**
     * True when any of the Java, native or unexp log file names is non-empty according to
     * ExceptionReporter.isNotEmpty.
     */
    public static boolean hasCustomLogFileName() {
        if (ExceptionReporter.isNotEmpty(customInfo.mJavaCrashLogFileName)) {
            return true;
        }
        if (ExceptionReporter.isNotEmpty(customInfo.mNativeCrashLogFileName)) {
            return true;
        }
        return ExceptionReporter.isNotEmpty(customInfo.mUnexpCrashLogFileName);
    }

    public static String getJavaCrashLogFileName() {
        return customInfo.mJavaCrashLogFileName;
    }

    /**
     * Files path, separator, tag folder name, separator. Example: /data/files with folder tags
     * gives /data/files/tags/.
     */
    public static String getTagFilesPath() {
        if (tagFilesPath == null) {
            tagFilesPath = ExceptionReporter.getFilesPath() + File.separatorChar + customInfo.mTagFilesFolderName + File.separatorChar;
        }
        return tagFilesPath;
    }

    /**
     * Built the same way as getTagFilesPath but with mCrashLogsFolderName, and cached for the life
     * of the process.
     */
    public static String getCrashLogsPath() {
        if (crashLogsPath == null) {
            crashLogsPath = ExceptionReporter.getFilesPath() + File.separatorChar + customInfo.mCrashLogsFolderName + File.separatorChar;
        }
        return crashLogsPath;
    }

    public static boolean isCallJavaDefaultHandler() {
        return customInfo.mCallJavaDefaultHandler;
    }

    public static boolean isDumpHprofDataForJavaOOM() {
        return customInfo.mDumpHprofDataForJavaOOM;
    }

    public static boolean isRenameFileToDefaultName() {
        return customInfo.mRenameFileToDefaultName;
    }

    public static int getMaxJavaLogcatLineCount() {
        return customInfo.mMaxJavaLogcatLineCount;
    }

    public static int getUnexpDelayMillSeconds() {
        return customInfo.mUnexpDelayMillSeconds;
    }

    public static int getUnexpSubTypes() {
        return customInfo.mUnexpSubTypes;
    }

    public static boolean isBackupLogs() {
        return customInfo.mBackupLogs;
    }

    public static boolean isSyncUploadSetupCrashLogs() {
        return customInfo.mSyncUploadSetupCrashLogs;
    }

    public static boolean isSyncUploadLogs() {
        return customInfo.mSyncUploadLogs;
    }

    public static int getMaxBuiltinLogFilesCount() {
        return customInfo.mMaxBuiltinLogFilesCount;
    }

    public static int getMaxCustomLogFilesCount() {
        return customInfo.mMaxCustomLogFilesCount;
    }

    public static boolean isOmitJavaCrash() {
        return customInfo.mOmitJavaCrash;
    }

    public static boolean isZipLog() {
        return customInfo.mZipLog;
    }

    public static String getZippedLogExtension() {
        return customInfo.mZippedLogExtension;
    }

    public static boolean isEncryptLog() {
        return customInfo.mEncryptLog;
    }

    public static int getLogMaxBytesLimit() {
        return customInfo.mLogMaxBytesLimit;
    }

    public static long getMaxUploadBytesPerDay() {
        return customInfo.mMaxUploadBytesPerDay;
    }

    public static int getLogMaxUploadBytesLimit() {
        return customInfo.mLogMaxUploadBytesLimit;
    }

    public static int getCrashRestartInterval() {
        return customInfo.mCrashRestartInterval;
    }

    public static boolean isAutoDeleteOldVersionStats() {
        return customInfo.mAutoDeleteOldVersionStats;
    }

    public static int getMaxUploadBuiltinLogCountPerDay() {
        return customInfo.mMaxUploadBuiltinLogCountPerDay;
    }

    public static int getMaxUploadCustomLogCountPerDay() {
        return customInfo.mMaxUploadCustomLogCountPerDay;
    }

    public static int getMaxCustomLogCountPerTypePerDay() {
        return customInfo.mMaxCustomLogCountPerTypePerDay;
    }

    public static int getInfoUpdateInterval() {
        return customInfo.mInfoUpdateInterval;
    }

    public static int getInfoSaveFrequency() {
        return customInfo.mInfoSaveFrequency;
    }

    public static int getReservedJavaFileHandleCount() {
        return customInfo.mReservedJavaFileHandleCount;
    }

    public static int getFdDumpMinLimit() {
        return customInfo.mFdDumpMinLimit;
    }

    public static int getThreadsDumpMinLimit() {
        return customInfo.mThreadsDumpMinLimit;
    }

    public static boolean isAutoDetectLifeCycle() {
        return customInfo.mAutoDetectLifeCycle;
    }

    public static boolean isMonitorBattery() {
        return customInfo.mMonitorBattery;
    }

    /**
     * Before any configuration exists this returns true, so debug behaviour counts as on until
     * settings are installed; syncLimitsToNative relies on this null check.
     */
    public static boolean isDebug() {
        return customInfo == null ? true : customInfo.mDebug;
    }

    /**
     * Also true while customInfo is null, matching isDebug.
     */
    public static boolean isPrintStackInfos() {
        return customInfo == null ? true : customInfo.mPrintStackInfos;
    }

    public static boolean isEnableStatReport() {
        return customInfo.mEnableStatReport;
    }

    public static boolean isInternational() {
        return customInfo.mIsInternational;
    }

    public static boolean isAddPvForNewDay() {
        return customInfo.mAddPvForNewDay;
    }

    public static int getAnrTraceStrategy() {
        return customInfo.mAnrTraceStrategy;
    }

    public static String getChannel() {
        return customInfo.mChannel;
    }

    /**
     * Never returns null: a missing extra version value comes back as "".
     */
    public static String getBuildSeq() {
        return CrashDataCache.versionExtra == null ? "" : CrashDataCache.versionExtra;
    }
}
