package com.oh.device.support;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lorvono.landroids.acts.support.App;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.io.File;

/** The app's FileProvider: content:// URIs for files it shares (APKs to install, files to open). */
public final class AppFileProvider extends FileProvider {
    public static final String AUTHORITY_SUFFIX = StringDecryptor.decrypt("");

    public static Uri getUri(File file) {
        Context context = App.context;
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    public static Uri getUriForFile(File file) {
        return getUri(file);
    }
}
