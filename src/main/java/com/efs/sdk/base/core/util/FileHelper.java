/*
 * Maps the SDK's storage layout to File objects under the app's private files directory; none of
 * these methods creates anything on disk.
 */
package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/**
 * SDK 各目录、文件的位置：files/efs 下，每个 appid 一个目录，日志在其 log 子目录中
 */
public final class FileHelper {

    public static File getRootDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    public static File getAppDir(Context context, String appId) {
        return new File(getRootDir(context), appId);
    }

    /**
     * The lock directory is shared by all appids, unlike the others, which sit under an appid.
     */
    public static File getLockDir(Context context) {
        return new File(getRootDir(context), "lock");
    }

    /**
     * For example, appid a1 gives <filesDir>/efs/a1/log.
     */
    public static File getLogDir(Context context, String appId) {
        return new File(getAppDir(context, appId), "log");
    }

    public static File getObsoleteDir(Context context, String appId) {
        return new File(getAppDir(context, appId), "obsolete");
    }

    public static File getMigrationFile(Context context, String appId) {
        return new File(getAppDir(context, appId), "migrate");
    }

    public static File getLegacyConfigFile(Context context, String appId) {
        return new File(getAppDir(context, appId), "config");
    }
}
