/*
 * Receives the binding result from Android. A usable binder becomes an ICleanService, which is
 * stored in CleanServiceHolder.service and then handed to the connector's action; losing the
 * connection clears the stored service.
 */
package com.lorvono.landroids.acts.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Connection to com.oh.clean.CleanService: keeps the service in CleanServiceHolder and runs the waiting action. */
public final class ServiceConnectionHandler implements ServiceConnection {
    public final ServiceConnector connector;

    public ServiceConnectionHandler(ServiceConnector connector) {
        Preconditions.checkNotNull(connector, StringDecryptor.decrypt(""));
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ICleanService service = ICleanService.Stub.asInterface(binder);
        // When the binder gives no interface, nothing is stored and the waiting action never runs.
        if (service == null) {
            return;
        }
        CleanServiceHolder.service = service;
        connector.onConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CleanServiceHolder.service = null;
    }
}
