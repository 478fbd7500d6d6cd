/*
 * Relays screen on and off broadcasts to registered listeners. The static initializer starts a
 * dedicated HandlerThread and registers a receiver on it for two actions. The receiver maps each
 * action to notifyScreenOn or notifyScreenOff and posts that call to mainHandler. isScreenOn
 * reports the current state on demand from a lazily cached PowerManager.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ScreenStateMonitor {
    public static PowerManager powerManager;
    public static final ScreenStateMonitor INSTANCE;
    public static final Handler mainHandler;
    public static final CopyOnWriteArraySet<ScreenStateListener> listeners;

    static {
        StringDecryptor.decrypt("");
        INSTANCE = new ScreenStateMonitor();
        // The no-argument Handler binds to the looper of the thread running this initializer. The
        // class must first be loaded on a thread that has a looper; elsewhere the constructor
        // throws and class initialization fails.
        mainHandler = new Handler();
        // Copy-on-write set: the notify loops iterate a snapshot, so listeners may add or remove
        // themselves during a callback, and a duplicate listener is stored only once.
        listeners = new CopyOnWriteArraySet<>();
        HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));
        thread.start();
        // Broadcast handling runs on this thread's looper.
        Handler handler = new Handler(thread.getLooper());
        BroadcastReceiver receiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        // Broadcasts arrive on the background thread; listeners are notified on the main thread.
        AppEnvironment.INSTANCE.getAppContext().registerReceiver(receiver, filter, null, handler);
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();
    }

    public static final void notifyScreenOff() {
        for (ScreenStateListener screenStateListener : listeners) {
            screenStateListener.onScreenOff();
        }
    }

    public static final void notifyScreenOn() {
        for (ScreenStateListener screenStateListener : listeners) {
            screenStateListener.onScreenOn();
        }
    }

    public final boolean isScreenOn() {
        Boolean isScreenOn = null;
        try {
            if (powerManager == null){
                // The service is looked up only while the cached manager is null. The result is
                // stored in the static field for later calls.
                Object powerManager = AppEnvironment.INSTANCE.getAppContext().getSystemService(StringDecryptor.decrypt(""));
                if (powerManager == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                ScreenStateMonitor.powerManager = (PowerManager) powerManager;
            }
            PowerManager powerManager = ScreenStateMonitor.powerManager;
            if (powerManager != null) {
                isScreenOn = powerManager.isScreenOn();
            }
            // Any failure, including a missing service, reports the screen as off.
            if (isScreenOn == null) {
                return false;
            }
            return isScreenOn;
        } catch (Throwable unused) {
            return false;
        }
    }

    private static final class ScreenStateReceiver extends BroadcastReceiver {
        @Override 
        public void onReceive(Context context, Intent intent) {
            StringDecryptor.decrypt("");
            Preconditions.checkNotNullNamed(StringDecryptor.decrypt(""), intent);
            if (intent == null) {
                return;
            }
            // The first action posts notifyScreenOn and the second posts notifyScreenOff; any
            // other action is ignored.
            if (Preconditions.areEqual(StringDecryptor.decrypt(""), intent.getAction())) {
                mainHandler.post(ScreenStateMonitor::notifyScreenOn);
            } else if (Preconditions.areEqual(StringDecryptor.decrypt(""), intent.getAction())) {
                mainHandler.post(ScreenStateMonitor::notifyScreenOff);
            }
        }
    }

}
