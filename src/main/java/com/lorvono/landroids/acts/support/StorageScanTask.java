/*
 * Splits a storage scan between a producer and a consumer that share a queue and the scanDone
 * flag. runScan asks the provider about each installed app and queues the non-null answers, while
 * finishScan drains the queue into the scanner's callback. Each method decrements state once when
 * it ends, even after an exception.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oh.clean.data.AppStorageInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The two threads of a StorageScanner: runScan asks the storage provider about each installed app and queues
 * the answers; finishScan hands them to the callback, then onError(null). state counts the parts still running.
 */
public final class StorageScanTask {
    public final StorageScanner scanner;
    public final AtomicInteger state = new AtomicInteger(0);
    public final BlockingQueue<AppStorageInfo> results = new LinkedBlockingQueue<>();
    public volatile boolean scanDone;

    public StorageScanTask(StorageScanner scanner) {
        this.scanner = scanner;
    }

    public static void runScan(StorageScanTask task) {
        // Cleared first, so the consumer keeps waiting until this run has finished.
        task.scanDone = false;
        try {
            Context context = App.context;
            StorageInfoFacade provider = ScanServiceStub.fileDeleter;
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                // Cancellation is checked between apps, so an answer already being fetched still
                // finishes.
                if (task.scanner.cancelled) {
                    break;
                }
                AppStorageInfo storageInfo = provider.getStorageInfo(info.packageName);
                // Apps the provider has no answer for are skipped.
                if (storageInfo != null) {
                    task.results.add(storageInfo);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Set in finally, so the consumer stops even when the scan throws.
            task.scanDone = true;
            task.state.decrementAndGet();
        }
    }

    public static void finishScan(StorageScanTask task) {
        try {
            while (true) {
                // The 50 ms wait lets the loop re-check scanDone instead of blocking forever.
                AppStorageInfo info = task.results.poll(50, TimeUnit.MILLISECONDS);
                if (info != null) {
                    // After cancellation, results are still taken from the queue but no longer
                    // delivered.
                    if (!task.scanner.cancelled) {
                        task.scanner.callback.onStorageInfo(info);
                    }
                } else if (task.scanDone && task.results.isEmpty()) {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached after draining or after an exception, so onError(null) always ends the callback
        // sequence.
        task.scanner.callback.onError(null);
        task.state.decrementAndGet();
    }
}
