/*
 * A native scan callback that turns each reported file into an AppJunkInfo for JunkScanner2's
 * callback. Paths are lowercased and de-duplicated through the scanner's scannedPaths set. The
 * size of each first-seen path is added to totalSizes[0], a slot in an array passed in by the
 * caller.
 */
package com.lorvono.landroids.acts.support;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class JunkScanCallback implements INativeCallback {
    public final JunkScanner2 scanner;
    public final long[] totalSizes;

    public JunkScanCallback(long[] totalSizes, JunkScanner2 scanner) {
        this.totalSizes = totalSizes;
        this.scanner = scanner;
    }

    @Override
    public void onProgress(String path, int unused, long size, long mtime, long atime) {
        // A null path is dropped before any work is done.
        if (path == null) {
            return;
        }

        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");

        Formatter.formatFileSize(scanner.context,  size);

        Locale locale = Locale.CHINA;
        NullChecks.checkNotNull(locale, StringDecryptor.decrypt(""));
        // A fixed locale makes the case folding the same on every device, so "/A/B.log" and
        // "/a/b.log" count as one path.
        String normalizedPath = path.toLowerCase(locale);
        NullChecks.checkNotNull(normalizedPath, StringDecryptor.decrypt(""));

        // Each path is reported only once
        if (this.scanner.scannedPaths.contains(normalizedPath)) return;

        // The path is recorded before reporting, so a repeat callback for it stops at the check
        // above.
        this.scanner.scannedPaths.add(normalizedPath);
        // The running total counts only first-seen paths; with sizes 10, 10 (a duplicate) and 5 it
        // reaches 15.
        this.totalSizes[0] = this.totalSizes[0] + size;
        AppJunkInfo junk = new AppJunkInfo();
        junk.setPackageName("");
        junk.setLabel("");
        junk.setName(StringDecryptor.decrypt(""));
        junk.size = size;
        junk.setPath(path);
        junk.modifiedTime = mtime;
        junk.accessTime = atime;

        // The entry keeps the original path, not the lowercased one.
        this.scanner.callback.onJunkFound(junk);
    }
}
