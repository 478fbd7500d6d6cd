package com.lorvono.landroids.acts.support;

import android.os.Environment;

import java.io.File;

/**
 * Where the system keeps screenshots: Pictures/Screenshots on the shared storage.
 */
public final class FileSortHelper {
    public static final String SCREENSHOT_DIR = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots").getAbsolutePath();

    private FileSortHelper() {
    }
}
