package com.lorvono.landroids.acts.support;

import com.oh.clean.data.FileTypeInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The files the space scan found, and the ones deleted since, which the space clean page takes off its totals
 * when it comes back.
 */
public final class ScanResults {
    public static final ScanResults INSTANCE = new ScanResults();
    public static final List<FileTypeInfo> foundFiles = new CopyOnWriteArrayList<>();
    public static final List<FileTypeInfo> removedFiles = new CopyOnWriteArrayList<>();

    private ScanResults() {
    }
}
