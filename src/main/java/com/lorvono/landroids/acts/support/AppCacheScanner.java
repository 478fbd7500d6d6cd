/*
 * runScan makes one native walk when the options enable it. It turns each file under Android/data
 * into an AppJunkInfo named "cache" with the owning package and its label, then reports
 * onError(null) to close the scan. App.context must be set before the constructor runs, because
 * the package manager is taken from it.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;

/**
 * Service-side app cache scan: the native scanner walks Android/data/<package>/cache under external storage and
 * reports each file; each becomes an AppJunkInfo of that package (started by ScanServiceStub.startAppCacheScan).
 */
public final class AppCacheScanner {
    public interface Callback {
        void onJunkFound(AppJunkInfo junkInfo);

        void onError(CleanError error);
    }

    public final ScanOptions config;
    public final Callback callback;
    public final Context context;
    public final String rootPath;
    public volatile long handle;

    public AppCacheScanner(ScanOptions config, Callback callback) {
        Preconditions.checkNotNull(config, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        this.config = config;
        this.callback = callback;
        this.context = App.context;
        this.rootPath = Environment.getExternalStorageDirectory().getPath();
        this.handle = -1;
    }

    public static void runScan(AppCacheScanner scanner) {
        Preconditions.checkNotNull(scanner, StringDecryptor.decrypt(""));
        if (scanner.config.enabled) {
            // Builds the prefix with a trailing separator, e.g. root /sdcard gives
            // /sdcard/Android/data/, so only paths inside that folder pass the check below.
            String dataPath = new File(scanner.rootPath, "Android/data").getPath() + File.separator;
            PackageManager packageManager = scanner.context.getPackageManager();
            try {
                scanner.handle = NativeUtils.INSTANCE.nativeCreateScanAppCache(scanner.rootPath, 0);
                NativeUtils.INSTANCE.nativeStartScanAppCache(scanner.handle, (path, kind, size, mtime, atime) -> {
                    // Paths outside the data folder are skipped without a report.
                    if (path == null || !path.startsWith(dataPath)) {
                        return;
                    }
                    String rest = path.substring(dataPath.length());
                    int slash = rest.indexOf(File.separatorChar);
                    // The package is the first folder after the prefix. For example,
                    // /sdcard/Android/data/pkg.one/cache/a.tmp gives rest pkg.one/cache/a.tmp,
                    // slash 7 and package pkg.one. With no slash, the whole rest is used.
                    String packageName = slash > 0 ? rest.substring(0, slash) : rest;
                    String label = "";
                    try {
                        // A package that is not installed keeps an empty label instead of failing
                        // the scan.
                        label = String.valueOf(packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager));
                    } catch (PackageManager.NameNotFoundException ignored) {
                        // not installed: a leftover of an uninstalled app
                    }
                    AppJunkInfo junkInfo = new AppJunkInfo();
                    junkInfo.setPackageName(packageName);
                    junkInfo.setLabel(label);
                    junkInfo.setName("cache");
                    junkInfo.setPath(path);
                    junkInfo.size = size;
                    junkInfo.modifiedTime = mtime;
                    junkInfo.accessTime = atime;
                    scanner.callback.onJunkFound(junkInfo);
                });
                // Cancel runs on the handle once the start call has returned.
                NativeUtils.INSTANCE.nativeCancelScanAppCache(scanner.handle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached when the scan is disabled, finished or failed, so the callback hears the end in
        // every case.
        scanner.callback.onError(null);
    }
}
