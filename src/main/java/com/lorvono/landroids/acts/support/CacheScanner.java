/*
 * Runs one app-cache or junk-file scan on the clean service and delivers what it finds on the
 * handler's thread. scan registers a binder ResultCallback with the service and keeps it in the
 * callback field, which blocks a second scan while this one runs, then posts a 30 s fallback.
 * finishScan can be reached from onError, from a failed start call or from that timeout, and runs
 * at most once per scan because of the shared CleanTask.done flag. It unregisters the callback
 * through the matching service call, clears the field and reports onScanFinished.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * Client of the app cache scan (CACHE_TYPE: pauseClean / resumeClean) and of the junk file scan
 * (RESIDUAL_TYPE: onCleanProgress / onCleanFinished). Results reach the callback on the handler's thread,
 * onScanFinished once when the service has finished or after 30 s.
 */
public final class CacheScanner {
    public static final int CACHE_TYPE = 0;
    public static final int RESIDUAL_TYPE = 1;

    public interface CacheScanCallback {
        void onCacheInfo(AppJunkInfo info);

        void onScanFinished();
    }

    public final Handler handler;
    public boolean stopped;
    public CleanTaskController.ResultCallback callback;

    public CacheScanner(Handler handler, int defaults) {
        // Bit 1 of defaults, or a null handler, selects a main-looper handler, so callbacks then
        // run on the UI thread; for example, defaults 1 ignores a handler that was passed in.
        this.handler = (defaults & 1) != 0 || handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    public final void scan(int type, CacheScanCallback scanCallback) {
        Preconditions.checkNotNull(scanCallback, StringDecryptor.decrypt(""));
        // The call is ignored while a scan is outstanding (callback still set) or once stopped is
        // true, and no onScanFinished is sent in that case.
        if (stopped || callback != null) {
            return;
        }
        // The result callback, the timeout and finishScan all share this object, and its done flag
        // lets only the first finish take effect.
        CleanTask state = new CleanTask();
        Runnable finish = () -> finishScan(this, type, state, scanCallback);
        CleanTaskController.ResultCallback resultCallback = new CleanTaskController.ResultCallback() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                handler.post(() -> {
                    // Items that were posted before the scan finished but run after it are
                    // dropped.
                    if (!state.done) {
                        scanCallback.onCacheInfo(junkInfo);
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                // The scan ends on onError whether or not an error is passed.
                handler.post(finish);
            }
        };
        callback = resultCallback;
        CleanServiceHolder.execute(service -> {
            try {
                if (type == CACHE_TYPE) {
                    service.pauseClean(resultCallback);
                } else {
                    service.onCleanProgress(resultCallback);
                }
            } catch (Exception e) {
                // If registering fails, the scan ends at once instead of waiting out the timeout.
                handler.post(finish);
            }
            return Unit.INSTANCE;
        });
        // This is the fallback end after 30000 ms; if the scan has already finished, the runnable
        // returns at once because state.done is set.
        handler.postDelayed(finish, 30000L);
    }

    public static void finishScan(CacheScanner scanner, int type, CleanTask state, CacheScanCallback scanCallback) {
        if (state.done) {
            return;
        }
        state.done = true;
        CleanTaskController.ResultCallback resultCallback = scanner.callback;
        // Clearing the field lets a new scan start.
        scanner.callback = null;
        if (resultCallback != null) {
            CleanServiceHolder.execute(service -> {
                try {
                    if (type == CACHE_TYPE) {
                        service.resumeClean(resultCallback);
                    } else {
                        service.onCleanFinished(resultCallback);
                    }
                } catch (Exception ignored) {
                    // the scan ends with the service
                }
                return Unit.INSTANCE;
            });
        }
        scanCallback.onScanFinished();
    }
}
