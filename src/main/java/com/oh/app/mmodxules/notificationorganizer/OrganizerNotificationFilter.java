package com.oh.app.mmodxules.notificationorganizer;

import android.app.Notification;
import android.content.ContentValues;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.JunkDatabase;
import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;

/**
 * The organizer's filter: while the organizer is on, a notification of a package in its list is
 * recorded through BlockedNotificationProvider (which refreshes the bar) and taken off the status bar.
 * Columns as BlockedPackageStore reads a record: package, title, text, time, status, extra.
 */
public final class OrganizerNotificationFilter implements NotificationOrganizerService.NotificationFilter {

    public final NotificationOrganizerService service;

    public OrganizerNotificationFilter(NotificationOrganizerService service) {
        this.service = service;
    }

    @Override
    public boolean shouldCancel(StatusBarNotification sbn) {
        if (!BlockedPackageStore.isEnabled() || !BlockedPackageStore.loadBlockedPackages().contains(sbn.getPackageName())) {
            return false;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification == null ? null : notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        ContentValues values = new ContentValues();
        values.put(JunkDatabase.COLUMN_A, sbn.getPackageName());
        values.put(JunkDatabase.COLUMN_B, title == null ? "" : title.toString());
        values.put(JunkDatabase.COLUMN_C, text == null ? "" : text.toString());
        values.put(JunkDatabase.COLUMN_D, sbn.getPostTime());
        values.put(JunkDatabase.COLUMN_E, 0);
        values.put(JunkDatabase.COLUMN_F, sbn.getKey());
        service.cancelNotification(sbn.getKey());
        AppContextHolder2.context.getContentResolver()
                .insert(BlockedNotificationProvider.companion.getBlockedUri(AppContextHolder2.context), values);
        return true;
    }
}
