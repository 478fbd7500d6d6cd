/*
 * Wraps the NotificationManager looked up from a Context and holds static channel and group
 * identifiers, two lock objects and a shared tag set, all set once when the class loads; cancel
 * removes a notification by id.
 */
package com.lorvono.landroids.acts.support;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class ActionLogger {

    public static final String CHANNEL_ID;
    public static final String CHANNEL_NAME;
    public static final String GROUP_ID;
    public static final Object LOCK;
    /**
     * A plain HashSet shared by every instance; it does no locking of its own.
     */
    public static Set<String> activeTags;
    public static final Object SECONDARY_LOCK;
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        StringDecryptor.decrypt("");
        CHANNEL_ID = StringDecryptor.decrypt("");
        CHANNEL_NAME = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        GROUP_ID = StringDecryptor.decrypt("");
        LOCK = new Object();
        activeTags = new HashSet<>();
        SECONDARY_LOCK = new Object();
    }

    public void cancel(final int id) {
        // A null tag matches only a notification that was posted without a tag under this id.
        notificationManager.cancel(null, id);
    }

    public ActionLogger(Context context) {
        this.context = context;
        notificationManager =
                (NotificationManager) context.getSystemService(StringDecryptor.decrypt(""));
    }

}
