/*
 * A broadcast receiver that updates AppIconLoader2's static maps for the package named in the
 * intent's data. A removal drops the package from all four maps. Any other action reloads its
 * ApplicationInfo and caches it, then stores the icon only if the package is in the launchable
 * map.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Keeps AppIconLoader2's app, label and icon maps up to date when a package is installed or removed. */
public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // A package broadcast carries a Uri such as package:com.example.app, whose scheme-specific
        // part is the bare package name.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        // Any action other than a removal takes the reload path below.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AppIconLoader2.mAllApps.remove(packageName);
            AppIconLoader2.mLaunchableApps.remove(packageName);
            AppIconLoader2.mAppLabels.remove(packageName);
            AppIconLoader2.mAppIcons.remove(packageName);
            return;
        }
        try {
            ApplicationInfo app = AppIconLoader2.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            AppIconLoader2.cacheAppInfo(AppIconLoader2.INSTANCE, app);
            Drawable icon = AppIconLoader2.INSTANCE.loadIcon(packageName);
            // This is checked after cacheAppInfo, so only packages present in mLaunchableApps at
            // that point get their icon cached.
            if (icon != null && AppIconLoader2.mLaunchableApps.containsKey(packageName)) {
                AppIconLoader2.mAppIcons.put(packageName, icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
