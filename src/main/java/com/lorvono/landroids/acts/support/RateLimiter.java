/*
 * Keeps static counters for a throttle and record pair that do nothing unless debugEnabled is set.
 * The enabled flag and the two volatile Lottie network fields are declared here but not read by
 * these methods.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;

public class RateLimiter {


    static {
        StringDecryptor.decrypt("");
    }

    public static boolean enabled = false;
    public static boolean debugEnabled = false;

    public static volatile NetworkFetcher primaryCache;
    public static volatile NetworkCache secondaryCache;

    public static int callCount = 0;
    public static int skipCount = 0;

    public static float throttle(String reporter) {
        // Pending skips are consumed before debugEnabled is checked; each one makes a single call
        // return 0.
        if (skipCount > 0) {
            skipCount -= 1;
            return 0;
        }

        if (!debugEnabled) return 0;

        if ((callCount -= 1) == -1) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        throw null;
    }

    public static void recordCall(String reporter) {
        if (!debugEnabled) return;

        // A skip is recorded only when callCount is exactly 20.
        if (callCount != 20) {
            throw null;
        }
        skipCount += 1;
    }

}
