package com.lorvono.landroids.acts.support;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/** A download of url into file, run once at a time by FileDownloader. */
public final class DownloadRequest {
    public final String url;
    public final File file;
    public final AtomicBoolean downloading = new AtomicBoolean(false);

    public DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public interface DownloadCallback {
        void onFinished(Throwable error);
    }
}
