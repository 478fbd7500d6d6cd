package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.oh.app.mmodxules.notificationorganizer.NotificationOrganizerService;

/**
 * Leads the user to what the organizer needs: the notification access page, or a new binding of
 * the listener service when access is on but the service is not connected.
 */
public final class GuideTracker {

    public static final GuideTracker INSTANCE = new GuideTracker();

    public enum GuideType {
        NOTIFICATION_ACCESS,
        BACKGROUND_SERVICE
    }

    public GuideType shownGuide;

    public final void showGuide(Activity activity, GuideType type, Runnable onShown) {
        shownGuide = type;
        if (type == GuideType.NOTIFICATION_ACCESS) {
            NotificationAccess.requestAccess(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(activity, NotificationOrganizerService.class));
        }
        if (onShown != null) {
            onShown.run();
        }
    }

    public final void hideGuide() {
        shownGuide = null;
    }
}
