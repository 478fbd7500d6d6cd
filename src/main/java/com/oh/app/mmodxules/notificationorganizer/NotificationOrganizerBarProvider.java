/*
 * Exposes no data: query, getType and insert return null, and delete and update return 0. The only
 * working entry point is call(), which matches the method name against two static constants. One
 * of them either cancels notification id 17061 directly or schedules a delayed refresh of
 * BlockedNotificationBar, depending on NotificationAccess; the other hides the bar. BarUriHelper
 * builds the Uri that NotificationOrganizerReceiver passes to ContentResolver.call to reach this
 * provider.
 */
package com.oh.app.mmodxules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BlockedNotificationBar;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.NotificationAccess;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class NotificationOrganizerBarProvider extends ContentProvider {

    /**
     * call() compares its method name with these constants; any other name gets an empty Bundle
     * and no action.
     */
    public static final String METHOD_CANCEL_BAR;
    public static final String METHOD_HIDE_BAR;
    public static final BarUriHelper uriHelper;

    static {
        StringDecryptor.decrypt("");
        METHOD_CANCEL_BAR = StringDecryptor.decrypt("");
        METHOD_HIDE_BAR = StringDecryptor.decrypt("");
        uriHelper = new BarUriHelper(null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public String getType(Uri url) {
        Preconditions.checkNotNullParameter(url, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecryptor.decrypt(""));
        // The Bundle is never filled, so every call that does not throw returns an empty result.
        final Bundle result = new Bundle();
        if (Preconditions.areEqual(method, METHOD_CANCEL_BAR)) {
            StringDecryptor.decrypt("");
            // Without notification access the bar is cancelled right away; a null system service
            // throws instead of being skipped.
            if (!NotificationAccess.isEnabled()) {
                final Object systemService = AppContextHolder2.app.getSystemService(StringDecryptor.decrypt(""));
                if (systemService == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                final NotificationManager manager = (NotificationManager) systemService;
                StringDecryptor.decrypt("");
                manager.cancel(17061);
                // The flag is cleared only after cancel returns, so it keeps pace with the
                // cancelled notification.
                BlockedNotificationBar.isBarShown = false;
                StringDecryptor.decrypt("");
            } else {
                final Runnable refresh = BlockedNotificationBar::refreshBar;
                final Runnable task = () -> BlockedNotificationBar.postToBackground(refresh);
                // With access, the main handler waits 1000 ms and then hands refreshBar to
                // postToBackground instead of cancelling anything.
                BlockedNotificationBar.mainHandler.postDelayed(task, 1000L);
            }
        } else if (Preconditions.areEqual(method, METHOD_HIDE_BAR)) {
            // The hide method passes false to updateNotification and skips both the access check
            // and the delay.
            BlockedNotificationBar.INSTANCE.updateNotification(false);
        }
        return result;
    }

    public static final class BarUriHelper {
        public BarUriHelper(ConstructorMarker marker) {
        }

        public final Uri getUri(Context context) {
            // The Uri is a fixed prefix, the context's package name and a fixed suffix, so it
            // follows whichever package the given context belongs to.
            return Uri.parse(StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
        }
    }
}
