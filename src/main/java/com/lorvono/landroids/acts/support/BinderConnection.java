/*
 * Keeps the binder handed over by a bound service, plus flags for its state. onServiceConnected
 * stores the binder, sets connected and posts the listener on the handler. A disconnect, or a
 * direct call to release, clears all of it along with the shared bound flag of ConnectionRegistry.
 */
package com.lorvono.landroids.acts.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

/** The app's binding to its accessibility service. */
public class BinderConnection {
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public IBinder binder;
    public ServiceConnectionListener listener;
    public Handler handler;
    public boolean attached;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.set(true);
            if (listener != null) {
                // The listener is posted rather than run, so it runs on the handler's thread;
                // handler must be set whenever a listener is set before connecting.
                handler.post(listener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            release();
        }
    };

    public void attach() {
        attached = binder != null;
    }

    public void release() {
        connected.set(false);
        attached = false;
        binder = null;
        ConnectionRegistry.bound.set(false);
    }
}
