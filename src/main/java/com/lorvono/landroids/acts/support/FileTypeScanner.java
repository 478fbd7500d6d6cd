/*
 * Runs one native space scan of external storage and turns each reported file into a FileTypeInfo
 * for the callback. The handle from the create call is kept in a volatile field so other threads
 * see its current value; -1 means no scan has been created yet.
 */
package com.lorvono.landroids.acts.support;

import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/**
 * Service-side space scan: the native scanner walks external storage and reports each file with its type
 * (1 video, 2 picture, 3 audio, 4 document, 5 apk, 6 not used for long, 0 other) (ScanServiceStub.startFileTypeScan).
 */
public final class FileTypeScanner {
    public interface Callback {
        void onFileType(FileTypeInfo info);

        void onError(CleanError error);
    }

    public final Callback callback;
    public final String rootPath;
    public volatile long handle;

    public FileTypeScanner(Callback callback) {
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        this.callback = callback;
        this.rootPath = Environment.getExternalStorageDirectory().getPath();
        this.handle = -1;
    }

    public static void runScan(FileTypeScanner scanner) {
        Preconditions.checkNotNull(scanner, StringDecryptor.decrypt(""));
        try {
            scanner.handle = NativeUtils.INSTANCE.nativeCreateScanSpace(scanner.rootPath, 0);
            NativeUtils.INSTANCE.nativeStartScanSpace(scanner.handle, (path, kind, size, createTime, modifyTime) -> {
                // Entries without a path are skipped.
                if (path == null) {
                    return;
                }
                FileTypeInfo info = new FileTypeInfo();
                info.setPath(path);
                info.size = size;
                info.type = kind;
                // The native createTime and modifyTime values are stored in fileCount and
                // totalSize as they are.
                info.fileCount = createTime;
                info.totalSize = modifyTime;
                scanner.callback.onFileType(info);
            });
            NativeUtils.INSTANCE.nativeCancelScanSpace(scanner.handle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached after success or after a caught failure, so the listener always gets the end
        // signal; errors are only printed.
        scanner.callback.onError(null);
    }
}
