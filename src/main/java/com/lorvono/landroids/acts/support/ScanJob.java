/*
 * Binds one space scan to its ScanController. Each service callback is posted to the controller's
 * handler, and the CleanTask shared with runScan decides whether results still count.
 */
package com.lorvono.landroids.acts.support;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** Callback binder of one space scan of a ScanController: files go to the listener, the end runs finish. */
public final class ScanJob extends FileTypeCallback.Listener {
    public final ScanController controller;
    public final CleanTask task;
    public final ScanController.ScanListener listener;
    public final Runnable finish;

    public ScanJob(ScanController controller, CleanTask task, ScanController.ScanListener listener, Runnable finish) {
        this.controller = controller;
        this.task = task;
        this.listener = listener;
        this.finish = finish;
    }

    @Override
    public void onFileType(FileTypeInfo info) {
        controller.handler.post(() -> {
            // The flag is read when the posted task runs, not when the file arrives, so files
            // queued before runScan set task.done are dropped after onComplete.
            if (!task.done) {
                listener.onFileFound(info);
            }
        });
    }

    @Override
    public void onError(CleanError error) {
        // Any error ends the scan through finish on the handler's thread.
        controller.handler.post(finish);
    }
}
