/*
 * After each save, deletes the least recently modified files until the folder is within both the
 * byte limit and the file limit.
 */
package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/** Disk cache that drops its least recently written files beyond maxSize bytes or maxCount files (as Universal-Image-Loader's LruDiskCache). */
public final class LruDiskCache extends FileDiskCache {
    public final long maxSize;
    public final int maxCount;

    public LruDiskCache(File cacheDir, File reserveDir, KeyGenerator keyGenerator, long maxSize, int maxCount) throws IOException {
        super(cacheDir, reserveDir, keyGenerator);
        // A folder that is missing and cannot be created makes the constructor throw.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create the disk cache directory " + cacheDir);
        }
        // Zero or a negative value means no limit for that measure.
        this.maxSize = maxSize > 0 ? maxSize : Long.MAX_VALUE;
        this.maxCount = maxCount > 0 ? maxCount : Integer.MAX_VALUE;
    }

    @Override
    public void onSaved() {
        File[] files = this.cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Oldest first, so the files that were written longest ago are deleted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        int count = files.length;
        for (File file : files) {
            // With maxCount 3 and five files under the byte limit, the two oldest are deleted.
            if (total <= this.maxSize && count <= this.maxCount) {
                break;
            }
            long length = file.length();
            // A failed delete leaves the totals as they were, and the loop moves on to the next
            // oldest file.
            if (file.delete()) {
                total -= length;
                count--;
            }
        }
    }
}
