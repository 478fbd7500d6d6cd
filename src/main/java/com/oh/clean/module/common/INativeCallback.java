package com.oh.clean.module.common;

/**
 * Called back from the native scanner (libAAIeEAUPCAE=.so) once for each file or folder that a scan finds.
 */
public interface INativeCallback {
    void onProgress(String path, int kind, long size, long time1, long time2);
}
