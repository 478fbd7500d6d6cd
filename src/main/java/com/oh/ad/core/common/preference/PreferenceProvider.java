/*
 * Exposes this app's SharedPreferences to other processes through ContentProvider.call, while the
 * query, insert, update, delete and getType methods only check the uri. A caller puts the
 * preference file name, key, value and default in the extras bundle under the key constants, and
 * the method string picks a typed get, a typed put or contains. Gets and contains return their
 * answer under VALUE_KEY in a new bundle, and puts return an empty bundle. UriBuilder forms the
 * content uri from the package name, and Companion is its one shared instance.
 */
package com.oh.ad.core.common.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class PreferenceProvider extends ContentProvider {
    /**
     * The bundle keys and method names are only matched by String.equals, so client and provider
     * must use these same constants.
     */
    public static final String PREF_NAME_KEY =
            StringDecryptor.decrypt("");
    public static final String KEY_KEY =
            StringDecryptor.decrypt("");
    public static final String VALUE_KEY =
            StringDecryptor.decrypt("");
    public static final String DEFAULT_VALUE_KEY =
            StringDecryptor.decrypt("");
    public static final String CONTAINS_METHOD =
            StringDecryptor.decrypt("");
    public static final String GET_STRING_METHOD =
            StringDecryptor.decrypt("");
    public static final String GET_BOOLEAN_METHOD =
            StringDecryptor.decrypt("");
    public static final String GET_INT_METHOD =
            StringDecryptor.decrypt("");
    public static final String GET_LONG_METHOD =
            StringDecryptor.decrypt("");
    public static final String GET_FLOAT_METHOD =
            StringDecryptor.decrypt("");
    public static final String PUT_STRING_METHOD =
            StringDecryptor.decrypt("");
    public static final String PUT_BOOLEAN_METHOD =
            StringDecryptor.decrypt("");
    public static final String PUT_INT_METHOD =
            StringDecryptor.decrypt("");
    public static final String PUT_LONG_METHOD =
            StringDecryptor.decrypt("");
    public static final String PUT_FLOAT_METHOD =
            StringDecryptor.decrypt("");

    public static final class UriBuilder {
        private UriBuilder() {}

        public final Uri getContentUri(Context context) {
            Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));

            // The package name sits between two fixed parts, so the uri differs for each app
            // package that contains the provider.
            Uri uri = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName()
                    + StringDecryptor.decrypt(""));

            Preconditions.checkResultNotNull(uri, StringDecryptor.decrypt(""));
            return uri;
        }
    }

    @Override
    public boolean onCreate() {
        // No setup is needed because each call opens its preference file on demand.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNull(method, StringDecryptor.decrypt(""));

        // The result is created before the context check, so a null context yields an empty bundle
        // and a caller reading VALUE_KEY gets the Bundle default.
        Bundle result = new Bundle();

        Context context = getContext();
        if (context == null) {
            return result;
        }
        // MODE_PRIVATE keeps the file private to this app's uid; the file name is read from the
        // extras on every call, so one provider serves any number of preference files.
        SharedPreferences sp = context.getSharedPreferences(
                extras != null
                        ? extras.getString(PREF_NAME_KEY)
                        : null,
                Context.MODE_PRIVATE);

        // Puts use apply, which updates the in-memory map at once and writes to disk
        // asynchronously, so a following get sees the new value. A method string that matches no
        // branch falls through and returns an empty bundle.
        if (method.equals(PUT_STRING_METHOD)) {
            sp.edit().putString(
                    extras != null
                            ? extras.getString(KEY_KEY)
                            : null,
                    extras != null
                            ? extras.getString(VALUE_KEY)
                            : null)
                    .apply();
        } else if (method.equals(GET_STRING_METHOD)) {
            // The caller's default is returned when the key is absent; with no default in the
            // extras, a null string is returned.
            result.putString(VALUE_KEY,
                    sp.getString(
                            extras != null ? extras.getString(KEY_KEY) : null,
                            extras != null ? extras.getString(DEFAULT_VALUE_KEY) : null));
        } else if (method.equals(PUT_BOOLEAN_METHOD)) {
            // With null extras, a null key and false are written; a missing VALUE_KEY also reads
            // as false.
            sp.edit().putBoolean(
                    extras != null ? extras.getString(KEY_KEY) : null,
                    extras != null ? extras.getBoolean(VALUE_KEY) : false)
                    .apply();
        } else if (method.equals(GET_BOOLEAN_METHOD)) {
            // A missing DEFAULT_VALUE_KEY reads as false, so an absent key with no default reports
            // false.
            result.putBoolean(VALUE_KEY,
                    sp.getBoolean(
                            extras != null ? extras.getString(KEY_KEY) : null,
                            extras != null ? extras.getBoolean(DEFAULT_VALUE_KEY) : false));
        } else if (method.equals(PUT_INT_METHOD)) {
            // A missing value reads as 0 from Bundle.getInt, so the stored int becomes 0.
            sp.edit().putInt(
                    extras != null ? extras.getString(KEY_KEY) : null,
                    extras != null ?  extras.getInt(VALUE_KEY) : 0)
                    .apply();
        } else if (method.equals(GET_INT_METHOD)) {
            // An absent key with no supplied default returns 0.
            result.putInt(VALUE_KEY,
                    sp.getInt(
                            extras != null ? extras.getString(KEY_KEY) : null,
                            extras != null ?extras.getInt(DEFAULT_VALUE_KEY) : 0));
        } else if (method.equals(PUT_LONG_METHOD)) {
            sp.edit().putLong(
                    extras != null ? extras.getString(KEY_KEY) : null,
                    extras != null ? extras.getLong(VALUE_KEY) : 0)
                    .apply();
        } else if (method.equals(GET_LONG_METHOD)) {
            // Long values follow the same pattern, with 0 for a missing value or default.
            result.putLong(VALUE_KEY,
                    sp.getLong(
                            extras != null ? extras.getString(KEY_KEY) : null,
                            extras != null ? extras.getLong(DEFAULT_VALUE_KEY) : 0));
        } else if (method.equals(PUT_FLOAT_METHOD)) {
            sp.edit().putFloat(
                    extras != null ? extras.getString(KEY_KEY) : null,
                    extras != null ? extras.getFloat(VALUE_KEY) : 0)
                    .apply();
        } else if (method.equals(GET_FLOAT_METHOD)) {
            // Float values follow the same pattern, with 0 for a missing value or default.
            result.putFloat(VALUE_KEY,
                    sp.getFloat(
                            extras != null ? extras.getString(KEY_KEY) : null,
                            extras != null ? extras.getFloat(DEFAULT_VALUE_KEY) : 0));
        } else if (method.equals(CONTAINS_METHOD)) {
            // Reports whether the key exists in the file, whatever type was stored under it.
            result.putBoolean(VALUE_KEY, sp.contains(
                    extras != null ? extras.getString(KEY_KEY) : null));
        }
        return result;
    }

    /**
     * The private constructor makes this field the only UriBuilder instance.
     */
    public static final UriBuilder Companion = new UriBuilder();
}
