package com.lorvono.landroids.acts.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from the background (the call report after a call): through a PendingIntent,
 * which the system lets through more often than a plain start, else a plain start.
 */
public final class NotificationHelper {

    public static void launchStarter(Context context, Intent intent) {
        try {
            PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
