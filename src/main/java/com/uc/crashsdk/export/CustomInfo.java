/*
 * Plain holder of the crash SDK's settings, each a public field with its default set at
 * construction. The copy constructor walks CustomInfo's public fields by reflection and copies
 * each value from the other object.
 */
package com.uc.crashsdk.export;

/**
 * Settings of the crash SDK, given by the app at start and changeable later (public fields, also set by
 * name from a Bundle).
 */
public class CustomInfo {
    public String mAppId = null;
    public String mUserId = null;
    public String mChannel = null;
    public String mJavaCrashLogFileName = null;
    public String mNativeCrashLogFileName = null;
    public String mUnexpCrashLogFileName = null;
    public String mTagFilesFolderName = "tags";
    public String mCrashLogsFolderName = "logs";
    public String mLogsBackupPathName = "";
    public String mZippedLogExtension = ".tmp";
    public String mLibcMallocDetailConfig = "";
    public boolean mCallJavaDefaultHandler = true;
    public boolean mCallNativeDefaultHandler = true;
    public boolean mDumpUserSolibBuildId = true;
    public boolean mDumpHprofDataForJavaOOM = false;
    public boolean mRenameFileToDefaultName = true;
    public boolean mBackupLogs = false;
    public boolean mSyncUploadSetupCrashLogs = false;
    public boolean mSyncUploadLogs = false;
    public boolean mOmitJavaCrash = false;
    public boolean mOmitNativeCrash = false;
    public boolean mZipLog = false;
    public boolean mEncryptLog = false;
    public boolean mAutoDeleteOldVersionStats = true;
    public boolean mAutoDetectLifeCycle = true;
    public boolean mMonitorBattery = false;
    public boolean mDebug = false;
    public boolean mPrintStackInfos = false;
    public boolean mEnableStatReport = false;
    public boolean mIsInternational = false;
    public boolean mAddPvForNewDay = false;
    public boolean mEnableCrpStat = false;
    public boolean mEnableStatToWPKDirect = false;
    public boolean mEnableMemoryGroup = false;
    public boolean mEnableLibcMallocDetail = false;
    public boolean mDisableSignals = false;
    public boolean mDisableBackgroundSignals = false;
    public int mMaxBuiltinLogFilesCount = 200;
    public int mMaxCustomLogFilesCount = 20;
    public int mMaxNativeLogcatLineCount = 300;
    public int mMaxJavaLogcatLineCount = 300;
    public int mMaxUnexpLogcatLineCount = 300;
    public int mMaxAnrLogcatLineCount = 300;
    public int mMaxAnrLogCountPerProcess = 10;
    public int mUnexpDelayMillSeconds = 900000;
    public int mUnexpSubTypes = 2047;
    public int mCrashRestartInterval = -1;
    public int mLogMaxBytesLimit = 1048576;
    public int mLogMaxUploadBytesLimit = 1048576;
    public long mMaxUploadBytesPerDay = 10485760L;
    public int mMaxUploadBuiltinLogCountPerDay = 30;
    public int mMaxUploadCustomLogCountPerDay = 30;
    public int mMaxCustomLogCountPerTypePerDay = 10;
    public int mInfoUpdateInterval = 1000;
    public int mInfoSaveFrequency = 10;
    public int mReservedJavaFileHandleCount = 0;
    public int mReservedNativeFileHandleCount = 0;
    public long mReservedNativeMemoryBytes = 0L;
    public int mFdDumpMinLimit = 900;
    public int mThreadsDumpMinLimit = 900;
    public int mAnrTraceStrategy = 0;

    public CustomInfo() {
    }

    /** A copy of {@code other}: every public field. */
    public CustomInfo(CustomInfo other) {
        try {
            // getFields lists only public fields, so any field added later must be public to be
            // copied; when other is a subclass, only the fields declared on CustomInfo are copied.
            // A null other makes field.get throw a NullPointerException.
            for (java.lang.reflect.Field field : CustomInfo.class.getFields()) {
                field.set(this, field.get(other));
            }
        } catch (IllegalAccessException e) {
            // No field here is final or hidden, so access does not fail; the checked exception is
            // wrapped so the constructor declares none.
            throw new IllegalStateException(e);
        }
    }
}
