/*
 * Runs a four-part junk scan (storage, service-based junk, cache and residual) and gathers the
 * results into shared static lists and a running byte total, then stores them in a key-value
 * store. startScan either reloads stored results when the clean state reports completion, or
 * resets all state, sets a pending counter to four and launches the four scans. Each scan's
 * handler class appends entries, adds their sizes to the total, and calls finishStep when its scan
 * ends. The finishStep call that brings the counter to zero runs saveResults, which writes the
 * process count, scan time, total and each list, then posts onComplete to the listeners. Progress
 * updates are posted to the main thread, at most one per 200 ms, and only while scans are pending.
 */
package com.lorvono.landroids.acts.cn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.App;
import com.lorvono.landroids.acts.support.CacheScanner;
import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.CleanTask;
import com.lorvono.landroids.acts.support.ICleanService;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.MainHandlerHolder;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ProcessUtils;
import com.lorvono.landroids.acts.support.SafeCallbackDispatcher;
import com.lorvono.landroids.acts.support.ServiceConnectionHandler;
import com.lorvono.landroids.acts.support.ServiceConnector;
import com.lorvono.landroids.acts.support.ServiceTask;
import com.lorvono.landroids.acts.support.StorageStats;
import com.lorvono.landroids.acts.support.Strings;
import com.oh.app.mmodxules.junkclean.data.AppJunkInfoData;
import com.oh.app.mmodxules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class AutoCleanSettings {
    public static final String logTag = Strings.decrypt(
            ""
    );

    /** Global singleton cleanup state. */
    public static final AutoCleanSettings INSTANCE = new AutoCleanSettings();

    /** Scan result accumulators. */
    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    /**
     * Filled by the junk, cache and residual handlers, which add only entries with a nonzero size;
     * cleared at each scan start and on load.
     */
    public static final ArrayList<AppJunkInfo> appJunkList = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> cacheJunkList = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> residualJunkList = new ArrayList<>();
    /**
     * Sum of every storage entry's appSize and every kept junk entry's size; reset to zero when a
     * scan starts and recomputed from the lists by loadResults.
     */
    public static final AtomicLong totalSize = new AtomicLong(0);

    /**
     * Main-thread handler for listener callbacks; progress callbacks are throttled.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last posted progress update; startScan sets it 200 ms in the past so the first
     * maybeNotifyProgress call passes the throttle at once.
     */
    public static long lastProgressTime;
    /**
     * Throttle window: calls at 0, 150 and 210 ms post progress at 0 and 210 ms only, because 150
     * is less than 200 ms after the last post.
     */
    private static final long PROGRESS_THROTTLE_MS = 200;

    /**
     * The step numbers come from finishStep calls: 0 storage, 1 junk, 2 cache, 3 residual;
     * onProgress gets the running total and onComplete the total saved at the end.
     */
    public interface ScanListener {
        void onStepDone(int step);
        void onProgress(long accumulatedBytes);
        void onComplete(long totalSize);
    }

    /**
     * A copy-on-write set lets the notify loops iterate while listeners are added or removed, and
     * it ignores a listener added twice.
     */
    public static final CopyOnWriteArraySet<ScanListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The counter is 4 while all scans run and drops by one as each step finishes, so this stays
     * true until the last step reports.
     */
    public final boolean isScanning() {
        return pendingScans.get() > 0;
    }

    /** True when the home's clean action opens the junk list (a scan is running) rather than one-tap auto clean. */
    public final boolean isAutoRemove() {
        return isScanning();
    }

    /**
     * Starts a full scan unless one is already pending; when the clean state is complete,
     * republishes stored results instead of scanning.
     */
    public final void startScan() {
        Preconditions.logCount(Strings.decrypt(""), pendingScans.get());
        // Returning here keeps a second call from clearing the lists and resetting the counter
        // while the current scans are still adding to them.
        if (pendingScans.get() > 0) return;

        // No new scan runs: the lists and total are rebuilt from the store, then saved again,
        // which rewrites the scan time and process count and posts onComplete.
        if (JunkCleanState.INSTANCE.isComplete()) {
            loadResults();
            saveResults();
            return;
        }

        // Reset state
        lastProgressTime = System.currentTimeMillis() - PROGRESS_THROTTLE_MS;
        totalSize.set(0);
        // The counter is set before any scan is launched, so each of the four finishStep calls
        // decrements from a known start and only the fourth reaches zero.
        pendingScans.set(4);
        storageInfos.clear();
        appJunkList.clear();
        cacheJunkList.clear();
        residualJunkList.clear();
        storageScanDone = false;
        junkScanDone = false;
        cacheScanDone = false;
        residualScanDone = false;

        // First storage entry: the first size minus the second from the storage query
        long[] storageSizes = StorageStats.getStorageSizes();
        // The entry is added only when the query returns at least two values; for sizes {64000,
        // 40000} it gets appSize 24000, which is also added to the total.
        if (storageSizes.length >= 2) {
            AppStorageInfo info = new AppStorageInfo();
            info.setPackageName(Strings.decrypt(""));
            info.appSize = storageSizes[0] - storageSizes[1];
            storageInfos.add(info);
            totalSize.addAndGet(info.appSize);
            // This call posts progress immediately, because lastProgressTime was moved back and
            // the counter is already 4.
            maybeNotifyProgress();
        }

        // Storage scan
        new MainHandlerHolder(null).post(new StorageScanHandler());

        // Junk scan through the clean service
        SafeCallbackDispatcher junkDispatcher = new SafeCallbackDispatcher(null, 1);
        SafeCallbackDispatcher.Callback junkCallback = new JunkScanHandler();
        // The task is built and dispatched only when this dispatcher has no pending task; storing
        // it on the dispatcher below marks it pending.
        if (junkDispatcher.pendingTask == null) {
            CleanTask resultRef = new CleanTask();
            Runnable scanRunnable = () -> SafeCallbackDispatcher.runScan(junkDispatcher, resultRef, junkCallback);
            SafeCallbackDispatcher.Task task = new SafeCallbackDispatcher.Task(junkDispatcher, resultRef, junkCallback, scanRunnable);
            junkDispatcher.pendingTask = task;
            ServiceTask serviceTask = new ServiceTask(scanRunnable, task);
            Preconditions.checkNotNull(serviceTask, Strings.decrypt(""));
            ICleanService service = CleanServiceHolder.service;
            // A service that is already held gets the task at once; otherwise the service is bound
            // with auto-create and the task goes to a connector inside the connection handler.
            if (service != null) {
                serviceTask.execute(service);
            } else {
                ServiceConnector bindCallback = new ServiceConnector(serviceTask);
                Context context = App.context;
                Preconditions.checkExpressionNotNull(context, Strings.decrypt(""));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = App.context;
                Preconditions.checkExpressionNotNull(bindContext, Strings.decrypt(""));
                // 1 = Context.BIND_AUTO_CREATE
                bindContext.bindService(intent, new ServiceConnectionHandler(bindCallback), 1);
            }
            // Timeout check after 30 seconds
            junkDispatcher.handler.postDelayed(() -> SafeCallbackDispatcher.onTimeout(scanRunnable), 30000L);
        }

        // Cache scan
        new CacheScanner(null, 1).scan(CacheScanner.CACHE_TYPE, new CacheScanHandler());

        // Residual scan
        new CacheScanner(null, 1).scan(CacheScanner.RESIDUAL_TYPE, new ResidualScanHandler());
    }

    /**
     * Record step completion and, if all steps are done, persist results.
     * Listeners are notified on the main thread (safe for UI updates from any thread).
     */
    public static void finishStep(AutoCleanSettings settings, int step) {
        // The step notice is posted before the decrement, and saveResults then runs on the calling
        // thread, not on the main thread.
        mainHandler.post(() -> notifyStepDone(step));
        // decrementAndGet is atomic, so exactly one caller sees zero even when the handlers finish
        // on different threads.
        if (pendingScans.decrementAndGet() == 0) {
            settings.saveResults();
        }
    }

    /**
     * Persist collected data to KeyValueStore and notify listeners on the main thread.
     */
    public final void saveResults() {
        Strings.decrypt("");
        // The total is read once, so the stored value and the value passed to onComplete match
        // even if the total changes during the writes.
        long finalTotalSize = totalSize.get();
        int processCount = ProcessUtils.getRunningAppCount();
        // Every write gets a store from the factory under the same store name, so all keys end up
        // in one store.
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putInt(JunkCleanState.KEY_PROCESS_COUNT, processCount);
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putLong(JunkCleanState.KEY_SCAN_TIME, System.currentTimeMillis());
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putLong(JunkCleanState.KEY_TOTAL_SIZE, finalTotalSize);

        Preconditions.checkNotNull(storageInfos, Strings.decrypt(""));
        AppStorageData storageData = new AppStorageData();
        // The lists are copied into parcelable wrappers, so the stored objects are separate from
        // the live lists that are cleared on the next scan.
        storageData.storageInfos.addAll(storageInfos);
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putParcelable(JunkCleanState.KEY_STORAGE_INFO, storageData);

        Preconditions.checkNotNull(appJunkList, Strings.decrypt(""));
        AppJunkInfoData appJunkData = new AppJunkInfoData();
        appJunkData.junkInfos.addAll(appJunkList);
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putParcelable(JunkCleanState.KEY_APP_JUNK, appJunkData);

        Preconditions.checkNotNull(cacheJunkList, Strings.decrypt(""));
        AppJunkInfoData cacheJunkData = new AppJunkInfoData();
        cacheJunkData.junkInfos.addAll(cacheJunkList);
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putParcelable(JunkCleanState.KEY_CACHE_JUNK, cacheJunkData);

        Preconditions.checkNotNull(residualJunkList, Strings.decrypt(""));
        AppJunkInfoData residualJunkData = new AppJunkInfoData();
        residualJunkData.junkInfos.addAll(residualJunkList);
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .putParcelable(JunkCleanState.KEY_RESIDUAL_JUNK, residualJunkData);

        // Notify listeners on the main thread.
        mainHandler.post(() -> notifyComplete(finalTotalSize));
    }

    /**
     * Load previously cached scan results from KeyValueStore.
     */
    public final void loadResults() {
        // Loading is refused while scans are pending, so stored data cannot replace lists that are
        // still being filled.
        if (pendingScans.get() > 0) return;
        storageInfos.clear();
        appJunkList.clear();
        cacheJunkList.clear();
        residualJunkList.clear();
        // An empty wrapper is the default for a missing key, so on first use each list ends up
        // empty and the total is zero.
        Parcelable storageData = KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .getParcelable(JunkCleanState.KEY_STORAGE_INFO, AppStorageData.class, new AppStorageData());
        Preconditions.assertNotNull(storageData);
        storageInfos.addAll(((AppStorageData) storageData).storageInfos);
        Parcelable appJunkData = KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .getParcelable(JunkCleanState.KEY_APP_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        Preconditions.assertNotNull(appJunkData);
        appJunkList.addAll(((AppJunkInfoData) appJunkData).junkInfos);
        Parcelable cacheJunkData = KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .getParcelable(JunkCleanState.KEY_CACHE_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        Preconditions.assertNotNull(cacheJunkData);
        cacheJunkList.addAll(((AppJunkInfoData) cacheJunkData).junkInfos);
        Parcelable residualJunkData = KeyValueStore.factory.create(JunkCleanState.STORE_NAME)
                .getParcelable(JunkCleanState.KEY_RESIDUAL_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        Preconditions.assertNotNull(residualJunkData);
        residualJunkList.addAll(((AppJunkInfoData) residualJunkData).junkInfos);
        // The total is rebuilt from the loaded lists: storage entries of 24000 plus junk entries
        // of 100 and 50 give 24150.
        long size = 0;
        for (AppStorageInfo s : storageInfos) size += s.appSize;
        for (AppJunkInfo j : appJunkList) size += j.size;
        for (AppJunkInfo j : cacheJunkList) size += j.size;
        for (AppJunkInfo j : residualJunkList) size += j.size;
        totalSize.set(size);
    }

    /**
     * The notify methods run on the main thread because every caller reaches them through
     * mainHandler.post.
     */
    public static void notifyStepDone(int step) {
        for (ScanListener l : listeners) l.onStepDone(step);
    }

    public static void notifyComplete(long total) {
        for (ScanListener l : listeners) l.onComplete(total);
    }

    public static void notifyProgress(long total) {
        for (ScanListener l : listeners) l.onProgress(total);
    }

    // ── Progress and per-step handlers ─────────────

    public final void maybeNotifyProgress() {
        long now = System.currentTimeMillis();
        if (now - lastProgressTime < PROGRESS_THROTTLE_MS) return;
        // Progress stops once no scans are pending, so updates end after the last step.
        if (pendingScans.get() <= 0) return;
        lastProgressTime = now;
        long total = totalSize.get();
        // The total is read before posting, so listeners get the value from the time of this call,
        // not from when the post runs.
        mainHandler.post(() -> notifyProgress(total));
    }

    /**
     * Unlike the other handlers, this one keeps every storage entry, including entries of zero
     * size.
     */
    public static final class StorageScanHandler implements MainHandlerHolder.StorageScanCallback {
        @Override
        public void onStorageInfo(AppStorageInfo info) {
            Preconditions.checkNotNull(info, Strings.decrypt(""));
            storageInfos.add(info);
            totalSize.addAndGet(info.appSize);
            INSTANCE.maybeNotifyProgress();
        }

        @Override
        public void onScanFinished() {
            Strings.decrypt("");
            Strings.decrypt("");
            storageScanDone = true;
            // Marks the storage scan as step 0 and counts it toward the four steps that must
            // finish before results are saved.
            finishStep(INSTANCE, 0);
        }
    }

    public static final class JunkScanHandler implements SafeCallbackDispatcher.Callback {
        @Override
        public void onJunkInfo(AppJunkInfo info) {
            Preconditions.checkNotNull(info, Strings.decrypt(""));
            // Entries of zero size are dropped, so they are neither listed nor counted in the
            // total.
            if (info.size == 0) return;
            appJunkList.add(info);
            totalSize.addAndGet(info.size);
            INSTANCE.maybeNotifyProgress();
        }

        @Override
        public void onComplete() {
            Strings.decrypt("");
            Strings.decrypt("");
            junkScanDone = true;
            finishStep(INSTANCE, 1);
        }
    }

    /**
     * Same flow as the junk handler, but it fills the cache list and finishes step 2.
     */
    public static final class CacheScanHandler implements CacheScanner.CacheScanCallback {
        @Override
        public void onCacheInfo(AppJunkInfo info) {
            Preconditions.checkNotNull(info, Strings.decrypt(""));
            if (info.size == 0) return;
            cacheJunkList.add(info);
            totalSize.addAndGet(info.size);
            INSTANCE.maybeNotifyProgress();
        }

        @Override
        public void onScanFinished() {
            Strings.decrypt("");
            Strings.decrypt("");
            cacheScanDone = true;
            finishStep(INSTANCE, 2);
        }
    }

    /**
     * Same flow as the cache handler, but it fills the residual list and finishes step 3.
     */
    public static final class ResidualScanHandler implements CacheScanner.CacheScanCallback {
        @Override
        public void onCacheInfo(AppJunkInfo info) {
            Preconditions.checkNotNull(info, Strings.decrypt(""));
            if (info.size == 0) return;
            residualJunkList.add(info);
            totalSize.addAndGet(info.size);
            INSTANCE.maybeNotifyProgress();
        }

        @Override
        public void onScanFinished() {
            Strings.decrypt("");
            Strings.decrypt("");
            residualScanDone = true;
            finishStep(INSTANCE, 3);
        }
    }

    /**
     * Each flag is cleared in startScan and set by its handler just before that handler calls
     * finishStep.
     */
    public static boolean storageScanDone = false;
    public static boolean junkScanDone = false;
    public static boolean cacheScanDone = false;
    public static boolean residualScanDone = false;

    /**
     * Counts the scan steps still running; 0 when idle, set to 4 by startScan and decremented in
     * finishStep.
     */
    public static AtomicInteger pendingScans = new AtomicInteger(0);

    // ── Public accessors ────────────────────────────────────────────────

    /**
     * Returns a defensive copy of the current cache junk list.
     */
    public final List<AppJunkInfo> getCacheJunkList() {
        // The copy is shallow: the list can be changed freely, but its AppJunkInfo entries are the
        // same objects held in the shared list.
        return new ArrayList<>(cacheJunkList);
    }

}
