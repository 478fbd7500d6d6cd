/*
 * Handles one broadcast action, compared with a constant, and ignores every other intent. For a
 * matching intent whose boolean extra is not set, the scheme-specific part of the data Uri is
 * removed from BlockedPackageStore at once. removeBlockedAndRefresh then runs on
 * AppExecutors.diskIO: it deletes matching rows through BlockedNotificationProvider and asks
 * NotificationOrganizerBarProvider, through ContentResolver.call, to update the bar.
 */
package com.oh.app.mmodxules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {

    public final String tag = StringDecryptor.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.debug(StringDecryptor.decrypt(""), intent);
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), StringDecryptor.decrypt(""))) {
            // A true extra ends handling, so nothing is removed for such a broadcast.
            if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                return;
            }

            final Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            // For a data Uri such as package:com.example.app this yields com.example.app; an empty
            // result ends handling.
            final String packageName = uri.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // The in-memory store is updated on the receiving thread, while the provider delete
            // and the bar call wait for the diskIO executor.
            BlockedPackageStore.removeBlockedPackage(packageName);
            final AppExecutors exec = AppExecutors.INSTANCE;
            AppExecutors.diskIO.execute(() -> removeBlockedAndRefresh(packageName, this));
        }

    }

    public static final void removeBlockedAndRefresh(String str, NotificationOrganizerReceiver receiver) {
        Preconditions.checkNotNullParameter(receiver, StringDecryptor.decrypt(""));
        try {
            ContentResolver resolver = AppContextHolder2.app.getContentResolver();
            Uri blockedUri = BlockedNotificationProvider.companion.getBlockedUri(AppContextHolder2.app);
            // The single selection argument is the package string; the returned row count is only
            // logged.
            int delete = resolver.delete(blockedUri, StringDecryptor.decrypt(""), new String[]{str});
            Preconditions.debug(StringDecryptor.decrypt(""), delete);
            Uri barUri = NotificationOrganizerBarProvider.uriHelper.getUri(AppContextHolder2.app);
            Preconditions.checkNotNull(barUri);
            resolver.call(barUri, StringDecryptor.decrypt(""), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
