/*
 * Pairs a scan's options and callback with the StorageScanTask that does the work, and holds the
 * cancel flag that the task's two threads read.
 */
package com.lorvono.landroids.acts.support;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

/** Service-side per-app storage scan (started by ScanServiceStub.startStorageScan). */
public final class StorageScanner {
    public interface Callback {
        void onStorageInfo(AppStorageInfo info);

        void onError(CleanError error);
    }

    public final ScanOptions config;
    public final Callback callback;
    public final StorageScanTask task;
    /**
     * Volatile because both task threads read it while another thread may set it.
     */
    public volatile boolean cancelled;

    public StorageScanner(ScanOptions config, Callback callback) {
        Preconditions.checkNotNull(config, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        this.config = config;
        this.callback = callback;
        this.task = new StorageScanTask(this);
        // A disabled config starts cancelled, so runScan stops before the first app and nothing
        // reaches onStorageInfo.
        this.cancelled = !config.enabled;
    }
}
