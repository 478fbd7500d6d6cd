package com.lorvono.landroids.acts.support;

import android.os.Handler;

import com.oh.clean.data.FileTypeInfo;

/**
 * Client of the apk scan (ApkFragment): results reach the Listener on the handler's thread; finishScan finishes
 * the scan once (the service said so, or the 60 s timeout ran runTimeout).
 */
public final class ApkScanner {
    public interface Listener {
        void onScanComplete();

        void onFileFound(FileTypeInfo fileTypeInfo);
    }

    public final Handler handler;
    public boolean stopped;
    public FileTypeCallback.Listener listener;

    public ApkScanner(Handler handler) {
        Preconditions.checkNotNull(handler, StringDecryptor.decrypt(""));
        this.handler = handler;
    }

    public static void finishScan(ApkScanner scanner, CleanTask state, Listener listener) {
        if (state.done) {
            return;
        }
        state.done = true;
        FileTypeCallback.Listener callback = scanner.listener;
        scanner.listener = null;
        if (callback != null) {
            CleanServiceHolder.execute(new ListenerAttacher(callback));
        }
        listener.onScanComplete();
    }

    public static void runTimeout(Runnable finish) {
        finish.run();
    }
}
