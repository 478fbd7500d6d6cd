/*
 * Reads per-app storage figures through StorageStatsManager and can empty an app's external cache
 * folder. getStorageInfo combines the stats for the default volume and the current user with the
 * app label from PackageManager into an AppStorageInfo, and returns null on any failure.
 * isPathCleanable deletes each child of Android/data/<package>/cache.
 */
package com.lorvono.landroids.acts.support;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.oh.clean.data.AppStorageInfo;

import java.io.File;

/**
 * Storage sizes of an app from StorageStatsManager (API 26+). appSize carries the app's cache, the part that a
 * clean frees (the junk screens add it up); cacheSize and dataSize are as StorageStats gives them.
 */
public final class ModernStorageInfoProvider implements StorageInfoProvider {
    public final Context context;

    public ModernStorageInfoProvider(Context context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        try {
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            // Queries the default storage volume for this process's user. For another package the
            // platform throws unless usage access is granted, and the catch below turns that into
            // null.
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
            AppStorageInfo info = new AppStorageInfo();
            info.setPackageName(packageName);
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            info.setAppName(String.valueOf(applicationInfo.loadLabel(packageManager)));
            info.appSize = stats.getCacheBytes();
            info.cacheSize = stats.getCacheBytes();
            info.dataSize = stats.getDataBytes();
            return info;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Empties the app's cache folder on external storage; true when there was one. */
    @Override
    public boolean isPathCleanable(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        // listFiles returns null when the folder is missing, is not a directory or cannot be read.
        // In that case nothing is deleted and the method returns false.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            FileDeleter.INSTANCE.deleteRecursively(file);
        }
        // Returns true even when the folder was empty, since the deletion results are not checked.
        return true;
    }
}
