/*
 * Copies the body at request.url into request.file on whatever thread runs it. It then clears
 * request.downloading and passes the callback the caught Throwable, or null on success.
 */
package com.lorvono.landroids.acts.support;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader implements Runnable {

    public final DownloadRequest request;
    public final DownloadRequest.DownloadCallback callback;

    public FileDownloader(DownloadRequest request, DownloadRequest.DownloadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadRequest request = this.request;
        DownloadRequest.DownloadCallback callback = this.callback;
        Throwable error = null;
        try {
            URL url = new URL(request.url);
            URLConnection connection = url.openConnection();
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // -1 is a body of unknown length
                if (connection.getContentLength() != 0 && input != null) {
                    // The result of mkdirs is not checked; if it fails, FileOutputStream throws
                    // and the catch below handles it.
                    if (!request.file.getParentFile().exists()) {
                        request.file.getParentFile().mkdirs();
                    }
                    try (FileOutputStream output = new FileOutputStream(request.file)) {
                        // Copies in 1024-byte chunks until read returns -1.
                        byte[] buffer = new byte[1024];
                        int byteRead;
                        while ((byteRead = input.read(buffer)) != -1) {
                            output.write(buffer, 0, byteRead);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Catches every Throwable, including Errors, logs it and hands it to the callback; a
            // zero-length body writes no file yet still reports null.
            error = e;
            DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
            StringFormatter.logError("DR0PF0FDSQpXU0I=", new StringBuilder(), e);
            if (debuggableCheck == null) {
                throw null;
            }
        }
        // Cleared on both paths, before the callback runs.
        request.downloading.set(false);
        if (callback != null) {
            callback.onFinished(error);
        }
    }

}
