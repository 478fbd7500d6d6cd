package com.lorvono.landroids.acts.support;

/** Told when the binding to the accessibility service is made; attaches the connection to its binder. */
public class ServiceConnectionListener implements Runnable {
    public final BinderConnection connection;

    public ServiceConnectionListener(BinderConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.attach();
    }
}
