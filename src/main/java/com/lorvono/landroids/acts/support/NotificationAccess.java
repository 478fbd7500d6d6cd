package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.oh.app.mmodxules.notificationorganizer.NotificationOrganizerService;

/**
 * Notification access of the organizer: whether the user let NotificationOrganizerService read
 * notifications, whether the system has it connected, and the settings page that grants it.
 */
public final class NotificationAccess {

    public static boolean isGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isEnabled() {
        return isGranted(AppContextHolder2.context);
    }

    public static boolean isServiceRunning(Context context) {
        return isGranted(context) && NotificationOrganizerService.connected;
    }

    public static void requestAccess(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
