/*
 * A content provider that stores and serves nothing: onCreate reports success, each data operation
 * checks that its uri is non-null and returns 0 or null, and call checks its method name and
 * returns a new empty Bundle.
 */
package com.oh.app.userpresent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class UserPresentProvider extends ContentProvider {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Returning true tells the platform the provider loaded successfully, so queries and calls can
     * be routed to it.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));
        return new Bundle();
    }
}
