/*
 * Looks up an installed package and returns an AppStorageInfo that carries only its package name
 * and label.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

/**
 * Storage info before API 26: only the hidden getPackageSizeInfo gave sizes there, so this gives the app's name
 * with zero sizes and cleans nothing.
 */
public final class LegacyStorageInfoProvider implements StorageInfoProvider {
    public final Context context;

    public LegacyStorageInfoProvider(Context context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public AppStorageInfo getStorageInfo(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask for no extra data, and an unknown package throws NameNotFoundException.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // The sizes keep the defaults of AppStorageInfo.
            AppStorageInfo info = new AppStorageInfo();
            info.setPackageName(packageName);
            // loadLabel returns a CharSequence, which is made into a String here.
            info.setAppName(String.valueOf(applicationInfo.loadLabel(packageManager)));
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or removed package gives null, so callers must handle null.
            return null;
        }
    }

    @Override
    public boolean isPathCleanable(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        // The answer is false for every package.
        return false;
    }
}
