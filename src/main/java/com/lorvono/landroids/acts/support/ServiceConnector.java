package com.lorvono.landroids.acts.support;

/** The action waiting for the clean service binding (run by ServiceConnectionHandler when connected). */
public final class ServiceConnector {
    public final Function1<ICleanService, Unit> action;

    public ServiceConnector(Function1<ICleanService, Unit> action) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        this.action = action;
    }

    public final void onConnected(ICleanService service) {
        action.invoke(service);
    }
}
