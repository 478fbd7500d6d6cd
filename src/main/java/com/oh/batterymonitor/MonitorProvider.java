/*
 * A content provider whose only working entry points are onCreate and call. onCreate stores the
 * provider's context in AppContextHolder, and call returns the ConfigBinder instance in a Bundle
 * when the method name matches a fixed string. Both strings used by call are decoded once in the
 * static initializer, so the method name and the bundle key stay fixed for the process. The table
 * operations do no work: query, getType and insert return null, and delete and update report zero
 * rows.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.AppContextHolder;
import com.lorvono.landroids.acts.support.ConfigBinder;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class MonitorProvider extends ContentProvider {
    public static final String binderMethod;
    public static final String binderKey;

    static {
        StringDecryptor.decrypt("");
        binderMethod = StringDecryptor.decrypt("");
        binderKey = StringDecryptor.decrypt("");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));

        Bundle result = new Bundle();
        // Any other method name, including an unknown one, gets an empty Bundle rather than an
        // error.
        boolean isBinderMethod = Preconditions.areEqual(binderMethod, method);
        if (isBinderMethod) {
            String key = binderKey;
            ConfigBinder binder = ConfigBinder.INSTANCE;
            if (binder == null) {
                throw null;
            }
            // The caller reads the binder back from the Bundle under binderKey; it is whatever
            // ConfigBinder.INSTANCE holds at the time of the call.
            result.putBinder(key, binder);
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        // No rows are ever stored here, so nothing can be deleted.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        return null;
    }

    @Override
    public boolean onCreate() {
        // The system creates providers before Application.onCreate runs, so this is an early point
        // at which the context can be published.
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        Context context = getContext();
        Preconditions.checkNotNull(context);

        Preconditions.checkNotNullExpressionValue(
                context, StringDecryptor.decrypt(""));
        if (appContextHolder == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // Returning true tells the system the provider loaded.
        AppContextHolder.context = context;
        return true;
    }

    @Override
    public Cursor query(
            Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        return 0;
    }
}
