package com.lorvono.landroids.acts.support;

import java.io.File;

/**
 * Where {@link ResponseSaver} saves a response body, and whom it tells when done (null error on success).
 */
public abstract class DownloadCallback {
    public final File file;

    public DownloadCallback(File file) {
        this.file = file;
    }

    public abstract void onResult(Throwable error);
}
