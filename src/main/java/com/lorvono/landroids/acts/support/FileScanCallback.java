/*
 * Receives per-file results from a native scan, adds each reported size to a shared running total
 * and forwards each path not seen before to the scanner's listener as a FileTypeInfo. Duplicate
 * detection compares lower-cased paths held in the scanner's seenPaths set, so paths differing
 * only in case are reported once.
 */
package com.lorvono.landroids.acts.support;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class FileScanCallback implements INativeCallback {
    public final LongWrapper totalSize;
    public final ApkFileScanner scanner;

    public FileScanCallback(LongWrapper longWrapper, ApkFileScanner apkScanner) {
        this.totalSize = longWrapper;
        this.scanner = apkScanner;
    }

    @Override // com.oh.clean.module.common.INativeCallback
    public void onProgress(String path, int kind, long size, long createTime, long modifyTime) {
        // A null path is ignored and adds nothing to the total.
        if (path == null) {
            return;
        }
        // The size is added before the duplicate check, so repeated paths still count toward the
        // total.
        this.totalSize.element += size;
        Locale locale = Locale.CHINA;
        RuntimeChecks.checkValue(locale, StringDecryptor.decrypt(""));
        // Lower-casing with a fixed locale makes duplicate detection independent of the device's
        // locale.
        String lowerCase = path.toLowerCase(locale);
        RuntimeChecks.checkValue(lowerCase, StringDecryptor.decrypt(""));
        if (this.scanner.seenPaths.contains(lowerCase)) {
            return;
        }
        this.scanner.seenPaths.add(lowerCase);
        StringDecryptor.decrypt("");
        RuntimeChecks.concat(StringDecryptor.decrypt(""), path);
        FileTypeInfo fileTypeInfo = new FileTypeInfo();
        fileTypeInfo.setPath(path);
        fileTypeInfo.size = size;
        fileTypeInfo.type = 5;
        // The creation and modification times go into fileCount and totalSize, which is how they
        // reach the listener.
        fileTypeInfo.fileCount = createTime;
        fileTypeInfo.totalSize = modifyTime;
        this.scanner.listener.onFileFound(fileTypeInfo);
    }
}
