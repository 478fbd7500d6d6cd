/*
 * Exposes one SQLite table through a content provider whose URIs are matched by a UriMatcher built
 * in onCreate. That matcher maps the whole-table path to code 3 and the single-item path to code
 * 4, and insert, update, delete and query all read it, so onCreate must run first. Writes go
 * through JunkDatabase.INSTANCE only for code 3, while query also accepts code 4 and selects one
 * row by the rowid taken from the last path segment. After an insert, or a delete that removed
 * rows, a background task posts a change on the table URI so that observers can requery.
 */
package com.oh.app.mmodxules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.FeatureFlags;
import com.lorvono.landroids.acts.support.JunkDatabase;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.Arrays;

/**
 * ContentProvider для доступа к таблице заблокированных уведомлений.
 */
public final class BlockedNotificationProvider extends ContentProvider {

    public static final String tagPrefix = StringDecryptor.decrypt("");
    /**
     * Passed with the package name through Preconditions.traceValue in onCreate to give the
     * authority that both matcher entries are registered under.
     */
    public static final String authority = StringDecryptor.decrypt("");
    /**
     * Registered as match code 3, which addresses the whole table; blockedIdPath below is
     * registered as code 4, which addresses a single row.
     */
    public static final String blockedPath;
    public static final String blockedIdPath;
    public static final Companion companion;

    /**
     * Null until onCreate assigns it; each method that matches URIs throws through
     * throwUninitializedPropertyAccessException if it is still unset.
     */
    public UriMatcher uriMatcher;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        blockedPath = StringDecryptor.decrypt("");
        blockedIdPath = StringDecryptor.decrypt("");
        // Shared instance used by notifyDeleted and notifyInserted to build the URI they announce.
        companion = new Companion(null);
    }

    /**
     * Builds content URIs for the current app: each getter parses a fixed prefix, the given
     * context's package name and a fixed suffix, and fails fast on a null context or a null parse
     * result.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {}

        /**
         * Возвращает Uri для доступа к таблице заблокированных уведомлений.
         */
        public final Uri getBlockedUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Uri uri = Uri.parse(
                            StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("")
            );
            Preconditions.checkNotNullExpressionValue(uri, StringDecryptor.decrypt(""));
            return uri;
        }

        public final Uri getInsertUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Uri uri = Uri.parse(
                            StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("")
                    );
            Preconditions.checkNotNullExpressionValue(uri, StringDecryptor.decrypt(""));
            return uri;
        }

        public final Uri getUpdateUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Uri uri = Uri.parse(
                            StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("")
                    );
            Preconditions.checkNotNullExpressionValue(uri, StringDecryptor.decrypt(""));
            return uri;
        }

        public final Uri getDeleteUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Uri uri = Uri.parse(
                            StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("")
                    );
            Preconditions.checkNotNullExpressionValue(uri, StringDecryptor.decrypt(""));
            return uri;
        }

        public final Uri getQueryUri(Context context) {
            Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Uri uri = Uri.parse(
                            StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("")
                    );
            Preconditions.checkNotNullExpressionValue(uri, StringDecryptor.decrypt(""));
            return uri;
        }
    }

    /**
     * Uses the process-wide context in AppContextHolder2 rather than the provider's own, so it can
     * run from the async task; a null observer means every registered observer of the table URI is
     * told to requery.
     */
    public static final void notifyDeleted() {
        ContentResolver contentResolver = AppContextHolder2.context.getContentResolver();
        Companion uris = companion;
        Context context = AppContextHolder2.context;
        Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        contentResolver.notifyChange(uris.getBlockedUri(context), null);
    }

    /**
     * Posts the same table-URI change as notifyDeleted; insert passes this method reference to the
     * async runner.
     */
    public static final void notifyInserted() {
        ContentResolver contentResolver = AppContextHolder2.context.getContentResolver();
        Companion uris = companion;
        Context context = AppContextHolder2.context;
        Preconditions.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        contentResolver.notifyChange(uris.getBlockedUri(context), null);
    }

    /**
     * Вставка новой записи.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        // A null values map means there is nothing to insert, so the method yields null before the
        // matcher is consulted.
        if (contentValues == null) return null;

        UriMatcher matcher = this.uriMatcher;
        if (matcher == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        // Only the whole-table path (code 3) accepts inserts; an item URI (code 4) or an unmatched
        // URI (-1) falls through to the null result.
        boolean canInsert = matcher.match(uri) == 3;

        if (canInsert) {
            try {
                SQLiteOpenHelper db = JunkDatabase.INSTANCE;
                // A missing database instance raises a NullPointerException here, which the catch
                // below logs and turns into a null result.
                if (db == null) throw null;

                Preconditions.checkNotNullParameter(contentValues, StringDecryptor.decrypt(""));

                // SQLiteDatabase.insert returns the new row id, or -1 on failure instead of
                // throwing.
                long id = db.getWritableDatabase().insert(JunkDatabase.TABLE_NAME, null, contentValues);
                Preconditions.traceValue(StringDecryptor.decrypt(""), id);

                // A -1 id becomes an SQLiteException only when FeatureFlags.isEnabled(), and the
                // catch then turns it into a null result.
                if (FeatureFlags.isEnabled() && id < 0) {
                    throw new SQLiteException(
                            StringDecryptor.decrypt("") + contentValues + StringDecryptor.decrypt("") + uri
                    );
                }
                // The change notice runs off the calling thread; the result appends the row id to
                // the request URI, for example /42 for row 42.
                BlockedPackageStore.runAsync(BlockedNotificationProvider::notifyInserted);
                return ContentUris.withAppendedId(uri, id);
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.traceValue(StringDecryptor.decrypt(""), e);
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        UriMatcher matcher = new UriMatcher(-1);
        this.uriMatcher = matcher;
        if (matcher == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        // UriMatcher(-1) makes any URI that matches no registered path return -1; the whole-table
        // path is registered here as code 3.
        matcher.addURI(Preconditions.traceValue(getContext().getPackageName(), authority), blockedPath, 3);
        UriMatcher matcher2 = this.uriMatcher;
        if (matcher2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // The item path is registered as code 4, which only query handles.
        matcher2.addURI(Preconditions.traceValue(getContext().getPackageName(), authority), blockedIdPath, 4);
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    /**
     * Обновление записей.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        // A null values map means nothing to change.
        if (contentValues == null) return 0;

        UriMatcher matcher = this.uriMatcher;
        if (matcher == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        // As with insert, only the whole-table path (code 3) is written to.
        boolean canUpdate = matcher.match(uri) == 3;

        if (canUpdate) {
            try {
                SQLiteOpenHelper db = JunkDatabase.INSTANCE;
                if (db == null) throw null;

                Preconditions.checkNotNullParameter(contentValues, StringDecryptor.decrypt(""));

                // Обновляем записи в таблице
                db.getWritableDatabase().update(JunkDatabase.TABLE_NAME, contentValues, selection, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Удаление записей.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        // Строка журнала собирается, но нигде не выводится
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        sb.append(uri);
        sb.append(StringDecryptor.decrypt(""));
        sb.append((Object) selection);
        sb.append(StringDecryptor.decrypt(""));

        String argsStr;
        if (selectionArgs == null) {
            argsStr = null;
        } else {
            argsStr = Arrays.toString(selectionArgs);
            Preconditions.checkNotNullExpressionValue(argsStr, StringDecryptor.decrypt(""));
        }
        sb.append((Object) argsStr);
        sb.toString();

        UriMatcher matcher = this.uriMatcher;
        if (matcher == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        // Deletion goes through JunkDatabase.deleteWithFiles with the caller's selection and
        // arguments, and its row count becomes the result.
        if (matcher.match(uri) == 3) {
            // Starts at 0, so an exception inside the try still returns 0 rather than -1.
            int count = 0;
            try {
                StringDecryptor.decrypt("");
                count = JunkDatabase.INSTANCE.deleteWithFiles(selection, selectionArgs);

                Preconditions.traceValue(StringDecryptor.decrypt(""), count);

                // Observers are notified only when at least one row was removed.
                if (count > 0) {
                    BlockedPackageStore.runAsync(BlockedNotificationProvider::notifyDeleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.traceValue(StringDecryptor.decrypt(""), e);
            }
            return count;
        }
        // -1 separates an unsupported URI from a delete that matched zero rows.
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets a null MIME type.
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return null;
    }

    /**
     * Запрос к базе элементов.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));

        UriMatcher matcher = this.uriMatcher;
        if (matcher == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        int match = matcher.match(uri);
        if (match == 3) {
            // Making queries against the local db
            return JunkDatabase.INSTANCE.queryTable(projection, selection, selectionArgs, "", "", sortOrder, "");
        }
        // concatenateWhere joins the caller's selection and the rowid test with AND, wrapping each
        // in parentheses, and appendSelectionArgs puts the path id after the caller's arguments;
        // for example, selection "a = ?" with args [x] and a URI ending in /7 gives "(a = ?) AND
        // (rowid = ?)" with [x, 7].
        if (match == 4) {
            // The item's id is its row id, which insert hands back in the uri
            return JunkDatabase.INSTANCE.queryTable(projection, DatabaseUtils.concatenateWhere(selection, "rowid = ?"),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}), StringDecryptor.decrypt(""), "", sortOrder, "");
        }
        // Unmatched URIs yield a null cursor.
        return null;
    }
}
