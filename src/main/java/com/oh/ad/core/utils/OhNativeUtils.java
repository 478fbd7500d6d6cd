package com.oh.ad.core.utils;

/**
 * Bridge to the ad SDK's native library, which holds the key of the encrypted ad config. The library is not
 * part of this build, so get() throws UnsatisfiedLinkError (OhConfigManager then goes on without the key).
 */
public final class OhNativeUtils {
    public static final OhNativeUtils INSTANCE = new OhNativeUtils();

    public final native String get();
}
