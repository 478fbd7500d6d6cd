package com.lorvono.landroids.acts.support;

/**
 * The junk clean state under the name that the home, the profile tab and IntentActionRouter use: each member
 * is JunkCleanState's (isCleaned / isComplete, its store and cleaned-size key).
 */
public final class ScanConfig {
    public static final ScanConfig INSTANCE = new ScanConfig();

    public static final String prefsName = JunkCleanState.STORE_NAME;
    public static final String sizeKey = JunkCleanState.KEY_CLEANED_SIZE;

    /** Cleared by the home's details action, which also clears JunkCleanState.autoClean (the flag that is read). */
    public static boolean autoStart;

    private ScanConfig() {
    }

    public final boolean isCleaned() {
        return JunkCleanState.INSTANCE.isCleaned();
    }

    public final boolean isFullScanDone() {
        return JunkCleanState.INSTANCE.isCleaned();
    }

    public final boolean isJunkScanDone() {
        return JunkCleanState.INSTANCE.isComplete();
    }
}
