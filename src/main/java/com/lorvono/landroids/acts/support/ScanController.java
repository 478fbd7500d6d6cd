package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

/**
 * Client of the space (file type) scan (SpaceCleanActivity): results reach the ScanListener on the handler's
 * thread; runScan finishes the scan once (the service said so, or the 60 s timeout ran cancel).
 */
public final class ScanController {
    public interface ScanListener {
        void onFileFound(FileTypeInfo file);

        void onComplete();
    }

    public final Handler handler;
    public boolean stopped;
    public FileTypeCallback.Listener callback;

    public ScanController(Handler handler, int defaults) {
        this.handler = (defaults & 1) != 0 || handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    public static void runScan(ScanController controller, CleanTask task, ScanListener listener) {
        if (task.done) {
            return;
        }
        task.done = true;
        FileTypeCallback.Listener callback = controller.callback;
        controller.callback = null;
        if (callback != null) {
            CleanServiceHolder.execute(new CleanObserver(callback));
        }
        listener.onComplete();
    }

    public static void cancel(Runnable finish) {
        finish.run();
    }
}
