/*
 * A content provider that stores and serves no data: every table operation returns null or zero,
 * and onCreate only reports success. Its static uriHelper builds URIs from four pieces: a fixed
 * prefix, the calling context's package name, a fixed separator and a caller key. Each distinct
 * key therefore gets its own URI under that package.
 */
package com.oh.bb.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class ValueNotifyProvider extends ContentProvider {
    public static final UriHelper uriHelper;

    static {
        StringDecryptor.decrypt("");
        uriHelper = new UriHelper(null);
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
    public boolean onCreate() {
        // Returning true reports a successful load; nothing is set up here.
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

    /**
     * Holds no state and ignores its marker argument, so the single static instance can serve
     * every caller.
     */
    public static final class UriHelper {
        public UriHelper(ConstructorMarker marker) {
        }

        public final Uri buildUri(Context context, String key) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            // Both arguments must be non-null. The key is placed into the URI string as given,
            // without any encoding.
            Preconditions.checkNotNullParameter(key, StringDecryptor.decrypt(""));

            // Uri.parse does not validate its input, so the result is whatever the four joined
            // pieces spell out.
            Uri parse = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName()
                    + StringDecryptor.decrypt("") + key);
            Preconditions.checkNotNullExpressionValue(
                    parse, StringDecryptor.decrypt(""));
            return parse;
        }
    }
}
