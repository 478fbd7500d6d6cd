/*
 * Runs at most one storage scan at a time and sends each result to scanCallback on the handler's
 * thread. The first of a service error, a failed attach or the 30 s timeout runs finishScan. There
 * the done flag of the shared CleanTask stops any later call, drops late results, detaches the
 * listener and clears storageListener, so a new post can start. add and flush collect package
 * names and hand them to the service as one batch.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

import java.util.ArrayList;

/**
 * Client of the per-app storage scan (attachObserver / detachObserver; results on the handler's thread,
 * onScanFinished once, at the latest after 30 s), and of app cache cleaning: add(package) then flush() asks the
 * service to clean each package (setPackageFilter) and to free cache space (cancelClean).
 */
public final class MainHandlerHolder {
    public interface StorageScanCallback {
        void onStorageInfo(AppStorageInfo info);

        void onScanFinished();
    }

    public final Handler handler;
    public boolean destroyed;
    public AppStorageCallback.Listener storageListener;
    public final ArrayList<String> packageNames = new ArrayList<>();

    public MainHandlerHolder(Handler handler) {
        // Without a handler, results go to the main thread.
        this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    public final void post(StorageScanCallback scanCallback) {
        Preconditions.checkNotNull(scanCallback, StringDecryptor.decrypt(""));
        // A running scan still holds storageListener, so a second post does nothing until
        // finishScan clears it.
        if (destroyed || storageListener != null) {
            return;
        }
        // The done flag is shared by the result posts, the error path, the attach failure and the
        // timeout.
        CleanTask state = new CleanTask();
        Runnable finish = () -> finishScan(this, state, scanCallback);
        AppStorageCallback.Listener listener = new AppStorageCallback.Listener() {
            @Override
            public void onStorageInfo(AppStorageInfo info) {
                handler.post(() -> {
                    // Results still queued after the scan has finished are dropped.
                    if (!state.done) {
                        scanCallback.onStorageInfo(info);
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                // An error from the service ends the scan at once.
                handler.post(finish);
            }
        };
        // It is set before the attach, so a post made during the attach is already refused.
        storageListener = listener;
        CleanServiceHolder.execute(service -> {
            try {
                service.attachObserver(listener);
            } catch (Exception e) {
                // A failed attach ends the scan along the same path as an error.
                handler.post(finish);
            }
            return Unit.INSTANCE;
        });
        // The timeout is not removed when the scan finishes early; it then finds done set and
        // returns.
        handler.postDelayed(finish, 30000L);
    }

    public static void finishScan(MainHandlerHolder holder, CleanTask state, StorageScanCallback scanCallback) {
        if (state.done) {
            return;
        }
        state.done = true;
        AppStorageCallback.Listener listener = holder.storageListener;
        // Clearing it lets the next post start a new scan.
        holder.storageListener = null;
        if (listener != null) {
            CleanServiceHolder.execute(new ListenerServiceAction(listener));
        }
        // In the paths shown, finish is always posted to the handler, so onScanFinished runs on
        // its thread.
        scanCallback.onScanFinished();
    }

    public final void add(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecryptor.decrypt(""));
        packageNames.add(packageName);
    }

    public final void flush() {
        // The names are copied and then cleared, so the service job gets a fixed batch and names
        // added later go into the next flush.
        ArrayList<String> names = new ArrayList<>(packageNames);
        packageNames.clear();
        CleanServiceHolder.execute(service -> {
            try {
                for (String name : names) {
                    service.setPackageFilter(name);
                }
                // cancelClean runs once, after every package of the batch has been given to
                // setPackageFilter.
                service.cancelClean();
            } catch (Exception ignored) {
                // nothing is cleaned without the service
            }
            return Unit.INSTANCE;
        });
    }
}
