/*
 * Caches installed applications, their labels and icons for lookup by package name. The static
 * initializer starts loadApps on AppExecutors, which fills the all-apps and launchable maps and
 * then hands label and icon loading to two more background tasks. Each of the three stages counts
 * loadLatch down once, even when it fails. Getters that return whole maps block on the latch and
 * return copies, while per-package getters use the cache only once the latch is open and otherwise
 * query PackageManager directly.
 */
package com.lorvono.landroids.acts.support;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Manages application info, labels and icons from the installed apps on the device.
 */
public final class AppIconLoader2 {

    /**
     * Shared instance of the AppIconLoader2 class.
     */
    public static final AppIconLoader2 INSTANCE = new AppIconLoader2();

    /**
     * Instance of the PackageManager for the context of the app.
     */
    public static final PackageManager packageManager;

    public static final Object lock;

    /**
     * Map containing all applications which are available in the package manager.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> mAllApps;

    /**
     * Map containing only the applications which are launchable (have launcher icons).
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> mLaunchableApps;

    /**
     * Map of application id and application name.
     */
    public static final ConcurrentHashMap<String, String> mAppLabels;

    /**
     * Map of application id and icon of app.
     */
    public static final ConcurrentHashMap<String, Drawable> mAppIcons;

    /**
     * Released once the launchable apps, the labels and the icons have been loaded.
     */
    public static final CountDownLatch loadLatch;

    static {
        packageManager = AppContextHolder2.context.getPackageManager();
        lock = new Object();
        mAllApps = new ConcurrentHashMap<>();
        mLaunchableApps = new ConcurrentHashMap<>();
        mAppLabels = new ConcurrentHashMap<>();
        mAppIcons = new ConcurrentHashMap<>();
        // One count per stage: launchable apps in loadApps, then loadLabels and loadIcons. A count
        // of zero is what getAppLabel, getAppIcon and getPackageNames check before they trust the
        // caches.
        loadLatch = new CountDownLatch(3);
        // Load the maps in the background and keep them updated on package changes.
        AppExecutors.executor.execute(AppIconLoader2::loadApps);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addDataScheme(StringDecryptor.decrypt(""));
        // This runs once, when the class is first initialized, so the receiver is registered as
        // soon as any member of this class is touched.
        AppContextHolder2.context.registerReceiver(new PackageChangeReceiver(), filter);
    }

    /**
     * Adds one app to mAllApps, to mLaunchableApps only if PackageManager returns a launch intent,
     * and its label to mAppLabels. The launch-intent lookup has its own catch, so a failure there
     * still lets the label be stored. A failure while reading the label is logged, and the map
     * entries already made stay in place. A null app is ignored.
     */
    public static final void cacheAppInfo(AppIconLoader2 loader, ApplicationInfo app) {
        if (app != null) {
            try {
                mAllApps.put(app.packageName, app);
                boolean isLaunchable = false;
                try {
                    if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                        isLaunchable = true;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                if (isLaunchable) {
                    mLaunchableApps.put(app.packageName, app);
                }
                mAppLabels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First stage, run on the executor: snapshots every installed app into mAllApps, derives the
     * launchable subset, releases one latch count, then queues loadLabels and loadIcons, which
     * both read the launchable map. If getInstalledApplications fails, the list stays empty and
     * the later stages find nothing.
     */
    public static final void loadApps() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // A mutable holder lets the label and icon tasks share the start time; each of them resets
        // it before timing its own work.
        LongWrapper appsTime = new LongWrapper();
        appsTime.element = System.currentTimeMillis();
        ArrayList<ApplicationInfo> appsList = new ArrayList<>();

        try {
            try {
                appsList.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }

        for (ApplicationInfo app : appsList) {
            mAllApps.put(app.packageName, app);
        }

        StringDecryptor.decrypt("");
        Checks.logDuration(StringDecryptor.decrypt(""), System.currentTimeMillis() - appsTime.element);

        try {
            appsTime.element = System.currentTimeMillis();
            mLaunchableApps.putAll(collectAppInfos(packageManager, new ArrayList<>(mAllApps.values())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            // This is in finally, so a failure in this stage still releases its latch count and
            // readers are not left waiting.
            loadLatch.countDown();
        }

        AppExecutors.executor.execute(() -> loadLabels(appsTime));
        AppExecutors.executor.execute(() -> loadIcons(appsTime));
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Second stage: labels for launchable apps only. Labels of other apps come from cacheAppInfo
     * or from the direct lookup in getAppLabel. The finally releases one latch count whether or
     * not the stage succeeds.
     */
    public static final void loadLabels(LongWrapper appsTime) {
        try {
            appsTime.element = System.currentTimeMillis();
            mAppLabels.putAll(collectLabels(packageManager, new ArrayList<>(mLaunchableApps.values())));
            StringDecryptor.decrypt("");
            Checks.logDuration(StringDecryptor.decrypt(""), System.currentTimeMillis() - appsTime.element);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Third stage: loads an icon for each launchable package through loadIcon. Packages whose icon
     * fails to load are left out, so mAppIcons can hold fewer keys than mLaunchableApps. One latch
     * count is released in finally.
     */
    public static final void loadIcons(LongWrapper appsTime) {
        try {
            appsTime.element = System.currentTimeMillis();
            mAppIcons.putAll(collectIcons(packageManager,
                    new ArrayList<>(((AbstractMap<String, ApplicationInfo>) mLaunchableApps).keySet())));
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            System.currentTimeMillis();
            StringDecryptor.decrypt("");
            mAppIcons.size();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    // The apps of the list that have a launcher activity
    public static final HashMap<String, ApplicationInfo> collectAppInfos(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, ApplicationInfo> launchable = new HashMap<>();
        for (ApplicationInfo app : apps) {
            // A non-null launch intent is what marks an app as launchable. An exception here
            // aborts the whole scan, and loadApps catches it.
            if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                launchable.put(app.packageName, app);
            }
        }
        return launchable;
    }

    public static final HashMap<String, String> collectLabels(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo app : apps) {
            labels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
        }
        return labels;
    }

    public static final HashMap<String, Drawable> collectIcons(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> icons = new HashMap<>();
        for (String packageName : packageNames) {
            Drawable icon = INSTANCE.loadIcon(packageName);
            // loadIcon returns null on failure, so such packages get no entry at all;
            // ConcurrentHashMap.putAll would reject a null value.
            if (icon != null) {
                icons.put(packageName, icon);
            }
        }
        return icons;
    }

    /**
     * Provides map of application package and icon, waiting until loading has finished.
     *
     * @return map of application id and icon.
     */
    public final HashMap<String, Drawable> getIconMap() {
        HashMap<String, Drawable> iconMap = new HashMap<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Copying in finally means an interrupted wait still returns the icons cached so far.
            // The copy keeps callers from changing the shared cache.
            iconMap.putAll(mAppIcons);
        }

        return iconMap;
    }

    /**
     * Provides application info for the applications which are installed on the device.
     *
     * @return list of application info.
     */
    public final ArrayList<ApplicationInfo> getInstalledApps() {
        ArrayList<ApplicationInfo> installedApps = new ArrayList<>();

        try {
            try {
                // Any failure leaves the list empty instead of throwing.
                installedApps.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }

        return installedApps;
    }

    /**
     * Provides map of application package and application info, waiting until loading has finished.
     *
     * @return map of application package and application info.
     */
    public final HashMap<String, ApplicationInfo> getLaunchableApps() {
        HashMap<String, ApplicationInfo> apps = new HashMap<>();

        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            apps.putAll(mLaunchableApps);
        }

        return apps;
    }

    /**
     * Provides application label for given id.
     *
     * @return application label string.
     */
    public final String getAppLabel(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // The cache is used only once every stage has finished and it holds an entry. Otherwise
        // the label is read fresh from PackageManager, for example for a non-launchable app or
        // while loading is still running.
        if (loadLatch.getCount() == 0L && mAppLabels.get(packageName) != null) {
            return mAppLabels.get(packageName);
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Provides application icon, from the cache once loading has finished.
     *
     * @return application icon.
     */
    public final Drawable getAppIcon(String packageName) {
        if (packageName == null) {
            return null;
        }
        Drawable image;
        // Before loading finishes, or for a package with no cached icon, this falls through to
        // loadIcon, the same call that filled the cache.
        if (loadLatch.getCount() == 0L) {
            image = mAppIcons.get(packageName);
            if (image != null) {
                return image;
            }
        }
        image = loadIcon(packageName);
        return image;
    }

    /**
     * Provides list of application package name.
     *
     * @return list of application package name.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> packages = new ArrayList<>();
        // After loading, the answer comes from mAllApps, which holds the startup snapshot plus any
        // apps added through cacheAppInfo. Before that, PackageManager is asked directly.
        if (loadLatch.getCount() == 0L) {
            packages.addAll(((AbstractMap<String, ApplicationInfo>) mAllApps).keySet());
        } else {
            for (ApplicationInfo app : getInstalledApps()) {
                packages.add(app.packageName);
            }
        }

        return packages;
    }

    /**
     * To load the application icon; adaptive icons are turned into bitmaps.
     *
     * @param packageName
     * @return application icon
     */
    public final Drawable loadIcon(String packageName) {
        try {
            Drawable iconImage = packageManager.getApplicationIcon(packageName);
            // AdaptiveIconDrawable exists only from Android O, so the SDK check guards the
            // instanceof. Adaptive icons are replaced by a BitmapDrawable of the bitmap that
            // DrawableUtils.toBitmap produces; other drawables are returned unchanged.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && iconImage != null
                    && iconImage instanceof AdaptiveIconDrawable
                    ? new BitmapDrawable(null, DrawableUtils.toBitmap(iconImage))
                    : iconImage;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing package or any other failure yields null, and collectIcons skips it.
            return null;
        }
    }

}
