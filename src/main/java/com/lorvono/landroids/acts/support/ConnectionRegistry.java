/*
 * Holds the accessibility event listeners, each with the Handler it is called on. dispatch posts
 * every event to each registered listener on that listener's handler. Every listener gets its own
 * copy made with AccessibilityEvent.obtain, so no posted callback reads the event object the
 * caller passed in, which the system may reuse after dispatch returns.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The listeners of the app's accessibility service, each with the handler it hears events on. */
public final class ConnectionRegistry {
    public static final ConnectionRegistry INSTANCE = new ConnectionRegistry();
    /**
     * A ConcurrentHashMap lets listeners be added or removed while dispatch iterates, without a
     * ConcurrentModificationException.
     */
    public static final Map<AccessibilityEventHandler, Handler> handlers = new ConcurrentHashMap<>();
    // Whether the app has bound to the service
    public static final AtomicBoolean bound = new AtomicBoolean(false);

    private ConnectionRegistry() {}

    public void log(int priority, String message) {
        Log.println(priority, "ConnectionRegistry", message);
    }

    public static void dispatch(final AccessibilityEvent event) {
        for (Map.Entry<AccessibilityEventHandler, Handler> entry : handlers.entrySet()) {
            final AccessibilityEventHandler listener = entry.getKey();
            final AccessibilityEvent copy = AccessibilityEvent.obtain(event);
            entry.getValue().post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(copy);
                }
            });
        }
    }
}
