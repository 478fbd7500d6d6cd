/*
 * Binder service object that starts and cancels several kinds of storage scans for remote callers,
 * each keyed by the caller's IBinder token. Each binder method only checks its arguments and posts
 * the real work to one handler thread, so within this class all reads and writes of the static
 * maps run on that thread. A start method wraps the token as a callback proxy and stores it in a
 * callback map. It then builds a scanner whose callbacks post results back to the handler thread,
 * records that scanner in a second map and runs it on new threads. Cancel methods flag or natively
 * cancel the scanner and drop both entries, after which late results find no callback and are
 * dropped.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ScanServiceStub extends ICleanService.Stub {

    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Single shared instance, created first in the static initializer.
     */
    public static final ScanServiceStub INSTANCE;

    /**
     * Handler on the dedicated thread started in the static initializer; every posted start,
     * cancel and notify step runs on it, one at a time.
     */
    public static Handler workHandler;

    /**
     * Result callback per token; the junk, app-cache and junk-file scans all write here, so two of
     * them started on one token share one entry.
     */
    public static final HashMap<IBinder, CleanTaskController> junkCallbacks;
    /**
     * Storage result callback per token, used only by the storage scan.
     */
    public static final HashMap<IBinder, AppStorageCallback> storageCallbacks;
    /**
     * File-type result callback per token, shared by the file-type and APK scans.
     */
    public static final HashMap<IBinder, FileTypeCallback> fileTypeCallbacks;
    /**
     * Running junk scanner per token, kept so a cancel can set its cancelled flag.
     */
    public static final HashMap<IBinder, JunkScanner> junkScanCallbacks;
    public static final HashMap<IBinder, StorageScanner> storageScanCallbacks;
    public static final HashMap<IBinder, AppCacheScanner> appCacheCallbacks;
    public static final HashMap<IBinder, JunkScanner2> junkFileCallbacks;
    public static final HashMap<IBinder, FileTypeScanner> fileTypeScanCallbacks;
    public static final HashMap<IBinder, ApkFileScanner> apkCallbacks;
    /**
     * Receives the package filter passed to setPackageFilter.
     */
    public static final StorageInfoFacade fileDeleter;

    static {
        INSTANCE = new ScanServiceStub();
        junkCallbacks = new HashMap<>();
        storageCallbacks = new HashMap<>();
        fileTypeCallbacks = new HashMap<>();
        junkScanCallbacks = new HashMap<>();
        storageScanCallbacks = new HashMap<>();
        appCacheCallbacks = new HashMap<>();
        junkFileCallbacks = new HashMap<>();
        fileTypeScanCallbacks = new HashMap<>();
        apkCallbacks = new HashMap<>();
        fileDeleter = new StorageInfoFacade();

        // The thread is started before getLooper, which waits until the looper exists; nothing in
        // this class ever quits it.
        HandlerThread scanThread = new HandlerThread(StringDecryptor.decrypt(""));
        scanThread.start();
        workHandler = new Handler(scanThread.getLooper());
    }

    @Override // com.lorvono.landroids.acts.support.ICleanService
    public void setPackageFilter(String filter) {
        StringDecryptor.decrypt("");
        // A null or empty filter is ignored and nothing is passed on.
        if (filter == null || TextUtils.isEmpty(filter)) return;

        StorageInfoFacade deleter = fileDeleter;
        Preconditions.checkNotNull(filter, StringDecryptor.decrypt(""));
        // Runs directly on the binder thread rather than through the handler.
        deleter.delegate.isPathCleanable(filter);
    }

    @Override
    public void cancelClean() {
        StringDecryptor.decrypt("");
        // freeStorage runs on the handler thread, so other posted work waits behind it for up to
        // its one-second wait.
        workHandler.post(ScanServiceStub::freeStorage);
    }

    @Override
    public void bindToken(IBinder token) {
        if (token == null) return;
        // Queues cancellation of the APK scan for this token.
        workHandler.post(() -> cancelApkScan(token));
    }

    @Override
    public void removeCallback(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues cancellation of the file-type scan for this token.
        workHandler.post(() -> cancelFileTypeScan(token));
    }

    @Override
    public void onCleanProgress(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues the start of a junk-file scan for this token.
        workHandler.post(() -> startJunkFileScan(token));
    }

    @Override
    public void setCleanWatcher(IBinder token) {
        if (token == null) return;
        // Queues the start of an APK scan for this token.
        workHandler.post(() -> startApkScan(token));
    }

    @Override
    public void pauseClean(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues the start of an app-cache scan for this token.
        workHandler.post(() -> startAppCacheScan(token));
    }

    @Override
    public void resumeClean(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues cancellation of the app-cache scan for this token.
        workHandler.post(() -> cancelAppCacheScan(token));
    }

    @Override
    public void detachObserver(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues cancellation of the storage scan for this token.
        workHandler.post(() -> stopStorageScan(token));
    }

    @Override
    public void unregisterListener(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues cancellation of the junk scan for this token.
        workHandler.post(() -> cancelJunkScan(token));
    }

    @Override
    public void addCallback(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues the start of a file-type scan for this token.
        workHandler.post(() -> startFileTypeScan(token));
    }

    @Override // com.lorvono.landroids.acts.support.ICleanService
    public void onCleanFinished(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues cancellation of the junk-file scan for this token.
        workHandler.post(() -> cancelJunkFileScan(token));
    }

    @Override // com.lorvono.landroids.acts.support.ICleanService
    public void attachObserver(IBinder token) {
        StringDecryptor.decrypt("");
        if (token == null) return;
        // Queues the start of a storage scan for this token.
        workHandler.post(() -> startStorageScan(token));
    }

    @Override
    public void registerListener(String pkgName, IBinder token) {
        Preconditions.checkNotNull(pkgName, StringDecryptor.decrypt(""));
        Preconditions.log(StringDecryptor.decrypt(""), pkgName);

        // A null token or an empty package name starts nothing.
        if (token == null) return;
        if (TextUtils.isEmpty(pkgName)) return;

        workHandler.post(() -> startJunkScan(token, pkgName));
    }

    // JunkScan
    public static void startJunkScan(IBinder token, String pkgName) {
        Preconditions.checkNotNull(pkgName, StringDecryptor.decrypt(""));

        // A second start for a token that already has a junk callback is ignored; the other start
        // methods have no such check and replace their map entries.
        if (junkCallbacks.containsKey(token)) return;

        // asInterface turns the raw token into a proxy for the caller's result callback.
        CleanTaskController resultCallback = CleanTaskController.ResultCallback.asInterface(token);
        junkCallbacks.put(token, resultCallback);

        JunkScanner scanner = new JunkScanner(pkgName, new JunkScanner.ScanCallback() {

            // Runs on the handler thread and looks the callback up at delivery time, so a result
            // that arrives after a cancel finds no entry and is dropped; a RemoteException is
            // printed and swallowed.
            private static void notifyJunkFound(IBinder token, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onJunkFound(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Reports once, then removes both entries, so later results for this token are
            // dropped.
            private static void notifyError(IBinder token, CleanError error) {
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkCallbacks.remove(token);
                junkScanCallbacks.remove(token);
            }

            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecryptor.decrypt(""));
                // Only results with a positive size are forwarded; zero-size entries never reach
                // the caller.
                if (junkInfo.size > 0)
                    workHandler.post(() -> notifyJunkFound(token, junkInfo));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        });

        junkScanCallbacks.put(token, scanner);
        // A scanner already flagged as cancelled is never launched.
        if (!scanner.cancelled) {
            JunkScanTask task = scanner.reusePool;
            // compareAndSet(0, 1) lets only an idle task be launched; any other state means it is
            // already claimed, and nothing starts.
            if (task.state.compareAndSet(0, 1)) {
                // Both collections are cleared before any thread starts, so a reused task begins
                // empty.
                task.queue.clear();
                task.results.clear();
                task.state.incrementAndGet();

                // Each increment happens before its thread starts, so the count already covers a
                // thread by the time it runs.
                new Thread(() -> JunkScanTask.runScan(task)).start();

                // One scan thread, threadCount worker threads, then one finishing thread
                final AtomicInteger workerCount = new AtomicInteger(task.threadCount);
                // With threadCount 4 the state goes 1 → 2 → 6 → 7, and the final decrement leaves
                // 6, which is exactly the number of threads started.
                for (int i = 0, count = task.threadCount; i < count; i++) {
                    task.state.incrementAndGet();
                    new Thread(() -> JunkScanTask.runWorker(task, workerCount)).start();
                }

                task.state.incrementAndGet();
                new Thread(() -> JunkScanTask.finishScan(task)).start();

                // Gives back the 1 taken by compareAndSet, which held the state above 0 while
                // threads were still being launched.
                task.state.decrementAndGet();
            }
        }
    }

    /**
     * Only sets a flag on the scanner and does not stop its threads; removing the entries makes
     * their later results find no callback.
     */
    public static void cancelJunkScan(IBinder token) {
        JunkScanner scanner = junkScanCallbacks.get(token);
        if (scanner != null) {
            scanner.cancelled = true;
        }
        junkCallbacks.remove(token);
        junkScanCallbacks.remove(token);
    }

    // Storage Scan
    public static void startStorageScan(IBinder token) {
        // No duplicate check: a second start on the same token replaces both entries with new
        // ones.
        AppStorageCallback storageCallback = AppStorageCallback.Listener.asInterface(token);
        storageCallbacks.put(token, storageCallback);

        ScanConfigBuilder builder = new ScanConfigBuilder();
        // The flag is set on the builder before ScanOptions is built from it.
        builder.enabled = true;
        ScanOptions config = new ScanOptions(builder);

        StorageScanner.Callback callback = new StorageScanner.Callback() {

            private static void notifyStorageInfo(IBinder token, AppStorageInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                try {
                    AppStorageCallback callback = storageCallbacks.get(token);
                    if (callback != null) callback.onStorageInfo(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            private static void notifyError(IBinder token, CleanError error) {
                try {
                    AppStorageCallback callback = storageCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                storageCallbacks.remove(token);
                storageScanCallbacks.remove(token);
            }

            public void onStorageInfo(AppStorageInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                workHandler.post(() -> notifyStorageInfo(token, info));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        };

        StorageScanner storageScanner = new StorageScanner(config, callback);
        storageScanCallbacks.put(token, storageScanner);

        StorageScanTask scanTask = storageScanner.task;

        // Same counting scheme as the junk scan, with one scan thread and one finishing thread: 1
        // → 2 → 3, ending at 2 after the release.
        if (!storageScanner.cancelled && scanTask.state.compareAndSet(0, 1)) {

            scanTask.results.clear();
            scanTask.state.incrementAndGet();

            Runnable scanRunnable = () -> StorageScanTask.runScan(scanTask);
            new Thread(scanRunnable).start();

            scanTask.state.incrementAndGet();
            new Thread(() -> StorageScanTask.finishScan(scanTask)).start();

            scanTask.state.decrementAndGet();
        }
    }

    /**
     * Flags the scanner and drops both entries; for an unknown token it only removes nothing.
     */
    public static void stopStorageScan(IBinder token) {
        StorageScanner storageScanner = storageScanCallbacks.get(token);
        if (storageScanner != null) {
            storageScanner.cancelled = true;
        }
        storageCallbacks.remove(token);
        storageScanCallbacks.remove(token);
    }

    // AppCache Scan
    public static void startAppCacheScan(IBinder token) {
        // Writes into the same callback map as the junk scan, so starting this on a token replaces
        // any junk callback stored for it.
        CleanTaskController resultCallback = CleanTaskController.ResultCallback.asInterface(token);
        junkCallbacks.put(token, resultCallback);

        ScanConfigBuilder configBuilder = new ScanConfigBuilder();
        configBuilder.enabled = true;
        ScanOptions config = new ScanOptions(configBuilder);

        AppCacheScanner.Callback callback = new AppCacheScanner.Callback() {

            private static void notifyJunkFound(IBinder token, AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecryptor.decrypt(""));
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onJunkFound(junkInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            private static void notifyError(IBinder token, CleanError error) {
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkCallbacks.remove(token);
                appCacheCallbacks.remove(token);
            }

            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkNotNull(junkInfo, StringDecryptor.decrypt(""));
                workHandler.post(() -> notifyJunkFound(token, junkInfo));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        };

        AppCacheScanner scanner = new AppCacheScanner(config, callback);
        appCacheCallbacks.put(token, scanner);

        // The whole app-cache scan runs on one new thread.
        Runnable scanRunnable = () -> AppCacheScanner.runScan(scanner);
        new Thread(scanRunnable).start();
    }

    /**
     * Cancels natively by the scanner's handle, without the -1 check used by the other native
     * cancels; a failure is swallowed, and both entries are removed either way.
     */
    public static void cancelAppCacheScan(IBinder token) {
        AppCacheScanner scanner = appCacheCallbacks.get(token);
        if (scanner != null) {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            long handle = scanner.handle;
            try {
                nativeUtils.nativeCancelScanAppCache(handle);
            } catch (Throwable ignored) {
                // Native cancellation failures are ignored
            }
        }
        junkCallbacks.remove(token);
        appCacheCallbacks.remove(token);
    }

    // JunkFile Scan
    public static void startJunkFileScan(IBinder token) {
        // Also shares the junk callback map, replacing any entry for this token.
        CleanTaskController callback = CleanTaskController.ResultCallback.asInterface(token);
        junkCallbacks.put(token, callback);

        JunkScanner2.JunkCallback junkCallback = new JunkScanner2.JunkCallback() {

            private static void notifyJunkFound(IBinder token, AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onJunkFound(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            private static void notifyError(IBinder token, CleanError error) {
                try {
                    CleanTaskController callback = junkCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                junkCallbacks.remove(token);
                junkFileCallbacks.remove(token);
            }

            public void onJunkFound(AppJunkInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                workHandler.post(() -> notifyJunkFound(token, info));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        };

        JunkScanner2 scanner = new JunkScanner2(junkCallback);
        junkFileCallbacks.put(token, scanner);

        // The whole junk-file scan runs on one new thread.
        Runnable runnable = () -> JunkScanner2.scan(scanner);
        new Thread(runnable).start();
    }

    public static void cancelJunkFileScan(IBinder token) {
        JunkScanner2 scanner = junkFileCallbacks.get(token);
        // A handle of -1 means no native scan to cancel.
        if (scanner != null && scanner.scanHandle != -1) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.scanHandle);
            } catch (Throwable ignored) {
                // Native cancellation failures are ignored
            }
            // Resetting to -1 keeps a later cancel through the same scanner object from calling
            // native cancel again.
            scanner.scanHandle = -1;
        }
        junkCallbacks.remove(token);
        junkFileCallbacks.remove(token);
    }

    // FileType Scan
    public static void startFileTypeScan(IBinder token) {
        // Shares the file-type callback map with the APK scan, replacing any entry for this token.
        FileTypeCallback callback = FileTypeCallback.Listener.asInterface(token);
        fileTypeCallbacks.put(token, callback);

        FileTypeScanner.Callback typeCallback = new FileTypeScanner.Callback() {

            private static void notifyFileType(IBinder token, FileTypeInfo typeInfo) {
                Preconditions.checkNotNull(typeInfo, StringDecryptor.decrypt(""));
                try {
                    FileTypeCallback callback = fileTypeCallbacks.get(token);
                    if (callback != null) callback.onFileType(typeInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            private static void notifyError(IBinder token, CleanError error) {
                try {
                    FileTypeCallback callback = fileTypeCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                fileTypeCallbacks.remove(token);
                fileTypeScanCallbacks.remove(token);
            }

            public void onFileType(FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                workHandler.post(() -> notifyFileType(token, info));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        };

        FileTypeScanner scanner = new FileTypeScanner(typeCallback);
        fileTypeScanCallbacks.put(token, scanner);

        Runnable runnable = () -> FileTypeScanner.runScan(scanner);
        new Thread(runnable).start();
    }

    /**
     * Cancels natively only when a handle is set; a failure is swallowed, and both entries are
     * removed either way.
     */
    public static void cancelFileTypeScan(IBinder token) {
        FileTypeScanner scanner = fileTypeScanCallbacks.get(token);
        if (scanner != null && scanner.handle != -1) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanSpace(scanner.handle);
            } catch (Throwable ignored) {
                // Native cancellation failures are ignored
            }
            scanner.handle = -1;
        }
        fileTypeCallbacks.remove(token);
        fileTypeScanCallbacks.remove(token);
    }

    // Apk Scan
    public static void startApkScan(IBinder token) {
        // Writes into the same callback map as the file-type scan, so the two cannot run with
        // separate callbacks on one token.
        FileTypeCallback callback = FileTypeCallback.Listener.asInterface(token);
        fileTypeCallbacks.put(token, callback);

        ApkFileScanner.Callback scanCallback = new ApkFileScanner.Callback() {

            private static void notifyFileType(IBinder token, FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                try {
                    FileTypeCallback callback = fileTypeCallbacks.get(token);
                    if (callback != null) callback.onFileType(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            private static void notifyError(IBinder token, CleanError error) {
                try {
                    FileTypeCallback callback = fileTypeCallbacks.get(token);
                    if (callback != null) callback.onError(error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Clears the shared file-type callback, which also silences a file-type scan on
                // the same token.
                fileTypeCallbacks.remove(token);
                apkCallbacks.remove(token);
            }

            public void onFileFound(FileTypeInfo info) {
                Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
                workHandler.post(() -> notifyFileType(token, info));
            }

            public void onError(CleanError error) {
                workHandler.post(() -> notifyError(token, null));
            }
        };

        ApkFileScanner scanner = new ApkFileScanner(scanCallback);
        apkCallbacks.put(token, scanner);

        new Thread(() -> ApkFileScanner.runScan(scanner)).start();
    }

    /**
     * Cancels natively only when a handle is set, resets it to -1, and removes both entries.
     */
    public static void cancelApkScan(IBinder token) {
        ApkFileScanner scanner = apkCallbacks.get(token);
        if (scanner != null && scanner.handle != -1) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanApk(scanner.handle);
            } catch (Throwable ignored) {
                // Native cancellation failures are ignored
            }
            scanner.handle = -1;
        }
        fileTypeCallbacks.remove(token);
        apkCallbacks.remove(token);
    }

    // freeStorage Task
    public static void freeStorage() {
        FreeSpaceRequester requester = new FreeSpaceRequester();
        Method method = requester.method;
        // A null method means the reflective call was not found, and nothing else is done.
        if (method != null) {
            // One-element holder handed to ResultWaiter together with the lock and condition, so
            // an outcome can be written back from outside this method.
            boolean[] results = new boolean[1];
            ReentrantLock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            // Free space before the request is both logged and passed as the amount argument of
            // the reflective call.
            final long required = requester.queryFreeBytes();
            Preconditions.log(StringDecryptor.decrypt(""), Formatter.formatFileSize(requester.context, required));
            try {
                // Invoked on the PackageManager with the byte count and the waiter as arguments.
                method.invoke(requester.context.getPackageManager(), required, new ResultWaiter(results, lock, condition));
                // Wait at most one second for the observer to report back
                lock.lock();
                // Returns on a signal or after one second, whichever comes first; the code after
                // it runs in both cases.
                condition.await(1, TimeUnit.SECONDS);
                lock.unlock();
            } catch (Exception e) {
                // If the invoke or the wait throws, the exception is only logged.
                Preconditions.log(StringDecryptor.decrypt(""), e);
            }

            StringDecryptor.decrypt("");
            // The outcome and the free space after the request are read once the wait has ended.
            boolean value = results[0];
            StringDecryptor.decrypt("");
            final long result = requester.queryFreeBytes();
        }
    }
}
