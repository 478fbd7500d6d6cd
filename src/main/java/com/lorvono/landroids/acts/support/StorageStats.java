package com.lorvono.landroids.acts.support;

import android.os.Environment;
import android.os.StatFs;

/** Size of the phone's shared storage: total, still free, and used. */
public final class StorageStats {
    public static final StatFs statFs() {
        return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static final long getTotalSize() {
        return statFs().getTotalBytes();
    }

    public static final long getAvailableSize() {
        return statFs().getAvailableBytes();
    }

    public static final long getTotalBytes() {
        return getTotalSize();
    }

    // Total and free bytes, as the junk scan's first storage entry reads them
    public static final long[] getStorageSizes() {
        return new long[]{getTotalSize(), getAvailableSize()};
    }

    public static final long getUsedBytes() {
        return getTotalSize() - getAvailableSize();
    }
}
