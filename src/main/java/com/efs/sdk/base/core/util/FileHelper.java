package com.efs.sdk.base.core.util;

import android.content.Context;

import com.lorvono.landroids.acts.support.StringDecryptor;

import java.io.File;

/**
 * SDK 各目录、文件的位置
 */
public final class FileHelper {

    public static File getRootDir(Context context) {
        return new File(context.getFilesDir(), StringDecryptor.decrypt(""));
    }

    public static File getAppDir(Context context, String appId) {
        return new File(getRootDir(context), appId);
    }

    public static File getLockDir(Context context) {
        return new File(getRootDir(context), StringDecryptor.decrypt(""));
    }

    public static File getLogDir(Context context, String appId) {
        return new File(getAppDir(context, appId), StringDecryptor.decrypt(""));
    }

    public static File getObsoleteDir(Context context, String appId) {
        return new File(getAppDir(context, appId), StringDecryptor.decrypt(""));
    }

    public static File getMigrationFile(Context context, String appId) {
        return new File(getAppDir(context, appId), StringDecryptor.decrypt(""));
    }

    public static File getLegacyConfigFile(Context context, String appId) {
        return new File(getAppDir(context, appId), StringDecryptor.decrypt(""));
    }
}
