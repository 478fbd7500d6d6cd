/*
 * Relays the clean service's callbacks for one apk scan to the ApkScanner's handler thread. The
 * CleanTask shared with the scan decides whether found files are still passed on.
 */
package com.lorvono.landroids.acts.support;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** Callback binder of one apk scan of an ApkScanner: files go to the listener, the end runs finish. */
public final class ScanProgressCallback extends FileTypeCallback.Listener {
    public final ApkScanner scanner;
    public final CleanTask state;
    public final ApkScanner.Listener listener;
    public final Runnable finish;

    public ScanProgressCallback(ApkScanner scanner, CleanTask state, ApkScanner.Listener listener, Runnable finish) {
        this.scanner = scanner;
        this.state = state;
        this.listener = listener;
        this.finish = finish;
    }

    @Override
    public void onFileType(FileTypeInfo info) {
        scanner.handler.post(() -> {
            // This is checked when the posted task runs, so a file queued before the scan was
            // marked done is still dropped.
            if (!state.done) {
                listener.onFileFound(info);
            }
        });
    }

    @Override
    public void onError(CleanError error) {
        // The error itself is not inspected; any error ends the scan through finish.
        scanner.handler.post(finish);
    }
}
