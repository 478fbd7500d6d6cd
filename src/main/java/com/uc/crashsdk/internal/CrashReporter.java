package com.uc.crashsdk.internal;

import com.uc.crashsdk.CrashMonitor;

/**
 * Key part used to encrypt uploaded crash statistics, and reset of the cached process tag.
 */
public final class CrashReporter {

    public static byte[] getSeedBytes() {
        // Key material
        return new byte[] { 0, 0, 0, 0 };
    }

    // the process tag is computed again from the process name on next use
    public static void clearProcessTag() {
        CrashMonitor.processTag = null;
    }
}
