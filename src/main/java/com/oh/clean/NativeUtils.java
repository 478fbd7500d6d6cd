/*
 * JNI bindings for four kinds of native scan (APK, app cache, junk file and space), plus direct
 * queries for file and directory sizes. Each scan kind has three methods. The long returned by its
 * nativeCreate method, given a path and flags, is the handle passed to the matching nativeStart
 * method together with an INativeCallback, and to the matching nativeCancel method.
 */
package com.oh.clean;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.clean.module.common.INativeCallback;

public final class NativeUtils {
    public static final NativeUtils INSTANCE = new NativeUtils();

    public final native void nativeCancelScanApk(long nativeHandle);

    public final native void nativeCancelScanAppCache(long nativeHandle);

    public final native void nativeCancelScanJunkFile(long nativeHandle);

    public final native void nativeCancelScanSpace(long nativeHandle);

    public final native long nativeCreateScanApk(String path, int flags);

    public final native long nativeCreateScanAppCache(String path, int flags);

    public final native long nativeCreateScanJunkFile(String path, int flags);

    public final native long nativeCreateScanSpace(String path, int flags);

    public final native long nativeGetDirSize(String path);

    public final native long nativeGetFileSize(String path);

    public final native void nativeStartScanApk(long nativeHandle, INativeCallback nativeCallback);

    public final native void nativeStartScanAppCache(long nativeHandle, INativeCallback nativeCallback);

    public final native void nativeStartScanJunkFile(long nativeHandle, INativeCallback nativeCallback);

    public final native void nativeStartScanSpace(long nativeHandle, INativeCallback nativeCallback);

    static {
        // Runs once when the class initializes, before any native method can be called; a missing
        // library throws UnsatisfiedLinkError here.
        System.loadLibrary(StringDecryptor.decrypt("AAIeEAUPCAE="));
    }
}
