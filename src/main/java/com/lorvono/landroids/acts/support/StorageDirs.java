/*
 * Picks a cache directory. It uses an external, package-specific directory when the caller asks
 * for one and the storage state and permission allow, otherwise the app's internal cache
 * directory, and as a last resort a path built from the package name.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class StorageDirs {

    public static final String EXTERNAL_PERMISSION = StringDecryptor.decrypt("");

    public static final String CACHE_SUBDIR = StringDecryptor.decrypt("");

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            // the state stays empty, so external storage is not used
        }
        File cacheDir = null;
        // All three conditions must hold, so either a denied permission or a state that does not
        // match skips external storage entirely.
        if (preferExternal && StringDecryptor.decrypt("").equals(externalStorageState)
                && context.checkCallingOrSelfPermission(EXTERNAL_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            File mediaDir = new File(new File(Environment.getExternalStorageDirectory(),
                    StringDecryptor.decrypt("")), StringDecryptor.decrypt(""));
            File pkgMediaDir = new File(new File(mediaDir, context.getPackageName()), StringDecryptor.decrypt(""));
            // A newly created directory also gets an extra empty file. Failing to create that file
            // is only logged, and the directory is still used. If mkdirs fails, cacheDir stays
            // null and the internal cache is used.
            if (!pkgMediaDir.exists()) {
                if (!pkgMediaDir.mkdirs()) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    try {
                        new File(pkgMediaDir, StringDecryptor.decrypt("")).createNewFile();
                    } catch (IOException e) {
                        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }

                    cacheDir = pkgMediaDir;
                }
            } else {
                cacheDir = pkgMediaDir;
            }
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // getCacheDir can return null; the fallback File is built from a path and is not created
        // on disk here.
        if (cacheDir == null) {
            String cacheDirPath = StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("");
            Log.w(StringDecryptor.decrypt(""), cacheDirPath);
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }
}
