/*
 * Listens to the system's notifications and routes each posted one through the static filters list
 * and each removal through removalListeners. onCreate resets filters to a single
 * OrganizerNotificationFilter bound to this service. Connecting sets both listenerConnected and
 * the static connected flag and replays the notifications already showing through
 * onNotificationPosted, so they are filtered as if just posted; disconnecting clears both flags. A
 * posted notification reaches the filters only if its package is non-empty and has a launch
 * intent, it is clearable, and the listener is connected.
 */
package com.oh.app.mmodxules.notificationorganizer;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationOrganizerService extends NotificationListenerService {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final ServiceCompanion companion = new ServiceCompanion(null);

    /**
     * CopyOnWriteArrayList lets other threads add or remove entries while a callback iterates over
     * a snapshot.
     */
    public final static CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList<>();
    public final static CopyOnWriteArrayList<NotificationRemovalListener> removalListeners = new CopyOnWriteArrayList<>();
    /**
     * This instance flag gates the replay on connect, the filter chain and the dispatch of
     * removals.
     */
    public boolean listenerConnected;
    // Whether the system has a listener of this app connected (NotificationAccess reads it)
    public static volatile boolean connected;

    @Override
    public void onListenerConnected() {
        StringDecryptor.decrypt("");
        listenerConnected = true;
        connected = true;
        StatusBarNotification[] notifications;
        try {
            // If fetching active notifications fails, the method returns with both flags already
            // set, so later postings are still filtered.
            notifications = getActiveNotifications();
        } catch (Exception e) {
            Preconditions.debug(StringDecryptor.decrypt(""), e);
            return;
        }
        Preconditions.debug(StringDecryptor.decrypt(""), Arrays.toString(notifications));
        if (notifications != null) {
            Preconditions.debug(StringDecryptor.decrypt(""), listenerConnected);
            if (listenerConnected) {
                final Iterator<StatusBarNotification> iterator = Arrays.asList(notifications).iterator();
                while (iterator.hasNext()) {
                    final StatusBarNotification notification = iterator.next();
                    try {
                        // A SecurityException for one notification is caught here so the remaining
                        // ones are still replayed.
                        onNotificationPosted(notification);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        StringDecryptor.decrypt("");
        listenerConnected = false;
        connected = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecryptor.decrypt("");
        // The list is static and outlives each service instance, so it is cleared first to keep a
        // repeated onCreate from stacking filters.
        filters.clear();
        filters.add(new OrganizerNotificationFilter(this));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Preconditions.debug(StringDecryptor.decrypt(""), sbn == null ? null : sbn.getPackageName());
        if (sbn == null) {
            return;
        }
        // Every branch that skips the filters sets skipReason and falls through to the end; the
        // clearable branch returns early instead.
        String skipReason;
        if (TextUtils.isEmpty(sbn.getPackageName())) {
            skipReason = "";
        } else {
            String sbnPackageName = sbn.getPackageName();
            boolean hasLauncher = false;
            try {
                // A null launch intent means the package has no launchable activity, and its
                // notification skips the filters.
                hasLauncher = AppContextHolder2.app.getPackageManager().getLaunchIntentForPackage(sbnPackageName) != null;
            } catch (Exception e) {
                // treated as not launchable
            }
            if (!hasLauncher) {
                skipReason = "";
            } else {
                // Notifications the user cannot clear are never given to the filters; clearable
                // ones return here whether or not any filter matched.
                if (sbn.isClearable()) {
                    try {
                        if (listenerConnected) {
                            // stop at the first filter that handles the notification
                            for (NotificationFilter filter : filters) {
                                final boolean isBlocked = filter.shouldCancel(sbn);
                                if (isBlocked) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Preconditions.debug(StringDecryptor.decrypt(""), e);
                    }
                    return;
                }
                skipReason = "";
            }
        }
        StringDecryptor.decrypt(skipReason);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Preconditions.checkNotNullParameter(sbn, StringDecryptor.decrypt(""));
        Preconditions.debug(StringDecryptor.decrypt(""), sbn.getPackageName());
        try {
            if (listenerConnected) {
                // An exception from one listener is caught outside the loop, so the listeners
                // after it are skipped for this removal.
                for (NotificationRemovalListener removalListener : removalListeners) {
                    removalListener.notifyRemoved(sbn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface NotificationFilter {
        /**
         * Returning true stops onNotificationPosted from passing the notification to later
         * filters.
         */
        boolean shouldCancel(StatusBarNotification statusBarNotification);
    }

    public interface NotificationRemovalListener {
        void notifyRemoved(StatusBarNotification statusBarNotification);
    }

    public static final class ServiceCompanion {
        public ServiceCompanion(ConstructorMarker marker) {
        }
    }
}
