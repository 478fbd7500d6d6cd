package com.oh.framework.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.App;

/**
 * Stands in for the analytics framework's provider (com.oh.framework, not available): it takes each event that
 * Analytics.logEvent hands it and drops it, as there is no analytics server. Authority: <package>.analytics.
 */
public class AnalyticsProvider extends ContentProvider {

    public static Uri getContentUri() {
        return Uri.parse("content://" + App.context.getPackageName() + ".analytics");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return new Bundle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
