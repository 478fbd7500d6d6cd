/*
 * Each runScan clears the seen paths and creates a native scan for the external storage root. It
 * runs that scan with a FileScanCallback that shares a fresh size counter and this scanner, then
 * cancels the handle.
 */
package com.lorvono.landroids.acts.support;

import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Service-side apk scan: the native scanner reports each .apk under external storage; FileScanCallback turns
 * each into a FileTypeInfo of type 5, once per path (ScanServiceStub.startApkScan).
 */
public final class ApkFileScanner {
    public interface Callback {
        void onFileFound(FileTypeInfo info);

        void onError(CleanError error);
    }

    public final Callback listener;
    public final List<String> seenPaths;
    public final String rootPath;
    /**
     * Native scan handle, -1 until runScan creates one. It is volatile, so a write by the scanning
     * thread is seen by other threads.
     */
    public volatile long handle;

    public ApkFileScanner(Callback listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
        this.seenPaths = new ArrayList<>();
        this.rootPath = Environment.getExternalStorageDirectory().getPath();
        this.handle = -1;
    }

    public static void runScan(ApkFileScanner scanner) {
        Preconditions.checkNotNull(scanner, StringDecryptor.decrypt(""));
        // Cleared first, so each run starts with an empty list of paths.
        scanner.seenPaths.clear();
        LongWrapper totalSize = new LongWrapper();
        try {
            scanner.handle = NativeUtils.INSTANCE.nativeCreateScanApk(scanner.rootPath, 0);
            NativeUtils.INSTANCE.nativeStartScanApk(scanner.handle, new FileScanCallback(totalSize, scanner));
            // Cancel runs on the handle once the start call has returned.
            NativeUtils.INSTANCE.nativeCancelScanApk(scanner.handle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // onError is called with null after the scan returns and also after it throws, because the
        // catch swallows the error, so the listener hears the end either way.
        scanner.listener.onError(null);
    }
}
